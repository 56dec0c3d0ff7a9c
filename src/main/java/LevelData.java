/*
 * Rebuilds World for a level from the fixed tables. load first empties every World list and resets
 * scroll, HUD and level-tick state, then places the player, scenery tiles and foreground props up
 * to limits[level], one sleeping enemy per ENEMIES row, the containers and one weapon pickup.
 * Every actor goes through add, so each one sits in its own list and in World.actors. limits has
 * one entry, so level must be 0.
 */
import java.util.Vector;

/**
 * The levels: each one's right scroll limit, and load, which fills World for a level.
 */
public final class LevelData {
	public static int[] limits = { 1600 };

	// enemies: class (0 soldier, 1 brute, 2 charger, 3 guardian, 4 raider, 5 titan), x, y, soldier kind, variant
	private static final int[][] ENEMIES = { { 0, 260, 170, 1, 0 }, { 0, 330, 195, 2, 1 }, { 1, 450, 180, 0, 0 },
			{ 0, 600, 175, 3, 0 }, { 0, 700, 200, 4, 1 }, { 2, 800, 185, 0, 0 }, { 0, 900, 170, 5, 0 },
			{ 3, 1050, 190, 0, 0 }, { 4, 1200, 175, 0, 0 }, { 5, 1450, 185, 0, 0 } };
	// containers: x, y, contents (4 score, 5 heal)
	private static final int[][] CONTAINERS = { { 200, 200, 4 }, { 550, 170, 5 }, { 1000, 195, 4 }, { 1300, 180, 5 } };

	public static void load(int level) {
		// Clearing everything first lets a second load, as the confirm menu does, start over
		// without duplicates.
		World.backgrounds.removeAllElements();
		World.actors.removeAllElements();
		World.players.removeAllElements();
		World.effects.removeAllElements();
		World.soldiers.removeAllElements();
		World.brutes.removeAllElements();
		World.chargers.removeAllElements();
		World.guardians.removeAllElements();
		World.raiders.removeAllElements();
		World.titans.removeAllElements();
		World.pickups.removeAllElements();
		World.stageObjects.removeAllElements();
		GameScreen.scrollX = 0;
		GameScreen.scrollY = 0;
		GameScreen.maxScrollX = 0;
		GameScreen.hudIconIndex = -1;
		GameCanvas.levelStep = 0;

		Player player = new Player();
		player.posX = 40;
		player.posY = 185;
		add(World.players, player);
		// With the limit of 1600, tiles stand at x = 0, 80, …, 1520: twenty of them.
		for (int x = 0; x < limits[level]; x += 80) {
			World.backgrounds.addElement(new Background(x, 120, 60, 50));
		}
		// With the limit of 1600, props stand at 380, 800 and 1220; 1640 is past the limit.
		for (int x = 380; x < limits[level]; x += 420) {
			World.stageObjects.addElement(new Background(x, 218, 10, 22));
		}
		for (int i = 0; i < ENEMIES.length; i++) {
			int[] row = ENEMIES[i];
			Actor enemy;
			Vector list;
			// Any class number other than 0 to 4 falls to default and becomes a titan.
			switch (row[0]) {
			case 0:
				enemy = new Soldier(row[3], row[4]);
				list = World.soldiers;
				break;
			case 1:
				enemy = new Brute();
				list = World.brutes;
				break;
			case 2:
				enemy = new Charger();
				list = World.chargers;
				break;
			case 3:
				enemy = new Guardian();
				list = World.guardians;
				break;
			case 4:
				enemy = new Raider();
				list = World.raiders;
				break;
			default:
				enemy = new Titan();
				list = World.titans;
				break;
			}
			enemy.posX = row[1];
			enemy.posY = row[2];
			// think moves groundY one pixel a tick toward the player's row, so it has to start at
			// the enemy's own y.
			enemy.groundY = row[2];
			enemy.facing = 0;
			// waiting until the view comes near
			enemy.state = 1;
			add(list, enemy);
		}
		for (int i = 0; i < CONTAINERS.length; i++) {
			// Pickup's first argument is its state; state 0 makes it a container, and its size of
			// 10 widens the collides box by 10 each way.
			Pickup container = new Pickup(0, 10);
			container.posX = CONTAINERS[i][0];
			container.posY = CONTAINERS[i][1];
			container.contents = CONTAINERS[i][2];
			add(World.pickups, container);
		}
		Pickup weapon = new Pickup(3, 5);
		weapon.posX = 150;
		weapon.posY = 190;
		weapon.value = 6;
		add(World.pickups, weapon);
	}

	/**
	 * Keeps the rule that an actor is in both its own list and World.actors.
	 */
	private static void add(Vector list, Actor actor) {
		list.addElement(actor);
		World.actors.addElement(actor);
	}
}
