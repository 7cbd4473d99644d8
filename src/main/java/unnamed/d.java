package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The info screen: a picture above a line of text, on the display it was made on.
 */
public class d extends Canvas {

	protected Display g;
	private Image h;
	private String i = "";

	public d(Display g) {
		this.g = g;
	}

	public void a(String i) {
		this.i = i;
		repaint();
	}

	public void a(Image h) {
		this.h = h;
		repaint();
	}

	protected void paint(Graphics q) {
		int w = getWidth();
		int y = getHeight() / 2;
		q.setColor(0xffffff);
		q.fillRect(0, 0, w, getHeight());
		if (h != null) {
			q.drawImage(h, w / 2, y, Graphics.HCENTER | Graphics.BOTTOM);
		}
		q.setColor(0);
		q.drawString(i, w / 2, y + 4, Graphics.HCENTER | Graphics.TOP);
	}
}
