import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet headless once per JVM, stops its loop so that a test runs the frames
 * itself, and loads level 0 afresh.
 */
final class Phone {
	static GameScreen screen;

	static void start() throws Exception {
		if (screen == null) {
			Headless.main(new String[] { "--appclassloader", "system", "GameMidlet" });
			screen = GameMidlet.screen;
			GameMidlet.instance.destroyApp(true);
			Thread.sleep(200);
		}
		LevelData.load(0);
		Input.consume();
	}

	// the loop's frame: update, then paint
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			screen.update();
			screen.render(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
		}
	}

	static void press(int keyCode) {
		screen.keyPressed(keyCode);
		frames(1);
		screen.keyReleased(keyCode);
	}

	static Player player() {
		return (Player) World.players.elementAt(0);
	}
}
