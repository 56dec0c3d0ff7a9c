/**
 * A heavy enemy that hits hard at close range.
 */
public final class Brute extends Actor {
	public Brute() {
		super(60, 8, 28, 5, 40);
	}
}
