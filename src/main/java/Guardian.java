/**
 * An enemy that guards with weapon 2.
 */
public final class Guardian extends Actor {
	public Guardian() {
		super(70, 9, 30, 4, 35);
		weapon = 2;
		ammo = 8;
	}
}
