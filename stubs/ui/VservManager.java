/*
 * Stand-in for the ad SDK, which can't be had here. It shows no ad: at start it marks the main
 * app started and hands over to the MIDlet, at the end it ends the MIDlet.
 */
package ui;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	public static boolean startMainApp = false;

	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((FacebookUI) midlet).constructorMainApp();
		((FacebookUI) midlet).startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
