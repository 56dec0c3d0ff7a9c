import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The level music: loops while Input.musicMode is 1, stops at 0. The tune is missing: a blank MIDI placeholder.
 */
public final class SoundPlayer {
	static Player music;

	public static void play() {
		try {
			if (Input.musicMode == 1) {
				if (music == null) {
					music = Manager.createPlayer(SoundPlayer.class.getResourceAsStream("/level.mid"), "audio/midi");
					music.setLoopCount(-1);
				}
				music.start();
			} else if (music != null) {
				music.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
