import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The base of every world object: position (posX, posY at the feet), facing (0 left, 2 right), animation,
 * ground and gravity, effect hitboxes, and the enemies' mind.
 */
public class Actor {
	// the walkable band near the bottom of the view
	public static final int BAND_TOP = 160, BAND_BOTTOM = 210;
	// frame lists by anim: 0 stand, 5 walk, 7/8/9 attack, 10 getting up, 11 knocked down
	private static final int[][] FRAMES = new int[14][];

	static {
		for (int i = 0; i < FRAMES.length; i++) {
			FRAMES[i] = new int[i == 11 ? 10 : 4];
		}
	}

	public int posX, posY, facing, kind, state, anim, frame, speed, hp, hits, groundY, maxHp, variant, ammo,
			weapon, score;
	public boolean removed;
	public int[][] animations = FRAMES;
	public Image image = Assets.fighter;
	private int step, fall, damageTaken;
	private int hitX, hitY, hitWidth, hitHeight, hitDamage, hitType;
	// an enemy's attack anim, reach in x, damage to the player and the speed it waits before attacking
	private int attackAnim, reach, damage, delay;

	public Actor() {
	}

	protected Actor(int hp, int attackAnim, int reach, int damage, int delay) {
		this.hp = hp;
		maxHp = hp;
		this.attackAnim = attackAnim;
		this.reach = reach;
		this.damage = damage;
		this.delay = delay;
	}

	public void render(Graphics g) {
		g.drawImage(image, posX, posY, Graphics.BOTTOM | Graphics.HCENTER);
	}

	public void setStep(int n) {
		step = n;
	}

	// n steps in the facing direction while walking
	public void move(int n) {
		if (anim == 5) {
			posX += (facing - 1) * step * n;
		}
	}

	// once posY reaches ground it stays there
	public void snapToGround(int ground, int kind) {
		if (posY >= ground) {
			posY = ground;
		}
	}

	public void applyGravity() {
		if (posY < groundY) {
			fall++;
			posY += fall;
		} else {
			fall = 0;
		}
	}

	// this effect hurts what it overlaps
	public void setHitbox(int x, int y, int w, int h, int damage, int type) {
		hitX = x;
		hitY = y;
		hitWidth = w;
		hitHeight = h;
		hitDamage = damage;
		hitType = type;
	}

	// the type of the first unspent hitbox overlapping the w x h box standing at (x, y), which it spends
	public int findHit(int x, int y, int w, int h) {
		for (int i = 0; i < World.effects.size(); i++) {
			Actor e = (Actor) World.effects.elementAt(i);
			if (!e.removed && e.hitWidth > 0 && Math.abs(e.hitX - x) * 2 < e.hitWidth + w && e.hitY - e.hitHeight < y
					&& y - h < e.hitY) {
				e.removed = true;
				damageTaken = e.hitDamage;
				return e.hitType;
			}
		}
		return -1;
	}

	public int damageFor(int hit) {
		return damageTaken;
	}

	public int checkGround(int x, int y) {
		return x < 0 || y < BAND_TOP || y > BAND_BOTTOM ? 1 : 0;
	}

	// the first player touches a pickup of size kind at (x, y)
	public static boolean collides(int x, int y, int kind) {
		Actor player = (Actor) World.players.elementAt(0);
		return Math.abs(player.posX - x) < 15 + kind && Math.abs(player.posY - y) < 25 + kind;
	}

	// the enemies' mind: knocked down, getting up, or going for the first player
	public void think() {
		Actor player = (Actor) World.players.elementAt(0);
		if (anim == 11) {
			posX -= facing - 1 << 1;
			if (frame >= animations[11].length - 1) {
				if (hp <= 0) {
					removed = true;
					// a held weapon drops and lands as a pickup of that weapon
					if (weapon > 0) {
						World.effects.addElement(new Effect(posX, posY, 10 + weapon, facing, ammo));
						World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
					}
				} else {
					anim = 10;
					speed = 0;
				}
			}
		} else if (hp <= 0) {
			anim = 11;
			frame = 0;
		} else if (anim == 10) {
			// 190, not 200: a guardian's getting-up speed stops at 195
			if (speed >= 190) {
				anim = 5;
			}
		} else if (anim != attackAnim) {
			facing = player.posX < posX ? 0 : 2;
			groundY += groundY < player.posY ? 1 : groundY > player.posY ? -1 : 0;
			if (Math.abs(player.posX - posX) <= reach && Math.abs(player.posY - posY) <= 8) {
				anim = 0;
				if (speed > delay) {
					anim = attackAnim;
					frame = 0;
					speed = 0;
					player.hp = Math.max(0, player.hp - damage);
				}
			} else {
				anim = 5;
			}
		}
	}
}
