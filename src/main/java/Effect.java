import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A short-lived world object: hits, shots, bursts and drops. GameScreen moves and ends each kind.
 */
public final class Effect extends Actor {
	public int strength, offsetX, dy;
	public int[] frames = { 0, 1, 2, 3 };
	public Image[] sprites = Assets.sparks;

	public Effect(int x, int y, int kind, int facing, int strength) {
		posX = x;
		posY = y;
		this.kind = kind;
		this.facing = facing;
		this.strength = strength;
	}

	public void render(Graphics g) {
		g.drawImage(sprites[frames[frame / 2 % frames.length]], posX + offsetX, posY, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
