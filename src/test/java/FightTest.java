/*
 * Checks combat on a freshly started level: punches and their damage, knock-down and getting up,
 * an enemy's death and weapon drop, an enemy's attack on the player, and effects turning into
 * other effects. awake places an enemy beside the player, and count tallies effects of a kind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class FightTest {
	private Player player;

	@Before
	public void setUp() throws Exception {
		Phone.start();
		player = Phone.player();
	}

	// an awake enemy of the list, standing just right of the player
	private Actor awake(java.util.Vector list) {
		// The list must not be empty; load puts at least one enemy of each class in.
		Actor enemy = (Actor) list.elementAt(0);
		enemy.state = 0;
		// At 20 pixels right on the same row, the enemy is inside the punch box at posX + 15, 30
		// wide, and within every enemy's reach.
		enemy.posX = player.posX + 20;
		enemy.posY = player.posY;
		// groundY equal to the player's y keeps think from drifting the enemy's row.
		enemy.groundY = player.posY;
		return enemy;
	}

	private static int count(int kind) {
		int n = 0;
		for (int i = 0; i < World.effects.size(); i++) {
			n += ((Effect) World.effects.elementAt(i)).kind == kind ? 1 : 0;
		}
		return n;
	}

	@Test
	public void punchesHurtAnEnemyKnockItDownAndItGetsUp() {
		Actor brute = awake(World.brutes);
		Phone.press(Canvas.KEY_NUM5);
		// A punch's hitbox does 4 damage, so 60 - 4 = 56; four more take it to 56 - 16 = 40.
		assertEquals(56, brute.hp);
		assertEquals(56, GameScreen.hudValue);
		assertEquals(10, GameScreen.hudIconIndex);
		assertEquals(60, GameScreen.hudMaxHp);
		for (int i = 0; i < 4; i++) {
			brute.posX = player.posX + 20;
			Phone.press(Phone.screen.getKeyCode(Canvas.FIRE));
		}
		assertEquals(40, brute.hp);
		assertEquals(11, brute.anim);
		assertEquals(1, count(25));
		Phone.frames(11);
		assertEquals(10, brute.anim);
		Phone.frames(15);
		assertTrue(brute.anim != 10 && brute.anim != 11);
	}

	@Test
	public void anEnemyAtNoHpGoesAndDropsItsWeapon() {
		Actor raider = awake(World.raiders);
		// Exactly one punch's damage, so a single press takes hp to 0.
		raider.hp = 4;
		Phone.press(Canvas.KEY_NUM5);
		Phone.frames(11);
		assertTrue(raider.removed);
		assertFalse(World.raiders.contains(raider));
		assertEquals(1, count(11));
		Phone.frames(10);
		Pickup weapon = (Pickup) World.pickups.lastElement();
		assertEquals(1, weapon.state);
		assertEquals(6, weapon.value);
	}

	@Test
	public void anAwakeEnemyInReachHurtsThePlayer() {
		Actor soldier = awake(World.soldiers);
		// 31 is past the soldier's delay of 30, so its first think attacks; the first soldier is
		// kind 1, doing 2 + 1 / 2 = 2 damage.
		soldier.speed = 31;
		Phone.frames(1);
		assertEquals(7, soldier.anim);
		assertEquals(60 - 2, player.hp);
	}

	@Test
	public void effectsChainAndSpentHitboxesVanish() {
		World.effects.addElement(new Effect(300, 180, 10, 2, 0));
		World.effects.addElement(new Effect(300, 180, 20, 2, 0));
		World.effects.addElement(new Effect(300, 180, 12, 2, 9));
		Phone.frames(17);
		assertEquals(0, count(10));
		assertEquals(1, count(9));
		assertEquals(1, count(21));
		Pickup weapon = (Pickup) World.pickups.lastElement();
		assertEquals(2, weapon.state);
		assertEquals(9, weapon.value);

		World.effects.removeAllElements();
		// A titan starts at 120 hp, so any hit leaves it below that.
		Actor titan = awake(World.titans);
		int[] kinds = { 17, 18, 19, 21 };
		for (int i = 0; i < kinds.length; i++) {
			World.effects.addElement(new Effect(titan.posX, titan.posY, kinds[i], 2, 0));
		}
		Phone.frames(6);
		assertEquals(0, World.effects.size());
		assertTrue(titan.hp < 120);
	}
}
