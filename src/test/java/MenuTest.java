import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
	private static final int SOFT_KEY = -6;

	@Before
	public void setUp() throws Exception {
		Phone.start();
	}

	// opens the pause menu and moves down to row
	private static void open(int row) {
		Phone.press(SOFT_KEY);
		for (int i = 0; i < row; i++) {
			Phone.press(Canvas.KEY_NUM8);
		}
	}

	// picks a row of a menu list once it is on the display
	private static void pick(Menu menu, int row) throws Exception {
		Thread.sleep(300);
		assertSame(menu, GameMidlet.display.getCurrent());
		menu.setSelectedIndex(row, true);
		menu.commandAction(List.SELECT_COMMAND, menu);
	}

	@Test
	public void opensMovesWithWrapTogglesAndCloses() {
		open(0);
		Phone.frames(2);
		assertTrue(GameCanvas.panelY > 0);
		// up from the first row wraps to the last: "Hiệu ứng"
		Phone.press(Canvas.KEY_NUM2);
		Phone.press(Canvas.KEY_NUM4);
		assertFalse(Input.soundOn);
		Phone.press(Canvas.KEY_NUM6);
		assertTrue(Input.soundOn);
		// row 3: music on and off both ways
		Phone.press(Canvas.KEY_NUM2);
		Phone.press(Canvas.KEY_NUM6);
		assertEquals(1, Input.musicMode);
		assertEquals(Player.STARTED, SoundPlayer.music.getState());
		Phone.press(Canvas.KEY_NUM6);
		assertEquals(0, Input.musicMode);
		assertTrue(SoundPlayer.music.getState() != Player.STARTED);
		Phone.press(Canvas.KEY_NUM4);
		assertEquals(1, Input.musicMode);
		Phone.press(Canvas.KEY_NUM4);
		assertEquals(0, Input.musicMode);
		// down from the last row wraps to "Tiếp tục", which closes the menu
		Phone.press(Canvas.KEY_NUM8);
		Phone.press(Canvas.KEY_NUM8);
		Phone.press(SOFT_KEY);
		assertEquals(0, GameCanvas.panelY);
		int x = Phone.player().posX;
		Phone.screen.keyPressed(Canvas.KEY_NUM6);
		Phone.frames(2);
		assertTrue(Phone.player().posX > x);
	}

	@Test
	public void leavingShowsConfirmMenuAndClearsTheStage() throws Exception {
		GameScreen.scrollX = 100;
		GameScreen.hudIconIndex = 3;
		GameScreen.hudMaxHp = 20;
		open(2);
		Phone.press(SOFT_KEY);
		assertEquals(0, World.stageObjects.size());
		assertEquals(0, GameScreen.scrollX);
		assertEquals(-1, GameScreen.hudIconIndex);
		assertEquals(0, GameCanvas.panelY);
		// "Không" starts the level again
		pick(Input.confirmMenu, 1);
		assertTrue(World.stageObjects.size() > 0);
		Thread.sleep(300);
		assertSame(Phone.screen, GameMidlet.display.getCurrent());
	}

	@Test
	public void usingAnItemHealsAndSpendsItAndAnEmptySlotDoesNothing() throws Exception {
		Actor player = Phone.player();
		player.hp = 10;
		GameScreen.slots[2] = 1;
		open(1);
		Phone.press(SOFT_KEY);
		pick(Input.saveMenu, 0);
		assertEquals(10, player.hp);
		Input.saveMenu.activate(0);
		pick(Input.saveMenu, 2);
		assertEquals(60, player.hp);
		assertEquals(0, GameScreen.slots[2]);
		// back on the pause menu: up to "Tiếp tục" closes it
		Phone.press(Canvas.KEY_NUM2);
		Phone.press(SOFT_KEY);
		assertEquals(0, GameCanvas.panelY);
	}

	@Test
	public void quickPlayIgnoresTheSoftKeyAndSoundOffHidesADeadEnemysPanel() {
		GameScreen.quickPlay = true;
		Phone.press(SOFT_KEY);
		Phone.frames(2);
		GameScreen.quickPlay = false;
		assertEquals(0, GameCanvas.panelY);
		Input.soundOn = false;
		GameScreen.hudIconIndex = 4;
		GameScreen.hudValue = 0;
		Phone.frames(1);
		Input.soundOn = true;
		assertEquals(-1, GameScreen.hudIconIndex);
	}
}
