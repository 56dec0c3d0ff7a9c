import java.util.Vector;

/**
 * Everything in the level. Every actor is in its own list and in actors, which is drawn and depth-sorted.
 */
public final class World {
	public static Vector backgrounds = new Vector(), actors = new Vector(), players = new Vector(),
			effects = new Vector(), soldiers = new Vector(), brutes = new Vector(), chargers = new Vector(),
			guardians = new Vector(), raiders = new Vector(), titans = new Vector(), pickups = new Vector(),
			stageObjects = new Vector();
}
