import javax.microedition.lcdui.Graphics;

/**
 * Counts the level's ticks and shows its title while the level is new.
 */
public final class Overlay {
	public static void render(Graphics g) {
		GameCanvas.levelStep++;
		if (GameCanvas.levelStep < 60) {
			Text.painter.draw(g, "Màn " + (GameScreen.levelIndex + 1), GameScreen.scrollX + GameCanvas.centerX,
					GameScreen.scrollY + 40, 2);
		}
	}
}
