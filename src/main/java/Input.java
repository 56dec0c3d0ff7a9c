/**
 * Global input and settings: the keys held, the sound switches, and the shared sky, camera and menus.
 */
public final class Input {
	public static boolean[] keys = new boolean[13];
	public static boolean soundOn = true;
	// row 3 of the pause menu: 0 music off, 1 background music
	public static int musicMode = 0;
	public static Sky skyRenderer = new Sky();
	public static Camera camera = new Camera();
	public static Menu saveMenu = new Menu("Dùng item", new String[] { "", "", "", "" });
	public static Menu confirmMenu = new Menu("Thoát", new String[] { "Có", "Không" });

	// clears all keys, so a press acts once
	public static void consume() {
		for (int i = 0; i < keys.length; i++) {
			keys[i] = false;
		}
	}
}
