import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: loads the level, shows the game screen and runs its loop. Menus reach the display and the
 * screen through here.
 */
public final class GameMidlet extends MIDlet {
	public static GameMidlet instance;
	public static Display display;
	public static GameScreen screen;

	protected void startApp() {
		instance = this;
		display = Display.getDisplay(this);
		LevelData.load(GameScreen.levelIndex);
		screen = new GameScreen();
		display.setCurrent(screen);
		new Thread(screen).start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		screen.running = false;
	}
}
