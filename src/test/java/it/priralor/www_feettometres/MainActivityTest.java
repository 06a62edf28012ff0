/*
 * Checks MainActivity under Robolectric: the start page follows the default locale, falling back
 * to English, and the language items reload from their folder. It also checks that the web item
 * opens the current language's site, About shows a dialog with a link, the banner gets an ad
 * request, Back walks web history before finishing, and the web view client routes mailto and bare
 * file links. Each test sets the default locale before it builds the activity.
 */
package it.priralor.www_feettometres;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private static final String PAGE = "file:///android_asset/www_%s/default.htm";

	private MainActivity Start(String language) {
		Locale.setDefault(new Locale(language));
		return Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Returns the data of the intent the click started; with no started intent this throws a
	 * NullPointerException.
	 */
	private String Opened(MainActivity a, int item) {
		shadowOf(a).clickMenuItem(item);
		return shadowOf(a).getNextStartedActivity().getDataString();
	}

	@Test
	public void startShowsDefaultPageOfDeviceLanguage() {
		assertEquals(String.format(PAGE, "fr"), Start("fr").myWebView.getUrl());
		// German is expected to fall back to the English page.
		assertEquals(String.format(PAGE, "en"), Start("de").myWebView.getUrl());
	}

	@Test
	public void languageItemsReloadFromTheirFolder() {
		MainActivity a = Start("en");
		for (String language : new String[] { "fr", "es", "en" }) {
			// Ids are looked up by name, so action_fr, action_es and action_en must exist as id
			// resources.
			shadowOf(a).clickMenuItem(a.getResources().getIdentifier("action_" + language, "id", a.getPackageName()));
			assertEquals(String.format(PAGE, language), a.myWebView.getUrl());
		}
	}

	@Test
	public void webItemOpensSiteOfCurrentLanguage() {
		MainActivity a = Start("fr");
		assertEquals("http://www.site-fr.example/", Opened(a, R.id.action_web));
		shadowOf(a).clickMenuItem(R.id.action_es);
		assertEquals("http://www.site-es.example/", Opened(a, R.id.action_web));
		shadowOf(a).clickMenuItem(R.id.action_en);
		// Unlike the French and Spanish sites, the English one is expected without a trailing
		// slash.
		assertEquals("http://www.site.example", Opened(a, R.id.action_web));
	}

	@Test
	public void aboutShowsTextWithLink() {
		MainActivity a = Start("en");
		shadowOf(a).clickMenuItem(R.id.action_about);
		MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("About", d.getTitleView().getText().toString());
		Spanned content = (Spanned) d.getContentView().getText();
		assertEquals(a.getString(R.string.about), content.toString());
		// The first URLSpan in the content must point at the English site, so the about text has
		// to carry a link.
		assertEquals("http://www.site.example", content.getSpans(0, content.length(), URLSpan.class)[0].getURL());
	}

	@Test
	public void bannerGetsAdRequest() {
		// The request field exists only on the AdView in stubs, which keeps the last request
		// passed to loadAd.
		assertNotNull(((AdView) Start("en").findViewById(R.id.adView)).request);
	}

	@Test
	public void backWalksHistoryThenFallsThrough() {
		MainActivity a = Start("en");
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// Only the shadow's flag decides canGoBack here, and a down then up pair makes one back
		// press.
		shadowOf(a.myWebView).setCanGoBack(true);
		a.dispatchKeyEvent(down);
		a.dispatchKeyEvent(up);
		assertEquals(1, shadowOf(a.myWebView).getGoBackInvocations());
		assertFalse(a.isFinishing());
		shadowOf(a.myWebView).setCanGoBack(false);
		a.dispatchKeyEvent(down);
		a.dispatchKeyEvent(up);
		// The count stays at 1, because with no history the press is not passed to the web view
		// and the activity finishes instead.
		assertEquals(1, shadowOf(a.myWebView).getGoBackInvocations());
		assertTrue(a.isFinishing());
	}

	@Test
	public void localLinks() {
		MainActivity a = Start("fr");
		WebViewClient client = shadowOf(a.myWebView).getWebViewClient();
		// true means the client handles the link itself, and a mailto link leaves as a started
		// intent.
		assertTrue(client.shouldOverrideUrlLoading(a.myWebView, "mailto:info@site.example"));
		assertEquals("mailto:info@site.example", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(a.myWebView, "file:///other.htm"));
		assertEquals("file:///android_asset/www_fr/other.htm", a.myWebView.getUrl());
		// A link already inside the asset folder is left to the web view to load, so the client
		// returns false.
		assertFalse(client.shouldOverrideUrlLoading(a.myWebView, "file:///android_asset/www_fr/other.htm"));
	}
}
