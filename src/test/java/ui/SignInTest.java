/*
 * Signs in through the emulated MIDlet against the local server and checks the home screen,
 * refusals and refreshes. Some tests edit the accounts file between steps, which works because the
 * server reads it on every request; Phone's temporary copy keeps the repository's file unchanged.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import org.junit.Test;

public class SignInTest extends Phone {

	@Test
	public void eachMethodSignsInToHome() throws Exception {
		final List<String> ways = new ArrayList<String>();
		// Records each sign-in's scheme and method, then hands the exchange to the server so the
		// sign-in still succeeds.
		HttpHandler login = new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				ways.add((ex instanceof HttpsExchange ? "https " : "http ") + ex.getRequestMethod());
				server.handle(ex);
			}
		};
		// The HTTPS server already binds /login to the server, and createContext throws on a path
		// that is already bound, so it is removed first; on plain HTTP the new /login context wins
		// over the server's / by longest prefix.
		server.https.removeContext("/login");
		server.https.createContext("/login", login);
		server.http.createContext("/login", login);
		// The final assertion expects indices 0, 1 and 2 to reach the server as HTTPS POST, HTTP
		// POST and HTTP GET, in that order.
		for (int method = 0; method < 3; method++) {
			Displayable home = signIn("ann@mail.example", "ann-pass", method);
			assertEquals("Ann Example", home.getTitle());
			assertEquals("At work", m.get_statusTxt().getString());
			assertNotNull(m.get_userImg().getImage());
			assertEquals("3 new message(s)\n1 new poke(s)\n0 new share(s)\n2 new friend request(s)\n"
					+ "1 new group invite(s)\n4 new event invite(s)", m.get_messagesTxt().getText());
			// Logging out returns to the form, so each pass signs in afresh.
			assertSame(m.get_LoginForm(), press(m.get_logoutCommand()));
		}
		assertEquals(Arrays.asList("https POST", "http POST", "http GET"), ways);
	}

	@Test
	public void aWrongOrEmptyPasswordShowsTheServersMessageThenTheForm() throws Exception {
		// The server's error line becomes the IOException message thrown by v.a, which the wait
		// task keeps and the alert shows.
		for (String pass : new String[] { "ann", "" }) {
			Alert alert = (Alert) signIn("ann@mail.example", pass, 1);
			assertEquals("Incorrect email or password", alert.getString());
			assertSame(m.get_LoginForm(), dismiss());
		}
	}

	@Test
	public void refreshShowsACountChangedOnTheServer() throws Exception {
		signIn("cat@mail.example", "cat-pass", 1);
		String accounts = new String(Files.readAllBytes(data.toPath()), "UTF-8");
		// The pattern matches cat's status followed by the message count, so only messages
		// changes, from 1 to 7.
		Files.write(data.toPath(), accounts.replace("|On holiday|1|", "|On holiday|7|").getBytes("UTF-8"));
		assertSame(m.get_Home(), menu(1));
		assertEquals("7 new message(s)", m.get_messagesTxt().getText().split("\n")[0]);
	}

	@Test
	public void yesAfterAFailedRefreshRefreshesAgain() throws Exception {
		signIn("cat@mail.example", "cat-pass", 1);
		byte[] accounts = Files.readAllBytes(data.toPath());
		// With no account lines, cat's uid 3 gives index 2, which is not below the size 0, so
		// every API call answers No such user: 3.
		Files.write(data.toPath(), new byte[0]);
		Alert alert = (Alert) menu(1);
		assertEquals("No such user: 3", alert.getString());
		// Restoring the accounts with a new status lets the check below prove that Yes ran a
		// second refresh.
		Files.write(data.toPath(), new String(accounts, "UTF-8").replace("|On holiday|", "|At the beach|").getBytes("UTF-8"));
		assertSame(m.get_Home(), press(m.get_yesCommand()));
		assertEquals("At the beach", m.get_statusTxt().getString());
	}

	@Test
	public void cancelOnTheMenuGoesHome() throws Exception {
		Displayable home = signIn("bob@mail.example", "bob-pass", 1);
		assertSame(m.get_menuLst(), press(m.get_menuCommand()));
		// Cancel must return the same Displayable that sign-in showed, not a new one.
		assertSame(home, press(m.get_cancelCommand1()));
	}
}
