/*
 * Each test reloads level 0 through Phone, empties the world's pickups, places new ones at the
 * player's position, then runs frames or key presses. It checks the resulting score, hp, weapon,
 * ammo, effects and which pickups remain.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class PickupTest {
	private Player player;

	@Before
	public void setUp() throws Exception {
		Phone.start();
		player = Phone.player();
		// Level 0's own pickups are removed so they cannot change the size and lastElement checks.
		World.pickups.removeAllElements();
	}

	// a pickup at the player's feet
	private Pickup place(int state, int life) {
		Pickup pickup = new Pickup(state, 0);
		pickup.posX = player.posX;
		pickup.posY = player.posY;
		pickup.life = life;
		World.pickups.addElement(pickup);
		return pickup;
	}

	@Test
	public void aPunchedContainerBurstsOnceAndLeavesItsContents() {
		Pickup container = place(0, 0);
		// The container sits 20 to the side rather than at the player's feet; the two key-5
		// presses must reach it there.
		container.posX = player.posX + 20;
		container.contents = 5;
		Phone.press(Canvas.KEY_NUM5);
		Phone.press(Canvas.KEY_NUM5);
		int bursts = 0;
		for (int i = 0; i < World.effects.size(); i++) {
			int kind = ((Effect) World.effects.elementAt(i)).kind;
			// Kind 9 counts ten so one total checks both kinds; 13 fits three kind 8 with one kind
			// 9.
			bursts += kind == 8 ? 1 : kind == 9 ? 10 : 0;
		}
		assertEquals(13, bursts);
		Phone.frames(8);
		Pickup item = (Pickup) World.pickups.lastElement();
		assertFalse(World.pickups.contains(container));
		assertEquals(5, item.state);
		assertEquals(container.posX - 5, item.posX);
		assertTrue(item.itemTier >= 1 && item.itemTier <= 4);
	}

	@Test
	public void scoreAndHealArePickedUpAndHealingStopsAtSixty() {
		place(4, 6).scoreTier = 1;
		place(5, 6).itemTier = 3;
		player.hp = 30;
		// taking one skips the next in the same tick
		Phone.frames(2);
		assertEquals(500, player.score);
		assertEquals(60, player.hp);
		assertEquals(0, World.pickups.size());
	}

	@Test
	public void aWeaponPickupArmsThePlayerWhoFiresIt() {
		place(2, 0).value = 7;
		Phone.frames(5);
		// After five frames the weapon is still not taken; the sixth frame takes it.
		assertEquals(0, player.weapon);
		Phone.frames(1);
		assertEquals(2, player.weapon);
		Phone.press(Canvas.KEY_NUM5);
		// Value 7 gives seven rounds, and one shot leaves 6.
		assertEquals(6, player.ammo);
		assertEquals(17, ((Effect) World.effects.lastElement()).kind);
	}

	@Test
	public void anEmptyWeaponPickupExpiresAfterTenTicks() {
		Pickup empty = place(1, 0);
		empty.posX = player.posX + 100;
		Phone.frames(10);
		assertTrue(World.pickups.contains(empty));
		Phone.frames(1);
		assertFalse(World.pickups.contains(empty));
	}
}
