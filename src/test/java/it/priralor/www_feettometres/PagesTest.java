/*
 * Loads each language's page straight from the source assets in HtmlUnit, outside Android, and
 * checks that the feet field converts to metres as input arrives, with the unit word in that
 * language.
 */
package it.priralor.www_feettometres;

import static org.junit.Assert.assertEquals;

import java.io.File;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

public class PagesTest
{
	@Test
	public void pagesTurnFeetIntoMetres() throws Exception {
		String[][] pages = { { "en", "metres" }, { "fr", "mètres" }, { "es", "metros" } };
		try (WebClient web = new WebClient()) {
			for (String[] p : pages) {
				HtmlPage page = web.getPage(new File("src/main/assets/www_" + p[0] + "/default.htm").toURI().toURL());
				HtmlInput feet = page.getHtmlElementById("feet");
				feet.type("10");
				// Typing 10 gives 10 × 0.3048 = 3.048.
				assertEquals("= 3.048 " + p[1], page.getElementById("metres").getTextContent());
				feet.setValue("3");
				// The input event is fired by hand after setValue so the page's handler runs
				// again, and 3 gives 0.9144.
				feet.fireEvent("input");
				assertEquals("= 0.9144 " + p[1], page.getElementById("metres").getTextContent());
				feet.setValue("");
				feet.fireEvent("input");
				// An empty field must clear the result entirely.
				assertEquals("", page.getElementById("metres").getTextContent());
			}
		}
	}
}
