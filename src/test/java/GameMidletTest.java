/*
 * Starts the MIDlet in a headless emulator and checks it end to end: the game screen is shown, the
 * level holds one player and every enemy class, and holding key 6 walks the player and scrolls the
 * view.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.app.Headless;

public class GameMidletTest {
	@Test
	public void startsTheLevelAndItsLoopTicks() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "GameMidlet" });
		// startApp runs the loop on its own thread, so the test waits for it to tick.
		Thread.sleep(500);
		assertSame(GameMidlet.screen, GameMidlet.display.getCurrent());
		assertEquals(1, World.players.size());
		assertEquals(176, GameCanvas.screenWidth);
		assertTrue(World.soldiers.size() > 0 && World.brutes.size() > 0 && World.chargers.size() > 0
				&& World.guardians.size() > 0 && World.raiders.size() > 0 && World.titans.size() > 0);
		GameMidlet.screen.keyPressed(Canvas.KEY_NUM6);
		Thread.sleep(1000);
		// The player starts at x = 40, so passing 60 means it walked.
		assertTrue(((Actor) World.players.elementAt(0)).posX > 60);
		assertTrue(GameScreen.scrollX > 0);
	}
}
