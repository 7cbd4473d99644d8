package ui;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import server.SocialServer;
import unnamed.u;

/**
 * Starts the server stand-in on a copy of stubs/accounts.txt, then FacebookUI under MicroEmulator's
 * Headless pointed at it, and drives the MIDlet as a person would. Each test leaves it signed out.
 */
public abstract class Phone {

	static File data;
	static SocialServer server;
	static FacebookUI m;

	@BeforeClass
	public static void start() throws Exception {
		data = File.createTempFile("accounts", ".txt");
		data.deleteOnExit();
		Files.copy(Paths.get("stubs/accounts.txt"), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		server = new SocialServer(0, 0, data);
		System.setProperty("social.http", "http://localhost:" + server.http.getAddress().getPort());
		System.setProperty("social.https", "https://localhost:" + server.https.getAddress().getPort());
		System.setProperty("javax.net.ssl.trustStore", SocialServer.KEY);
		System.setProperty("javax.net.ssl.trustStorePassword", SocialServer.PASS);
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "ui.FacebookUI" });
		m = (FacebookUI) MIDletBridge.getCurrentMIDlet();
		next(null);
	}

	@After
	public void logout() throws Exception {
		Displayable shown = MIDletBridge.getCurrentMIDlet() == m ? m.getDisplay().getCurrent() : null;
		if (shown == m.get_menuLst()) {
			shown = press(m.get_cancelCommand1());
		}
		if (shown != null && shown != m.get_LoginForm()) {
			press(m.get_logoutCommand());
		}
	}

	/** Gives the command to the screen shown now, as its key would, and returns the screen that follows. */
	static Displayable press(Command c) throws InterruptedException {
		Displayable shown = m.getDisplay().getCurrent();
		m.commandAction(c, shown);
		return next(shown);
	}

	/** Waits until the screen shown is neither from nor a wait screen, and returns it. */
	static Displayable next(Displayable from) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			Displayable d = m.getDisplay().getCurrent();
			if (d != null && d != from && !(d instanceof u)) {
				return d;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("still on " + m.getDisplay().getCurrent());
	}

	/** Fills in the sign-in form, presses Login and returns the screen that follows. */
	static Displayable signIn(String email, String pass, int method) throws InterruptedException {
		m.get_userTxt().setString(email);
		m.get_passTxt().setString(pass);
		m.get_typeGrp().setSelectedIndex(method, true);
		return press(m.get_loginCommand1());
	}

	/** Opens the menu from home, picks item i and returns the screen that follows. */
	static Displayable menu(int i) throws InterruptedException {
		press(m.get_menuCommand());
		m.get_menuLst().setSelectedIndex(i, true);
		return press(List.SELECT_COMMAND);
	}

	/** Dismisses the alert shown, as its Done key would, and returns the screen that follows. */
	static Displayable dismiss() throws Exception {
		Alert alert = (Alert) m.getDisplay().getCurrent();
		Field listener = Alert.class.getDeclaredField("defaultListener");
		listener.setAccessible(true);
		((CommandListener) listener.get(null)).commandAction(Alert.DISMISS_COMMAND, alert);
		return next(alert);
	}
}
