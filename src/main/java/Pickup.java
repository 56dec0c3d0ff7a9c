/**
 * A container (state 0) or an item to collect: 1-3 weapon, 4 score, 5 heal. kind is its size.
 */
public final class Pickup extends Actor {
	public int value, life, contents, collTick, scoreTier, itemTier;
	public boolean collected;

	public Pickup(int state, int kind) {
		this.state = state;
		this.kind = kind;
		image = Assets.item;
	}
}
