/*
 * Drives the app by hand from the command line: it starts MainActivity under Robolectric in the
 * locale named by the lang property and prints the loaded page. It then clicks each menu id listed
 * in tap and prints whether that click started an activity, showed a dialog or only changed the
 * page.
 */
package it.priralor.www_feettometres;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.afollestad.materialdialogs.MaterialDialog;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The start: mvn test -Dtest=Launch -Dlang=fr -Dtap=action_es,action_web,action_about
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void run() {
		Locale.setDefault(new Locale(System.getProperty("lang", "en")));
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		System.out.println("page: " + shadowOf(a.myWebView).getLastLoadedUrl());
		// An unset tap property gives one empty string, which is skipped, so then nothing is
		// clicked.
		for (String tap : System.getProperty("tap", "").split(",")) {
			if (tap.isEmpty())
				continue;
			shadowOf(a).clickMenuItem(a.getResources().getIdentifier(tap, "id", a.getPackageName()));
			// Taking the next started intent uses it up, so each tap sees only what its own click
			// started.
			Intent i = shadowOf(a).getNextStartedActivity();
			MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
			if (i != null)
				System.out.println(tap + " opens: " + i.getData());
			else if (d != null && d.isShowing()) {
				System.out.println(tap + " shows: " + d.getTitleView().getText() + "\n" + d.getContentView().getText());
				// Once dismissed, this dialog no longer counts as showing when a later tap checks
				// the latest dialog.
				d.dismiss();
			}
			else
				System.out.println(tap + " page: " + shadowOf(a.myWebView).getLastLoadedUrl());
		}
	}
}
