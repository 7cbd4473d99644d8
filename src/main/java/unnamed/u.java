package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

/**
 * The wait screen. Each time it is shown it runs its task a off the UI thread, then hands its
 * listener a_12 when the task succeeded or b when it failed, on the UI thread.
 */
public class u extends d implements Runnable {

	public static final Command a_12 = new Command("Done", Command.OK, 1);
	public static final Command b = new Command("Failed", Command.CANCEL, 1);

	public ai a;
	private CommandListener c;

	public u(Display g) {
		super(g);
	}

	public void setCommandListener(CommandListener c) {
		super.setCommandListener(c);
		this.c = c;
	}

	protected void showNotify() {
		new Thread(this).start();
	}

	public void run() {
		final ai t = a;
		t.run();
		g.callSerially(new Runnable() {
			public void run() {
				c.commandAction(t.a() == null ? a_12 : b, u.this);
			}
		});
	}
}
