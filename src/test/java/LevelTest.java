import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class LevelTest {
	@Before
	public void setUp() throws Exception {
		Phone.start();
	}

	@Test
	public void walkingRightMovesThePlayerAndTheCameraFollows() {
		int x = Phone.player().posX;
		Phone.screen.keyPressed(Canvas.KEY_NUM6);
		Phone.frames(30);
		Phone.screen.keyReleased(Canvas.KEY_NUM6);
		assertTrue(Phone.player().posX > x + 60);
		assertTrue(GameScreen.scrollX > 0);
		assertEquals(GameScreen.scrollX, GameScreen.maxScrollX);
	}

	@Test
	public void theCameraStaysWithinItsBounds() {
		Player player = Phone.player();
		// never more than 80 pixels behind the farthest scroll reached
		GameScreen.maxScrollX = 500;
		Phone.frames(60);
		assertEquals(420, GameScreen.scrollX);
		// an awake enemy holds the view at its posX
		Soldier soldier = (Soldier) World.soldiers.elementAt(0);
		soldier.state = 0;
		soldier.anim = 10;
		soldier.posX = 450;
		player.posX = 560;
		Phone.frames(60);
		assertEquals(450, GameScreen.scrollX);
		// with every enemy down, the view stops at the level's right limit
		for (int i = 0; i < World.actors.size(); i++) {
			Actor actor = (Actor) World.actors.elementAt(i);
			if (actor != player) {
				actor.hp = 0;
			}
		}
		Phone.screen.keyPressed(Canvas.KEY_NUM6);
		Phone.frames(400);
		Phone.screen.keyReleased(Canvas.KEY_NUM6);
		assertEquals(LevelData.limits[0] - GameCanvas.screenWidth, GameScreen.scrollX);
	}

	@Test
	public void backgroundsFarBehindAreDropped() {
		GameScreen.maxScrollX = 400;
		Phone.frames(3);
		// right edges more than 80 pixels left of maxScrollX are gone
		assertEquals(320, ((Background) World.backgrounds.elementAt(0)).posX);
	}
}
