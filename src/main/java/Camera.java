import java.util.Vector;

/**
 * Holds the view back while a fight is on: limitX is the leftmost awake, living enemy's posX.
 */
public final class Camera {
	public int limitX = Integer.MAX_VALUE;

	public void update() {
		Vector[] enemies = { World.soldiers, World.brutes, World.chargers, World.guardians, World.raiders,
				World.titans };
		limitX = Integer.MAX_VALUE;
		for (int i = 0; i < enemies.length; i++) {
			for (int j = 0; j < enemies[i].size(); j++) {
				Actor enemy = (Actor) enemies[i].elementAt(j);
				if (enemy.state == 0 && enemy.hp > 0 && enemy.posX < limitX) {
					limitX = enemy.posX;
				}
			}
		}
	}
}
