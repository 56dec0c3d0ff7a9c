/**
 * The player: walks with keys 4/6 and 2/8 inside the view and the walkable band, and attacks with key 5.
 */
public final class Player extends Actor {
	// the effect kind each weapon fires
	private static final int[] SHOTS = { 0, 13, 17, 14 };

	public Player() {
		hp = 60;
		facing = 2;
	}

	public void energyTick() {
		boolean[] keys = Input.keys;
		anim = 0;
		if (keys[4] || keys[6]) {
			facing = keys[4] ? 0 : 2;
			anim = 5;
			setStep(3);
			move(1);
		}
		if (keys[2] && posY > BAND_TOP) {
			posY -= 2;
		}
		if (keys[8] && posY < BAND_BOTTOM) {
			posY += 2;
		}
		posX = Math.max(GameScreen.scrollX + 10, Math.min(GameScreen.scrollX + GameCanvas.screenWidth - 10, posX));
		if (keys[5]) {
			// once per press
			keys[5] = false;
			Effect attack;
			if (weapon > 0 && ammo > 0) {
				ammo--;
				attack = new Effect(posX + (facing - 1) * 15, posY - 10, SHOTS[weapon], facing, 0);
			} else {
				attack = new Effect(posX + (facing - 1) * 15, posY, 22, facing, 0);
				attack.setHitbox(attack.posX, attack.posY, 30, 40, 4, 2);
			}
			World.effects.addElement(attack);
			World.actors.addElement(attack);
		}
	}
}
