/**
 * An enemy that lunges at the player from farther away (attack anim 8).
 */
public final class Charger extends Actor {
	public Charger() {
		super(40, 8, 60, 4, 50);
	}
}
