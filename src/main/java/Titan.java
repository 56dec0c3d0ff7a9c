/**
 * The strongest enemy.
 */
public final class Titan extends Actor {
	public Titan() {
		super(120, 9, 32, 8, 45);
	}
}
