/**
 * Random numbers for the game.
 */
public final class Random {
	private static final java.util.Random generator = new java.util.Random();

	// lo <= n < hi
	public static int between(int lo, int hi) {
		return lo + generator.nextInt(hi - lo);
	}
}
