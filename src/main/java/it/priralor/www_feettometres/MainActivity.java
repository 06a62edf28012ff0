package it.priralor.www_feettometres;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
{

	public WebView myWebView;
	/**
	 * Starting value only; SetBaseDir overwrites it before the first page loads.
	 */
	public String baseDir = "www_en";
	/**
	 * GetLocale replaces this with the device language, so codes other than en, fr and es can end
	 * up here, and SetBaseDir and browse both treat those as English.
	 */
	public String myLocale = "en";
	public String firstPage = "default.htm";
	Menu barMenu;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		myWebView = findViewById(R.id.webView);
		// JavaScript is switched on for the bundled pages shown in this view.
		myWebView.getSettings().setJavaScriptEnabled(true);

		// Google Mobile Ads
		InitAds();

		// GetLocale must run before ShowFirstPage, because the first page is taken from the
		// folder chosen for the device language.
		GetLocale();
		GetButtons();
		ShowFirstPage();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history; otherwise the default handling
		// runs, which normally closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
			myWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		barMenu = menu;
		
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
    	switch (item.getItemId()) 
    	{
    		case (R.id.action_en):
    			ChangeLocale("en");
    			break;
    		case (R.id.action_fr):
    			ChangeLocale("fr");
    			break;
    		case (R.id.action_es):
    			ChangeLocale("es");
    			break;
			case (R.id.action_web):
				browse();
				break;
			case (R.id.action_about):
				showAbout();
				break;
    	}
    	// Returns true for every item, including ids that match no case above.
    	return true;
	}
	
	// Load the banner ad
	private void InitAds() {
		MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));
		mAdView = findViewById(R.id.adView);
		// Registers the emulator as a test device, so runs there get test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);
	}
	
	// About
	private void showAbout() {
		SpannableString s = new SpannableString(getResources().getString(R.string.about));
		// Makes web addresses, email addresses and phone numbers in the about text clickable
		// before it goes into the dialog.
		Linkify.addLinks(s, Linkify.ALL);
		new MaterialDialog.Builder(this)
							.title("About")
							.content(s)
							.neutralText("OK")
							.autoDismiss(true)
							.show();
	}
	
	// Show internet site
	private void ShowInternetSite(String url) {

		myWebView.setWebViewClient(new OnlineWebViewClient());

		// Load it
		myWebView.loadUrl(url);
	}
	
    // Handle online pages
	private class OnlineWebViewClient extends WebViewClient
	{
		@Override
	    public boolean shouldOverrideUrlLoading(WebView myWebView, String url)
		{
			// Get url path
			String path = Uri.parse(url).getPath();

			// Check result
			if (!path.startsWith(url))
	        {
				// Launch external page
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(myIntent);
	        	return true;
	        }
	        else
	        {
				return false;
	        }

	    }
	}

	// Show local page with a WebChromeClient
	private void ShowComplexLocalPage(String firstPage) {
		
		myWebView.setWebChromeClient(new WebChromeClient());
		
		// Load it
		myWebView.loadUrl("file:///android_asset/" + baseDir + "/" + firstPage);
	}
	
	// Show local page
	private void ShowLocalPage(String firstPage) {

		// A new LocalWebViewClient is installed on each call, so link clicks in local pages are
		// routed through it.
		myWebView.setWebViewClient(new LocalWebViewClient());

		// Load it
		myWebView.loadUrl("file:///android_asset/" + baseDir + "/" + firstPage);
	}
	
    // Handle local pages
	private class LocalWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView myWebView, String url)
		{
			// Any scheme other than file, such as http or mailto, is handed to an external app
			// through ACTION_VIEW, and the WebView does not navigate.
			if (!Uri.parse(url).getScheme().equals("file"))
			{
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));		
				startActivity(myIntent);
				return true;
			}
			else
			{
				// Get url path
				String path = Uri.parse(url).getPath();

				// Check result
				if (path.startsWith("/android_asset/" + baseDir + "/"))
				{
					// Paths already inside the current language folder are left for the WebView to
					// load itself.
					return false;
				}
				else
				{
					myWebView.loadUrl("file:///android_asset/" + baseDir + path);
					return true;
				}
			}
		}
	}
	
	// Open the website for the current locale
	void browse() {
		String url;
		
		// The site is chosen from myLocale, and any language other than fr or es gets the default
		// site.
		if (myLocale.equals("fr"))
		{
			url = "http://www.site-fr.example/";
		}
		else if (myLocale.equals("es"))
		{
			url = "http://www.site-es.example/";
		}
		else
		{
			url = "http://www.site.example";			
		}

		Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(myIntent);
	}


	private static String StreamToString(InputStream is) throws IOException
	{
        // Read characters
        Writer writer = new StringWriter();   
        final char[] buffer = new char[1024];
        if (is != null) {
            Reader reader = new BufferedReader(
            		new InputStreamReader(is, "UTF-8"));        
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } else {
            return "";
        }
    	return writer.toString();
    }
    
    private String GetLocalStream(String page)
    {
    	AssetManager manager = getBaseContext().getAssets();
    	
    	String returnString = "";
    	InputStream inputStream = null;
    	try {
			inputStream = manager.open(page, AssetManager.ACCESS_BUFFER);
			returnString = StreamToString(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return returnString;
    }
        
	private void ChangeLocale(String newLocale)
    {        
    	// Reloads firstPage from the new folder with the WebViewClient already installed. History
    	// is not cleared, so Back can return to pages in the previous language.
    	myLocale = newLocale;
    	
    	// Get base directory
    	SetBaseDir();
    	
		// Show
		myWebView.loadUrl("file:///android_asset/" + baseDir + "/" + firstPage);
   
    }
    
    // Set BaseDir according to locale
    private void SetBaseDir()
    {
		// Maps the language code to an asset folder: "fr" gives www_fr, while an unsupported code
		// such as "de" falls through to www_en.
		if (myLocale.equals("en"))
    	{
    		baseDir = "www_en";
    	}
    	else if (myLocale.equals("fr"))
    	{
    		baseDir = "www_fr";
    	}
    	else if (myLocale.equals("es"))
    	{
    		baseDir = "www_es";
    	}
    	else
    	{
    		baseDir = "www_en";
    	}
    }
    
    /**
     * SetBaseDir has to run first so that the loaded path uses the folder that matches myLocale.
     */
    private void ShowFirstPage()
    {
    	// Get base directory
    	SetBaseDir();

    	// Show
		ShowLocalPage(firstPage);
    	
    }
    
    private void GetLocale() 
    {
    	// Takes the language part of the default locale, for example "fr" on a device set to
    	// French (France).
    	myLocale = Locale.getDefault().getLanguage();
    }

    private void GetButtons()
    {      

    }

 }
