/**
 * A quick enemy that holds weapon 1.
 */
public final class Raider extends Actor {
	public Raider() {
		super(35, 7, 25, 3, 25);
		weapon = 1;
		ammo = 6;
	}
}
