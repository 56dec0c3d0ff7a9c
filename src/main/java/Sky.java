import javax.microedition.lcdui.Graphics;

/**
 * Fills the view with the sky type's colour, with a few star dots on the twinkle phase.
 */
public final class Sky {
	private static final int[] COLOURS = { 0x102040, 0x5080c0 };
	public boolean twinkle;

	public void render(Graphics g, int type) {
		int x = GameScreen.scrollX;
		int y = GameScreen.scrollY;
		g.setColor(COLOURS[type]);
		g.fillRect(x, y, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (twinkle) {
			g.setColor(0xffffff);
			for (int i = 0; i < 5; i++) {
				g.fillRect(x + 9 + i * 37, y + 30 + i * 17 % 40, 1, 1);
			}
		}
	}
}
