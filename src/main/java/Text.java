import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Measures and draws text in the system font: white over a one-pixel black shadow.
 */
public final class Text {
	public static Text metrics = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	public static Text painter = metrics;
	private final Font font;

	private Text(Font font) {
		this.font = font;
	}

	public int width(String s) {
		return font.stringWidth(s);
	}

	// align 0 left, 1 right, 2 centred
	public void draw(Graphics g, String s, int x, int y, int align) {
		int anchor = Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER);
		g.setFont(font);
		g.setColor(0);
		g.drawString(s, x + 1, y + 1, anchor);
		g.setColor(0xffffff);
		g.drawString(s, x, y, anchor);
	}
}
