/*
 * Runs one in-level screen of the game, with update advancing the simulation and the pause menu
 * and render drawing the result. Each update sorts actors by height, steps every effect by its
 * kind, drives the enemy groups, resolves pickups, prunes old backgrounds and eases the camera
 * toward the player; while the menu is open it only slides the panel in and reads menu keys. All
 * game objects live in the static World vectors, and every effect, enemy or pickup is also held in
 * World.actors, so removals and additions are done on both lists together. The hud fields, scroll
 * position and menuIndex written by update are what render reads when it draws the next frame.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameScreen extends GameCanvas {
	/**
	 * Camera position that update computes each tick before easing scrollX and scrollY toward it.
	 */
	private int targetX, targetY;

	/**
	 * scrollX and scrollY are the view's top-left corner in world coordinates; maxScrollX is the
	 * furthest scrollX reached, which limits backward scrolling. hudValue, hudMaxHp and
	 * hudIconIndex describe the enemy whose hp changed most recently, and -1 means no enemy is
	 * shown.
	 */
	public static int scrollX, scrollY, levelIndex = 0, maxScrollX = 0, hudValue, hudIconIndex = -1, hudMaxHp,
			skyType = 1;
	/**
	 * The velocities and sub-pixel remainders are in 1/16 pixel units for the camera easing;
	 * menuIndex is the highlighted menu row.
	 */
	private static int velocityX, velocityY, subPixelX, subPixelY, menuIndex;

	/**
	 * While set, render shows a dimmed banner and update ignores every menu key.
	 */
	public static boolean quickPlay = false;
	private static boolean menuOpen = false;
	public static int[] slots = new int[4];
	private static String[] itemLabels;
	private static String[] toggleLabels;
	/**
	 * Toggled at random by update while sound is off; it decides whether drawBlink is called.
	 */
	private boolean blinkOn = true;

	static {
		// Row order matters: rows 0 to 2 are acted on by the select key, and the last two rows are
		// settings changed with left and right.
		itemLabels = new String[] { "Tiếp tục", "Dùng item", "Thoát", "gamesite.example", "Hiệu ứng" };
		// Indexed by Input.musicMode, which the menu code keeps at 0 or 1.
		toggleLabels = new String[] { "Tắt", "Nền" };
	}

	/**
	 * Draws in world coordinates after translating by the scroll offset, so every screen-fixed
	 * element is placed at scrollX or scrollY plus its screen position. The order is sky,
	 * backgrounds, actors, world, overlays and HUD, then the menu, the quick-play banner or the
	 * corner icon on top.
	 */
	@Override
	public void render(Graphics g) {
		g.translate(-scrollX, -scrollY);
		Input.skyRenderer.render(g, skyType);
		// Updated before the layers are drawn, so the camera state used this frame is current.
		Input.camera.update();
		for (int i = 0; i < World.backgrounds.size(); i++) {
			((Background) World.backgrounds.elementAt(i)).render(g);
			Background bg = (Background) World.backgrounds.elementAt(i);
			// Visibility test for one background: it overlaps the view when its left edge lies
			// between scrollX - width and the right screen edge; with scrollX 200, width 100 and
			// screenWidth 240, posX must be between 100 and 440.
			if (bg.posX > scrollX - bg.width && bg.posX < scrollX + GameCanvas.screenWidth) {
				bg.render(g);
			}
		}
		for (int i = 0; i < World.actors.size(); i++) {
			Actor actor = (Actor) World.actors.elementAt(i);
			// Actors are drawn when within 40 pixels outside either side of the view, so sprites
			// reaching past their origin do not pop in at the edges.
			if (actor.posX > scrollX - 40 && actor.posX < scrollX + GameCanvas.screenWidth + 40) {
				actor.render(g);
			}
			// posX -100 is the marker update writes on many expired effects, so such actors are
			// dropped from the draw list here as well.
			if (actor.posX == -100) {
				World.actors.removeElementAt(i);
			}
		}
		drawWorld(g);
		drawOverlay(g, hudValue, hudMaxHp, hudIconIndex);
		Overlay.render(g);
		GameCanvas.drawHud(g);

		if (quickPlay) {
			GameCanvas.drawDim(g);
			GameCanvas.drawBanner(g, 5, "Qua nhanh");
		} else if (menuOpen) {
			// The highlight bar is the label width plus 10 pixels; the last two rows get 26 more
			// to cover the ": value" text appended to them below.
			int barWidth = Text.metrics.width(itemLabels[menuIndex]) + 10;
			if (menuIndex == itemLabels.length - 1 || menuIndex == itemLabels.length - 2)
				barWidth += 26;
			// The panel image is drawn in two parts, the second 74 pixels lower, from panelY,
			// which update slides down while the menu opens.
			g.drawRegion(Assets.menuSheet, 0, 0, 121, 74, 0, scrollX + GameCanvas.centerX - 60,
					scrollY + GameCanvas.panelY - 4, 0);
			g.drawRegion(Assets.menuSheet, 0, 50, 121, 35, 0, scrollX + GameCanvas.centerX - 60,
					scrollY + GameCanvas.panelY + 70, 0);
			g.setColor(0);
			// Rows are 20 pixels apart from panelY + 2, so with menuIndex 2 the 17-pixel bar
			// starts at panelY + 42, centred on centerX.
			g.fillRoundRect(scrollX + GameCanvas.centerX - barWidth / 2,
					scrollY + GameCanvas.panelY + 2 + menuIndex * 20, barWidth, 17, 5, 5);
			// The last row shows the sound state, the row before it the music mode label; the
			// other rows show their text alone.
			for (int i = 0; i < itemLabels.length; i++) {
				if (i == itemLabels.length - 1) {
					String state = Input.soundOn ? "Bật" : "Tắt";
					Text.painter.draw(g, itemLabels[i] + ": " + state, scrollX + GameCanvas.centerX,
							scrollY + GameCanvas.panelY + 3 + i * 20, 2);
				} else if (i == itemLabels.length - 2) {
					Text.painter.draw(g, itemLabels[i] + ": " + toggleLabels[Input.musicMode],
							scrollX + GameCanvas.centerX, scrollY + GameCanvas.panelY + 3 + i * 20, 2);
				} else {
					Text.painter.draw(g, itemLabels[i], scrollX + GameCanvas.centerX,
							scrollY + GameCanvas.panelY + 3 + i * 20, 2);
				}
			}
			g.drawImage(Assets.menuBarIcon, scrollX + 5, scrollY + GameCanvas.screenHeight - 17, 0);
		} else {
			// With no menu or banner, the normal icon is drawn at the bottom-left corner.
			g.drawImage(Assets.hudIcon, scrollX + 5, scrollY + GameCanvas.screenHeight - 17, 0);
		}
	}

	/**
	 * Advances one tick. While the menu is closed the world simulation runs; while it is open only
	 * the panel animation runs. Menu keys, the sound-off extras and the mode call follow in either
	 * case.
	 */
	@Override
	public void update() {
		if (!menuOpen) {
			// order actors by vertical position so lower ones are drawn on top
			Vector items = World.actors;
			int n = items.size();
			// Exchange sort into ascending posY: whenever a later actor is higher than the one
			// held at i, they swap and the held actor becomes the swapped-in one, so after pass i
			// index i holds the smallest posY of the rest.
			for (int i = 0; i < n - 1; i++) {
				Actor first = (Actor) items.elementAt(i);
				for (int j = i + 1; j < n; j++) {
					Actor second = (Actor) items.elementAt(j);
					if (first.posY > second.posY) {
						items.setElementAt(first, j);
						items.setElementAt(second, i);
						first = second;
					}
				}
			}

			for (int i = 0; i < World.players.size(); i++) {
				((Player) World.players.elementAt(i)).energyTick();
			}
			// Each effect's frame counts up once per tick before its kind is handled. In movement
			// code, facing - 1 is -1 for facing 0 and +1 for facing 2, and a shift such as facing
			// - 1 << 2 applies to the difference, giving -4 or +4.
			for (int i = 0; i < World.effects.size(); i++) {
				Effect c = (Effect) World.effects.elementAt(i);
				c.frame++;
				switch (c.kind) {
				// Waits 8 frames, then flies 10 pixels a tick while rising strength*3 per tick
				// until frame 16 and falling strength*4 after; it ends after frame 32 or once its
				// removed flag is set.
				case 19: {
					if (c.frame > 8) {
						c.posX = c.posX + (c.facing - 1) * 10;
						if (c.frame < 16) {
							c.posY = c.posY - c.strength * 3;
						} else {
							c.posY = c.posY + c.strength * 4;
						}
					}
					c.setHitbox(c.posX, c.posY, 20, 25, 12, 0);
					if (c.frame > 32 || c.removed) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Each sprite frame lasts 2 ticks, so with 4 frames it ends when frame/2 exceeds
				// 3, at frame 8; from frame 4 on its drawing offset drifts 12 pixels a tick.
				case 1: {
					if (c.frame / 2 > c.frames.length - 1) {
						c.frame = 0;
						World.effects.removeElement(c);
						World.actors.removeElement(c);
					}
					if (c.frame / 2 > 1) {
						c.offsetX = c.offsetX + (c.facing - 1) * 12;
					}
					break;
				}
				// Like kind 1 but sized by sprites, with a 4-pixel drift once frame/2 passes 4.
				case 2: {
					if (c.frame / 2 > c.sprites.length - 1) {
						c.frame = 0;
						World.effects.removeElement(c);
						World.actors.removeElement(c);
					}
					if (c.frame / 2 > 4) {
						c.offsetX = c.offsetX + (c.facing - 1 << 2);
					}
					break;
				}
				// Ends once frame/2 passes 4, that is at frame 10.
				case 4: {
					if (c.frame / 2 > 4) {
						c.frame = 0;
						World.effects.removeElement(c);
						World.actors.removeElement(c);
					}
					break;
				}
				// Three ticks per step here, ending once frame/3 passes 5, at frame 18.
				case 5: {
					if (c.frame / 3 > 5) {
						c.frame = 0;
						World.effects.removeElement(c);
						World.actors.removeElement(c);
					}
					break;
				}
				// Moves 4 pixels a tick with no time limit, ending only when 30 pixels outside
				// either side of the view.
				case 26: {
					c.posX = c.posX + (c.facing - 1 << 2);
					if (c.posX < scrollX - 30 || c.posX > scrollX + GameCanvas.screenWidth + 30) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Ends when it lies more than 120 pixels left of a point 30 pixels inside the
				// right edge; with scrollX 0 and screenWidth 240 that is posX below 90.
				case 3: {
					if (scrollX + GameCanvas.screenWidth - 30 - c.posX > 120) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
					}
					break;
				}
				// Moves 12 pixels a tick and ends 40 pixels outside the view or when flagged
				// removed.
				case 6: {
					c.posX = c.posX + (c.facing - 1) * 12;
					if (c.posX < scrollX - 40 || c.posX > scrollX + GameCanvas.screenWidth + 40 || c.removed) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
					}
					break;
				}
				case 7: {
					if (c.frame > 5) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
					}
					break;
				}
				case 8: {
					if (c.frame / 2 > 4) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
					}
					break;
				}
				// dy falls by 2 per tick before frame 4 and rises by 2 until frame 12, then stays
				// 0, with offsetX gaining 2 a tick meanwhile; posY then moves by dy and the effect
				// ends after frame 20.
				case 9: {
					if (c.frame < 4) {
						c.dy = c.dy - 2;
						c.offsetX = c.offsetX + 2;
					} else if (c.frame < 12) {
						c.dy = c.dy + 2;
						c.offsetX = c.offsetX + 2;
					} else {
						c.dy = 0;
					}
					c.posY = c.posY + c.dy;
					if (c.frame > 20) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// frame is incremented a second time here, so this kind counts two per tick: it
				// rises 4 a tick until frame 8, falls 4 until 24, then waits, and after frame 33
				// it is replaced by a kind 9 effect 6 pixels left and 20 up.
				case 10: {
					c.frame++;
					if (c.frame > 33) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						World.effects.addElement(new Effect(c.posX - 6, c.posY - 20, 9, c.facing, 0));
						World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
					} else if (c.frame < 8) {
						c.posX = c.posX + (c.facing - 1 << 3);
						c.posY = c.posY - 4;
					} else if (c.frame < 24) {
						c.posX = c.posX + (c.facing - 1 << 3);
						c.posY = c.posY + 4;
					}
					break;
				}
				// Both kinds arc up for 5 frames then down for 5, then turn into a pickup built
				// from kind - 10 (11 gives 1, 12 gives 2) that carries the effect's strength as
				// its value.
				case 11:
				case 12: {
					if (c.frame < 5) {
						c.posX = c.posX + 6 * (c.facing - 1);
						c.posY = c.posY - 3;
					} else if (c.frame < 10) {
						c.posX = c.posX + 6 * (c.facing - 1);
						c.posY = c.posY + 2;
					} else {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						Pickup p = new Pickup(c.kind - 10, 0);
						p.posX = c.posX - 10;
						p.posY = c.posY - 10;
						p.value = c.strength;
						World.pickups.addElement(p);
						World.actors.addElement(World.pickups.elementAt(World.pickups.size() - 1));
					}
					break;
				}
				// Moves 8 pixels a tick after frame 5 while dropping strength per tick, with a 25
				// by 25 hitbox refreshed each tick; it ends outside the 40-pixel margin or after
				// frame 28.
				case 13: {
					if (c.frame > 5) {
						c.posX = c.posX + (c.facing - 1 << 3);
					}
					c.posY = c.posY + c.strength;
					c.setHitbox(c.posX, c.posY, 25, 25, 8, 0);
					if (c.posX < scrollX - 40 || c.posX > scrollX + GameCanvas.screenWidth + 40 || c.frame > 28) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Moves 10 pixels a tick from the start and ends after frame 11.
				case 14: {
					c.posX = c.posX + (c.facing - 1) * 10;
					c.setHitbox(c.posX, c.posY, 22, 30, 12, 0);
					if (c.frame > 11) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Holds still for 11 frames, then moves 15 a tick until it ends after frame 26.
				case 15: {
					if (c.frame > 11) {
						c.posX = c.posX + (c.facing - 1) * 15;
					}
					c.setHitbox(c.posX, c.posY, 20, 30, 12, 0);
					if (c.frame > 26) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Same pattern as kind 15 but starting after frame 7 with a taller 25 by 40
				// hitbox.
				case 16: {
					if (c.frame > 7) {
						c.posX = c.posX + (c.facing - 1) * 15;
					}
					c.setHitbox(c.posX, c.posY, 25, 40, 12, 0);
					if (c.frame > 26) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Moves 8 a tick after frame 3 and drops by strength per tick; its hitbox call is
				// the only one passing 1 as the last argument.
				case 17: {
					if (c.frame > 3) {
						c.posX = c.posX + (c.facing - 1 << 3);
					}
					c.posY = c.posY + c.strength;
					c.setHitbox(c.posX, c.posY, 5, 10, 10, 1);
					if (c.frame > 26 || c.removed) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Moves 12 a tick after frame 6 and ends after frame 32 or when flagged removed.
				case 18: {
					if (c.frame > 6) {
						c.posX = c.posX + (c.facing - 1) * 12;
					}
					c.setHitbox(c.posX, c.posY, 20, 25, 8, 0);
					if (c.frame > 32 || c.removed) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// On frame 4 it spawns a kind 21 effect 40 pixels ahead in its facing direction
				// and 10 lower, then ends after frame 7.
				case 20: {
					if (c.frame == 4) {
						World.effects.addElement(new Effect(c.posX + (c.facing - 1) * 40, c.posY + 10, 21, c.facing, 0));
						World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
					}
					if (c.frame > 7) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// The effect spawned by kind 20: moves 12 a tick after frame 5 with a 30 by 60
				// hitbox.
				case 21: {
					if (c.frame > 5) {
						c.posX = c.posX + (c.facing - 1) * 12;
					}
					c.setHitbox(c.posX, c.posY, 30, 60, 12, 0);
					if (c.frame > 24 || c.removed) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Ends as soon as frame passes 1.
				case 22: {
					if (c.frame > 1) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				case 23: {
					c.posX = c.posX + (c.facing - 1) * 12;
					c.setHitbox(c.posX, c.posY, 25, 20, 12, 0);
					if (c.frame > 20) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Has no timer; it ends once it lies more than 68 pixels behind the furthest
				// scroll position.
				case 24: {
					if (c.posX < maxScrollX - 68) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				// Rises 3 pixels a tick and ends after frame 15; the enemy loops below spawn it on
				// a fifth counted hit.
				case 25: {
					c.posY = c.posY - 3;
					if (c.frame > 15) {
						World.effects.removeElement(c);
						World.actors.removeElement(c);
						c.posX = -100;
					}
					break;
				}
				}
			}
			// Each soldier is ticked unconditionally, unlike the other enemy groups, which wait
			// for their activation check.
			for (int i = 0; i < World.soldiers.size(); i++) {
				Soldier soldier = (Soldier) World.soldiers.elementAt(i);
				// hp before this tick, compared at the end to decide whether the HUD should show
				// this soldier.
				int prevHp = soldier.hp;
				// A removed soldier leaves both lists but is still processed for the rest of this
				// tick.
				if (soldier.removed) {
					World.soldiers.removeElement(soldier);
					World.actors.removeElement(soldier);
				}
				// Kinds 1, 2 and 5 step 3, kind 3 steps 4, kind 4 steps 2, and any other kind
				// keeps its previous step.
				switch (soldier.kind) {
				case 1:
				case 2:
				case 5: {
					soldier.setStep(3);
					break;
				}
				case 3: {
					soldier.setStep(4);
					break;
				}
				case 4: {
					soldier.setStep(2);
					break;
				}
				}
				soldier.tick();
				if (soldier.state == 0) {
					soldier.snapToGround(soldier.groundY, soldier.kind);
				}
				// States 0 and 2 take gravity unless in anim 11 or 13, and only these states check
				// for hits.
				if (soldier.state == 2 || soldier.state == 0) {
					if (soldier.anim != 11 && soldier.anim != 13) {
						soldier.applyGravity();
					}
					// A hit code other than -1 costs damageFor(code) hp; code 2 is also counted,
					// and the fifth counted hit resets the count, starts anim 11 and spawns a kind
					// 25 effect above the soldier.
					int hit = soldier.findHit(soldier.posX, soldier.posY, 20, 40);
					if (hit != -1) {
						soldier.hp -= soldier.damageFor(hit);
						if (hit == 2) {
							soldier.hits = soldier.hits + 1;
						}
						if (soldier.hits > 4) {
							soldier.frame = 0;
							soldier.anim = 11;
							soldier.hits = 0;
							World.effects.addElement(new Effect(soldier.posX,
									GameCanvas.screenHeight - 165 + soldier.posY - 30, 25, soldier.facing, 4));
							World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
						}
					}
				}
				// Soldier hp is clamped at 0 here.
				if (soldier.hp < 0) {
					soldier.hp = 0;
				}
				if (prevHp != soldier.hp) {
					hudValue = soldier.hp;
					// two HUD icons per soldier kind
					hudIconIndex = (soldier.kind - 1 << 1) + soldier.variant;
					hudMaxHp = soldier.maxHp;
				}
			}
			// Brutes, chargers, guardians, raiders and titans share one pattern with their own
			// numbers: wake up near the view, build speed, think, advance the animation, move,
			// snap and fall, take hits, then report hp changes.
			for (int i = 0; i < World.brutes.size(); i++) {
				Brute brute = (Brute) World.brutes.elementAt(i);
				int prevHp = brute.hp;
				if (brute.removed) {
					World.brutes.removeElement(brute);
					World.actors.removeElement(brute);
				}
				// An enemy in state 1 waits until its posX is within 40 pixels past the right
				// edge; with scrollX 300 and screenWidth 240 it wakes below 580.
				if (scrollX + GameCanvas.screenWidth + 40 > brute.posX) {
					if (brute.state == 1) {
						brute.state = 0;
					}
				}
				// Speed grows by 1 a tick, or by 15 in anim 10 while still under 200, so it can
				// pass 200 by up to 14.
				if (brute.state == 0) {
					if (brute.anim != 10) {
						brute.speed = brute.speed + 1;
					} else if (brute.speed < 200) {
						brute.speed = brute.speed + 15;
					}
					brute.think();
					brute.frame = brute.frame + 1;
					// When an animation runs out, frame wraps to 0 and anim 8 goes back to anim 5.
					if (brute.frame > brute.animations[brute.anim].length - 1) {
						brute.frame = 0;
						if (brute.anim == 8) {
							brute.anim = 5;
						}
					}
					// The step is set before move, since move uses it this tick.
					brute.setStep(4);
					brute.move(1);
					// Anim 8 skips the ground snap and anim 8, 11 and 13 skip gravity.
					if (brute.anim != 8) {
						brute.snapToGround(brute.groundY, brute.kind);
					}
					if (brute.anim != 11 && brute.anim != 13 && brute.anim != 8) {
						brute.applyGravity();
					}
					int hit = brute.findHit(brute.posX, brute.posY, 20, 40);
					if (hit != -1) {
						brute.hp = brute.hp - brute.damageFor(hit);
						if (hit == 2) {
							brute.hits = brute.hits + 1;
						}
						if (brute.hits > 4) {
							brute.frame = 0;
							brute.anim = 11;
							brute.hits = 0;
							World.effects.addElement(new Effect(brute.posX,
									GameCanvas.screenHeight - 165 + brute.posY - 30, 25, brute.facing, 1));
							World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
						}
					}
					if (prevHp != brute.hp) {
						hudValue = brute.hp;
						// Fixed HUD icons follow the soldier range: brute 10, titan 11, guardian
						// 12, charger 13 and raider 14.
						hudIconIndex = 10;
						hudMaxHp = brute.maxHp;
					}
				}
			}
			for (int i = 0; i < World.chargers.size(); i++) {
				Charger charger = (Charger) World.chargers.elementAt(i);
				int prevHp = charger.hp;
				if (charger.removed) {
					World.chargers.removeElement(charger);
					World.actors.removeElement(charger);
				}
				if (scrollX + GameCanvas.screenWidth + 40 > charger.posX) {
					if (charger.state == 1) {
						charger.state = 0;
					}
				}
				if (charger.state == 0) {
					if (charger.anim != 10) {
						charger.speed = charger.speed + 1;
					} else if (charger.speed < 200) {
						charger.speed = charger.speed + 18;
					}
					charger.think();
					charger.frame = charger.frame + 1;
					if (charger.frame > charger.animations[charger.anim].length - 1) {
						charger.frame = 0;
						if (charger.anim == 8 || charger.anim == 9) {
							charger.anim = 5;
						}
					}
					// During anim 8 the charger also lunges 10 pixels a tick in its facing
					// direction before move runs.
					if (charger.anim == 8) {
						charger.posX = charger.posX + (charger.facing - 1) * 10;
					}
					charger.setStep(6);
					charger.move(1);
					if (charger.anim != 8 && charger.anim != 9) {
						charger.snapToGround(charger.groundY, charger.kind);
					}
					if (charger.anim != 11 && charger.anim != 13 && charger.anim != 8) {
						charger.applyGravity();
					}
					int hit = charger.findHit(charger.posX, charger.posY, 20, 40);
					if (hit != -1) {
						charger.hp = charger.hp - charger.damageFor(hit);
						if (hit == 2) {
							charger.hits = charger.hits + 1;
						}
						if (charger.hits > 4) {
							charger.frame = 0;
							charger.anim = 11;
							charger.hits = 0;
							World.effects.addElement(new Effect(charger.posX,
									GameCanvas.screenHeight - 165 + charger.posY - 30, 25, charger.facing, 1));
							World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
						}
					}
					if (prevHp != charger.hp) {
						hudValue = charger.hp;
						hudIconIndex = 13;
						hudMaxHp = charger.maxHp;
					}
				}
			}
			// Guardians step 3, cap speed near 190 and skip gravity in anim 8 and 9 as well.
			for (int i = 0; i < World.guardians.size(); i++) {
				Guardian guardian = (Guardian) World.guardians.elementAt(i);
				int prevHp = guardian.hp;
				if (guardian.removed) {
					World.guardians.removeElement(guardian);
					World.actors.removeElement(guardian);
				}
				if (scrollX + GameCanvas.screenWidth + 40 > guardian.posX) {
					if (guardian.state == 1) {
						guardian.state = 0;
					}
				}
				if (guardian.state == 0) {
					if (guardian.anim != 10) {
						guardian.speed = guardian.speed + 1;
					} else if (guardian.speed < 190) {
						guardian.speed = guardian.speed + 15;
					}
					guardian.think();
					guardian.frame = guardian.frame + 1;
					if (guardian.frame > guardian.animations[guardian.anim].length - 1) {
						guardian.frame = 0;
						if (guardian.anim == 8 || guardian.anim == 9) {
							guardian.anim = 5;
						}
					}
					guardian.setStep(3);
					guardian.move(1);
					if (guardian.anim != 8 && guardian.anim != 9) {
						guardian.snapToGround(guardian.groundY, guardian.kind);
					}
					if (guardian.anim != 11 && guardian.anim != 13 && guardian.anim != 8 && guardian.anim != 9) {
						guardian.applyGravity();
					}
					int hit = guardian.findHit(guardian.posX, guardian.posY, 20, 40);
					if (hit != -1) {
						guardian.hp = guardian.hp - guardian.damageFor(hit);
						if (hit == 2) {
							guardian.hits = guardian.hits + 1;
						}
						if (guardian.hits > 4) {
							guardian.frame = 0;
							guardian.anim = 11;
							guardian.hits = 0;
							World.effects.addElement(new Effect(guardian.posX,
									GameCanvas.screenHeight - 165 + guardian.posY - 30, 25, guardian.facing, 1));
							World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
						}
					}
					if (prevHp != guardian.hp) {
						hudValue = guardian.hp;
						hudIconIndex = 12;
						hudMaxHp = guardian.maxHp;
					}
				}
			}
			for (int i = 0; i < World.raiders.size(); i++) {
				Raider raider = (Raider) World.raiders.elementAt(i);
				int prevHp = raider.hp;
				if (raider.removed) {
					World.raiders.removeElement(raider);
					World.actors.removeElement(raider);
				}
				if (scrollX + GameCanvas.screenWidth + 40 > raider.posX) {
					if (raider.state == 1) {
						raider.state = 0;
					}
				}
				if (raider.state == 0) {
					if (raider.anim != 10) {
						raider.speed = raider.speed + 1;
					} else if (raider.speed < 190) {
						raider.speed = raider.speed + 20;
					}
					raider.think();
					raider.frame = raider.frame + 1;
					if (raider.frame > raider.animations[raider.anim].length - 1) {
						raider.frame = 0;
						// Raiders also return to anim 5 from anim 7, and skip the ground snap
						// during it.
						if (raider.anim == 8 || raider.anim == 9 || raider.anim == 7) {
							raider.anim = 5;
						}
					}
					raider.setStep(4);
					raider.move(1);
					if (raider.anim != 8 && raider.anim != 9 && raider.anim != 7) {
						raider.snapToGround(raider.groundY, raider.kind);
					}
					if (raider.anim != 11 && raider.anim != 13 && raider.anim != 8 && raider.anim != 9) {
						raider.applyGravity();
					}
					int hit = raider.findHit(raider.posX, raider.posY, 20, 40);
					if (hit != -1) {
						raider.hp = raider.hp - raider.damageFor(hit);
						if (hit == 2) {
							raider.hits = raider.hits + 1;
						}
						if (raider.hits > 4) {
							raider.frame = 0;
							raider.anim = 11;
							raider.hits = 0;
							World.effects.addElement(new Effect(raider.posX,
									GameCanvas.screenHeight - 165 + raider.posY - 30, 25, raider.facing, 1));
							World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
						}
					}
					if (prevHp != raider.hp) {
						hudValue = raider.hp;
						hudIconIndex = 14;
						hudMaxHp = raider.maxHp;
					}
				}
			}
			// Titans cap speed near 240 and add only 10 a tick in anim 10.
			for (int i = 0; i < World.titans.size(); i++) {
				Titan titan = (Titan) World.titans.elementAt(i);
				int prevHp = titan.hp;
				if (titan.removed) {
					World.titans.removeElement(titan);
					World.actors.removeElement(titan);
				}
				if (scrollX + GameCanvas.screenWidth + 40 > titan.posX) {
					if (titan.state == 1) {
						titan.state = 0;
					}
				}
				if (titan.state == 0) {
					if (titan.anim != 10) {
						titan.speed = titan.speed + 1;
					} else if (titan.speed < 240) {
						titan.speed = titan.speed + 10;
					}
					titan.think();
					titan.frame = titan.frame + 1;
					if (titan.frame > titan.animations[titan.anim].length - 1) {
						titan.frame = 0;
						if (titan.anim == 8 || titan.anim == 9) {
							titan.anim = 5;
						}
					}
					titan.setStep(4);
					titan.move(1);
					if (titan.anim != 8 && titan.anim != 9) {
						titan.snapToGround(titan.groundY, titan.kind);
					}
					if (titan.anim != 11 && titan.anim != 13 && titan.anim != 8 && titan.anim != 9) {
						titan.applyGravity();
					}
					int hit = titan.findHit(titan.posX, titan.posY, 20, 40);
					if (hit != -1) {
						titan.hp = titan.hp - titan.damageFor(hit);
						if (hit == 2) {
							titan.hits = titan.hits + 1;
						}
						if (titan.hits > 4) {
							titan.frame = 0;
							titan.anim = 11;
							titan.hits = 0;
							World.effects.addElement(new Effect(titan.posX,
									GameCanvas.screenHeight - 165 + titan.posY - 30, 25, titan.facing, 1));
							World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
						}
					}
					if (prevHp != titan.hp) {
						hudValue = titan.hp;
						hudIconIndex = 11;
						hudMaxHp = titan.maxHp;
					}
				}
			}
			// life counts every pickup's ticks; the other states ignore the player for the first 5
			// ticks and, when empty, expire after 10.
			for (int i = 0; i < World.pickups.size(); i++) {
				Pickup pickup = (Pickup) World.pickups.elementAt(i);
				pickup.life++;
				switch (pickup.state) {
				// State 0 is a container: when hit or touching ground it is marked collected once
				// and bursts into three kind 8 effects 6 pixels apart plus one kind 9 effect.
				case 0: {
					if (pickup.findHit(pickup.posX, pickup.posY, 10, 30) != -1
							|| pickup.checkGround(pickup.posX, pickup.posY) != 0) {
						if (!pickup.collected) {
							pickup.collected = true;
							for (int j = 0; j < 3; j++) {
								World.effects.addElement(
										new Effect(pickup.posX - 18 + j * 6, pickup.posY - 20, 8, pickup.facing, 0));
								World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
							}
							World.effects.addElement(new Effect(pickup.posX - 6, pickup.posY - 20, 9, pickup.facing, 0));
							World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
						}
					}
					break;
				}
				case 1:
				case 3: {
					// An empty pickup disappears after 10 ticks; otherwise touching it after 5
					// ticks sets the player's ammo to its value and the weapon to its state.
					if (pickup.value <= 0 && pickup.life > 10) {
						World.pickups.removeElement(pickup);
						World.actors.removeElement(pickup);
					} else if (Actor.collides(pickup.posX, pickup.posY, pickup.kind)) {
						if (pickup.life > 5) {
							World.pickups.removeElement(pickup);
							World.actors.removeElement(pickup);
							Actor player = (Player) World.players.elementAt(0);
							player.ammo = pickup.value;
							player.weapon = pickup.state;
						}
					}
					break;
				}
				case 2: {
					if (pickup.value <= 0 && pickup.life > 10) {
						World.pickups.removeElement(pickup);
						World.actors.removeElement(pickup);
					} else if (Actor.collides(pickup.posX, pickup.posY, pickup.kind)) {
						if (pickup.life > 5) {
							World.pickups.removeElement(pickup);
							World.actors.removeElement(pickup);
							Actor player = (Player) World.players.elementAt(0);
							player.ammo = pickup.value;
							player.weapon = 2;
						}
					}
					break;
				}
				case 4: {
					if (Actor.collides(pickup.posX, pickup.posY, pickup.kind)) {
						if (pickup.life > 5) {
							World.pickups.removeElement(pickup);
							World.actors.removeElement(pickup);
							Actor player = (Player) World.players.elementAt(0);
							// Score pickups give 500, 300 or 150 for tiers 1 to 3; any other tier
							// gives nothing.
							switch (pickup.scoreTier) {
							case 1: {
								player.score = player.score + 500;
								break;
							}
							case 2: {
								player.score = player.score + 300;
								break;
							}
							case 3: {
								player.score = player.score + 150;
								break;
							}
							}
						}
					}
					break;
				}
				case 5: {
					if (Actor.collides(pickup.posX, pickup.posY, pickup.kind)) {
						if (pickup.life > 5) {
							World.pickups.removeElement(pickup);
							World.actors.removeElement(pickup);
							Actor player = (Player) World.players.elementAt(0);
							// Health tiers add 40, 20, 60 or 20 hp, and the player's hp is then
							// capped at 60.
							switch (pickup.itemTier) {
							case 1: {
								player.hp = player.hp + 40;
								break;
							}
							case 2: {
								player.hp = player.hp + 20;
								break;
							}
							case 3: {
								player.hp = player.hp + 60;
								break;
							}
							case 4: {
								player.hp = player.hp + 20;
								break;
							}
							}
							if (player.hp > 60) {
								player.hp = 60;
							}
						}
					}
					break;
				}
				}
				// A collected container waits 10 ticks, then drops a pickup of its contents 5 left
				// and 20 up, with a random tier for contents 4 and 5, and removes itself.
				if (pickup.collected) {
					pickup.collTick = pickup.collTick + 1;
					if (pickup.collTick >= 10) {
						Pickup newItem = new Pickup(pickup.contents, 0);
						if (pickup.contents == 4) {
							newItem.scoreTier = Random.between(1, 4);
						} else if (pickup.contents == 5) {
							newItem.itemTier = Random.between(1, 5);
						}
						newItem.posX = pickup.posX - 5;
						newItem.posY = pickup.posY - 20;
						World.pickups.addElement(newItem);
						World.actors.addElement(World.pickups.elementAt(World.pickups.size() - 1));
						pickup.collTick = 0;
						World.pickups.removeElement(pickup);
						World.actors.removeElement(pickup);
					}
				}
			}
			for (int i = 0; i < World.backgrounds.size(); i++) {
				Background bg = (Background) World.backgrounds.elementAt(i);
				// A background is dropped once its right edge lies 80 pixels left of maxScrollX,
				// the furthest back the camera may return.
				if (bg.posX < maxScrollX - 80 - bg.width) {
					World.backgrounds.removeElement(bg);
				}
			}
			Player p = (Player) World.players.elementAt(0);
			// The target looks 40 pixels ahead in the player's facing direction, and none for
			// facing 1, then centres the player; the vertical target applies the -165 offset and
			// panel height to posY.
			targetX = p.posX + (p.facing - 1) * 40 - (GameCanvas.screenWidth / 2);
			targetY = -165 + p.posY + GameCanvas.panelHeight;
			if (targetX > Input.camera.limitX) {
				targetX = Input.camera.limitX;
			}
			// Clamps are applied in order and the last wins, so the 80-pixel backtrack limit
			// overrides the level right limit and zero.
			if (levelIndex < LevelData.limits.length && targetX + GameCanvas.screenWidth > LevelData.limits[levelIndex]) {
				targetX = LevelData.limits[levelIndex] - GameCanvas.screenWidth;
			}
			if (targetX < 0) {
				targetX = 0;
			}
			if (targetX < maxScrollX - 80) {
				targetX = maxScrollX - 80;
			}
			// The camera never scrolls below world y 0.
			if (targetY > 0) {
				targetY = 0;
			}
			// ease the camera toward the target, keeping 1/16 pixel remainders
			if (scrollX != targetX || scrollY != targetY) {
				// Velocity is twice the distance in 1/16 pixels, so each tick covers about 1/8 of
				// the gap: a gap of 80 moves 10 pixels; a gap of 5 adds 10/16 and moves 1 pixel
				// every second tick or so.
				velocityX = (targetX - scrollX) << 1;
				velocityY = (targetY - scrollY) << 1;
				subPixelX += velocityX;
				scrollX += subPixelX >> 4;
				// The arithmetic shift rounds down, and masking keeps the remainder 0 to 15 even
				// when moving left: -10 gives a step of -1 and remainder 6.
				subPixelX &= 15;
				subPixelY += velocityY;
				scrollY += subPixelY >> 4;
				subPixelY &= 15;
			}
			// maxScrollX only grows, which the backtrack clamp and the kind 24 and background
			// pruning depend on.
			if (scrollX > maxScrollX) {
				maxScrollX = scrollX;
			}
		} else {
			// While the menu opens the panel accelerates down, offset growing by 4 a tick: panelY
			// goes 4, 12, 24 and so on until it reaches half the panel height.
			if (GameCanvas.panelY < GameCanvas.panelHeight / 2) {
				GameCanvas.panelOffset += 4;
				GameCanvas.panelY += GameCanvas.panelOffset;
			}
		}
		if (!quickPlay) {
			// key 12 opens the menu and selects; 2, 8, 4 and 6 move up, down, left and right
			if (!menuOpen) {
				if (Input.keys[12]) {
					menuOpen = true;
					Input.consume();
				}
			} else if (Input.keys[12]) {
				// Row 0 resumes and resets the panel, row 1 opens the save menu, row 2 opens the
				// confirm menu and resets the stage, scroll and HUD; the two settings rows do
				// nothing on select.
				switch (menuIndex) {
				case 0:
					menuOpen = false;
					GameCanvas.panelY = 0;
					GameCanvas.panelOffset = 0;
					menuIndex = 0;
					break;
				case 1:
					Input.saveMenu.activate(0);
					break;
				case 2:
					Input.confirmMenu.activate(0);
					World.stageObjects.removeAllElements();
					hudIconIndex = -1;
					levelStep = 0;
					menuOpen = false;
					GameCanvas.panelY = 0;
					GameCanvas.panelOffset = 0;
					menuIndex = 0;
					scrollX = 0;
					scrollY = 0;
					break;
				default:
					break;
				}
				Input.consume();
			} else if (Input.keys[2]) {
				// Up wraps from the first row to the last, and down wraps from the last back to
				// the first.
				menuIndex = menuIndex - 1;
				if (menuIndex < 0) {
					menuIndex = itemLabels.length - 1;
				}
				Input.consume();
			} else if (Input.keys[8]) {
				menuIndex = menuIndex + 1;
				if (menuIndex > itemLabels.length - 1) {
					menuIndex = 0;
				}
				Input.consume();
			} else if (Input.keys[4]) {
				// Left and right change the value in the last two rows. musicMode must stay 0 or 1
				// because it indexes toggleLabels.
				if (menuIndex == itemLabels.length - 2) {
					Input.musicMode = Input.musicMode - 1;
					if (Input.musicMode < 0) {
						Input.musicMode = 1;
					}
					SoundPlayer.play();
					Input.consume();
				} else if (menuIndex == itemLabels.length - 1) {
					// Left and right both just flip soundOn on the last row.
					if (Input.soundOn) {
						Input.soundOn = false;
					} else {
						Input.soundOn = true;
					}
					Input.consume();
				}
			} else if (Input.keys[6]) {
				if (menuIndex == itemLabels.length - 2) {
					Input.musicMode = Input.musicMode + 1;
					if (Input.musicMode > 1) {
						Input.musicMode = 0;
					}
					SoundPlayer.play();
					Input.consume();
				} else if (menuIndex == itemLabels.length - 1) {
					if (Input.soundOn) {
						Input.soundOn = false;
					} else {
						Input.soundOn = true;
					}
					Input.consume();
				}
			}
		}
		// While sound is off, blinkOn flips whenever between(0, 200) returns 0, and a kind 26
		// effect is rarely spawned at one side of the view.
		if (!Input.soundOn) {
			if (Random.between(0, 200) == 0) {
				if (blinkOn) {
					blinkOn = false;
				} else {
					blinkOn = true;
				}
			}
			if (blinkOn) {
				drawBlink(false);
			}
			if (Random.between(0, 5000) == 0) {
				int side = Random.between(0, 2);
				// For side 0 the effect starts 20 pixels past the right edge with facing 0,
				// moving left. For side 1 it starts at scrollX - 20 with facing 2, moving right.
				// Kind 26 is removed 30 pixels outside the view.
				int startX = scrollX + GameCanvas.screenWidth + 20 - side * (GameCanvas.screenWidth + 40);
				World.effects.addElement(new Effect(startX, Random.between(30, 120), 26, side << 1, 0));
				World.actors.addElement(World.effects.elementAt(World.effects.size() - 1));
			}
			GameCanvas.refreshHud();
		}
		// Called on every tick, whether or not the menu is open.
		GameCanvas.setMode(1, 4);
	}

}
