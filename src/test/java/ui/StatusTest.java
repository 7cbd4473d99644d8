/*
 * Sets the status by typing it on home and picking menu item 0, against the server's rule that
 * status.set needs the status_update permission. It covers Yes on the refusal, a permission
 * granted beforehand and No, and each test ends with a refresh from menu item 1 to read the status
 * back from the server.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class StatusTest extends Phone {

	/** Types the status on home and picks Set Status from the menu. */
	static Displayable setStatus(String status) throws Exception {
		m.get_statusTxt().setString(status);
		return menu(0);
	}

	@Test
	public void yesGrantsThePermissionAndSetsTheStatus() throws Exception {
		signIn("ann@mail.example", "ann-pass", 1);
		// Checks form encoding: é is sent as its UTF-8 bytes %C3%A9, & as %26 and the space as
		// %20, and the server must decode all three.
		Alert alert = (Alert) setStatus("Café & more");
		assertEquals("Updating the status requires the status_update permission", alert.getString());
		assertSame(m.get_Home(), press(m.get_yesCommand()));
		assertEquals("Café & more", m.get_statusTxt().getString());
		menu(1);
		assertEquals("Café & more", m.get_statusTxt().getString());
	}

	@Test
	public void withThePermissionSetStatusGoesHome() throws Exception {
		signIn("bob@mail.example", "bob-pass", 1);
		// Grants the permission as a browser would, sending the app's session cookies, whose
		// c_user value ties the grant to bob's uid.
		HttpURLConnection page = (HttpURLConnection) new URL(System.getProperty("social.http") + "/authorize?perm=status_update").openConnection();
		page.setRequestProperty("Cookie", FacebookUI.sessionCookies);
		assertEquals("granted=status_update\n", new String(page.getInputStream().readAllBytes(), "UTF-8"));
		assertSame(m.get_Home(), setStatus("Back soon"));
		menu(1);
		assertEquals("Back soon", m.get_statusTxt().getString());
	}

	@Test
	public void noGoesHomeAndLeavesTheStatus() throws Exception {
		signIn("cat@mail.example", "cat-pass", 1);
		setStatus("Not this");
		// No sends nothing, so the refresh still shows cat's status from the accounts file.
		assertSame(m.get_Home(), press(m.get_noCommand()));
		menu(1);
		assertEquals("On holiday", m.get_statusTxt().getString());
	}
}
