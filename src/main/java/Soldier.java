/**
 * The common enemy, kinds 1-5 in two variants; variant 1 holds weapon 1. It runs its own tick.
 */
public final class Soldier extends Actor {
	public Soldier(int kind, int variant) {
		super(16 + kind * 4, 7, 25, 2 + kind / 2, 30);
		this.kind = kind;
		this.variant = variant;
		weapon = variant;
		ammo = variant * 5;
	}

	public void tick() {
		// wakes within 40 pixels past the right screen edge
		if (GameScreen.scrollX + GameCanvas.screenWidth + 40 > posX && state == 1) {
			state = 0;
		}
		if (state == 0) {
			speed++;
			think();
			frame++;
			if (frame > animations[anim].length - 1) {
				frame = 0;
				if (anim == 7) {
					anim = 5;
				}
			}
			move(1);
		}
	}
}
