import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * A menu list shown over the paused level. saveMenu uses an item from GameScreen.slots; confirmMenu quits
 * or starts the level again. Picking a row acts, then goes back to the level.
 */
public final class Menu extends List implements CommandListener {
	// slot i heals as heal pickup tier i + 1 does
	private static final int[] HEAL = { 40, 20, 60, 20 };

	public Menu(String title, String[] rows) {
		super(title, IMPLICIT, rows, null);
		setCommandListener(this);
	}

	public void activate(int row) {
		if (this == Input.saveMenu) {
			for (int i = 0; i < GameScreen.slots.length; i++) {
				set(i, "Vật phẩm " + (i + 1) + ": " + GameScreen.slots[i], null);
			}
		}
		setSelectedIndex(row, true);
		GameCanvas.setMode(0, 4);
		GameMidlet.display.setCurrent(this);
	}

	public void commandAction(Command c, Displayable d) {
		int row = getSelectedIndex();
		if (this == Input.saveMenu) {
			if (GameScreen.slots[row] > 0) {
				GameScreen.slots[row]--;
				Actor player = (Actor) World.players.elementAt(0);
				player.hp = Math.min(60, player.hp + HEAL[row]);
			}
		} else if (row == 0) {
			GameMidlet.instance.destroyApp(true);
			GameMidlet.instance.notifyDestroyed();
			return;
		} else {
			// the screen already cleared the level when it showed this menu
			LevelData.load(GameScreen.levelIndex);
		}
		GameCanvas.setMode(1, 4);
		GameMidlet.display.setCurrent(GameMidlet.screen);
	}
}
