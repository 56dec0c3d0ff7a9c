import java.util.Vector;

/**
 * Holds the view back while a fight is on: limitX is the leftmost awake, living enemy's posX.
 */
public final class Camera {
	private static final Vector[] ENEMIES = { World.soldiers, World.brutes, World.chargers, World.guardians,
			World.raiders, World.titans };
	public int limitX = Integer.MAX_VALUE;

	public void update() {
		limitX = Integer.MAX_VALUE;
		for (int i = 0; i < ENEMIES.length; i++) {
			for (int j = 0; j < ENEMIES[i].size(); j++) {
				Actor enemy = (Actor) ENEMIES[i].elementAt(j);
				if (enemy.state == 0 && enemy.hp > 0 && enemy.posX < limitX) {
					limitX = enemy.posX;
				}
			}
		}
	}
}
