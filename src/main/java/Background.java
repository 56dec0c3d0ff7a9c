import javax.microedition.lcdui.Graphics;

/**
 * A scenery tile or foreground prop, standing on its bottom-left corner at (posX, posY).
 */
public final class Background {
	public int posX, posY, width, height;

	public Background(int x, int y, int w, int h) {
		posX = x;
		posY = y;
		width = w;
		height = h;
	}

	public void render(Graphics g) {
		g.drawRegion(Assets.scenery, 0, 0, width, height, 0, posX, posY, Graphics.BOTTOM | Graphics.LEFT);
	}
}
