import javax.microedition.lcdui.Image;

/**
 * The game's images. The art is missing: each one is a blank placeholder of its size.
 */
public final class Assets {
	public static Image menuSheet = Image.createImage(121, 85);
	public static Image menuBarIcon = Image.createImage(12, 12);
	public static Image hudIcon = Image.createImage(12, 12);
	// 15 icons of 12 x 12: soldier kinds by variant, then brute, titan, guardian, charger, raider
	public static Image enemyIcons = Image.createImage(180, 12);
	public static Image fighter = Image.createImage(20, 40);
	public static Image item = Image.createImage(10, 10);
	public static Image scenery = Image.createImage(60, 50);
	private static Image spark = Image.createImage(8, 8);
	public static Image[] sparks = { spark, spark, spark, spark };
}
