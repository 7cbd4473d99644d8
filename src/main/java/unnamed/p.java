/*
 * Loads the home screen's data with session key c and secret d: user info and notification counts
 * from the API, then the picture at the returned pic URL, into FacebookUI's static session fields.
 * All three requests and the image decode run before the first write, so any failure throws and
 * keeps the old values.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import ui.FacebookUI;

/**
 * The refresh job: loads the name, status, picture and the six notification counts that the home
 * screen shows.
 */
public class p implements b {

	private String c;
	private String d;

	public p(String c, String d) {
		this.c = c;
		this.d = d;
	}

	public void a() throws Exception {
		Hashtable i = v.a("users.getInfo", c, d, null, null);
		Hashtable n = v.a("notifications.get", c, d, null, null);
		byte[] g = v.a((String) i.get("pic"), null, null, null);
		FacebookUI.sessionImage = Image.createImage(g, 0, g.length);
		FacebookUI.sessionName = (String) i.get("name");
		FacebookUI.sessionStatus = (String) i.get("status");
		FacebookUI.sessionMessages = (String) n.get("messages");
		FacebookUI.sessionPokes = (String) n.get("pokes");
		FacebookUI.sessionShares = (String) n.get("shares");
		FacebookUI.sessionRequests = (String) n.get("friend_requests");
		FacebookUI.sessionGroups = (String) n.get("group_invites");
		FacebookUI.sessionEvents = (String) n.get("event_invites");
	}
}
