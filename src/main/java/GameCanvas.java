import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas under the game screen: the frame loop, the keys, the screen layout and the
 * drawing helpers. The helpers draw fixed on screen, so they add scrollX and scrollY back.
 */
public abstract class GameCanvas extends Canvas implements Runnable {
	public static int screenWidth, screenHeight, centerX, panelHeight, panelY, panelOffset, levelStep;
	private static int mode = 1, wait = 4;
	public boolean running = true;

	public GameCanvas() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		centerX = screenWidth / 2;
		// the strip above the 165-pixel stage
		panelHeight = screenHeight - 165;
	}

	public abstract void render(Graphics g);

	public abstract void update();

	protected void paint(Graphics g) {
		render(g);
	}

	public void run() {
		while (running) {
			// mode 0 and a menu list on the display pause the level
			if (mode == 1 && isShown()) {
				update();
			}
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(wait * 10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public static void setMode(int mode, int wait) {
		GameCanvas.mode = mode;
		GameCanvas.wait = wait;
	}

	protected void keyPressed(int keyCode) {
		setKey(keyCode, true);
	}

	protected void keyReleased(int keyCode) {
		setKey(keyCode, false);
	}

	// digit keys by digit, the arrows and fire as 2, 8, 4, 6 and 5, the soft keys as 12
	private void setKey(int keyCode, boolean down) {
		int key = -1;
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			key = keyCode - KEY_NUM0;
		} else {
			switch (getGameAction(keyCode)) {
			case UP:
				key = 2;
				break;
			case DOWN:
				key = 8;
				break;
			case LEFT:
				key = 4;
				break;
			case RIGHT:
				key = 6;
				break;
			case FIRE:
				key = 5;
				break;
			case 0:
				if (keyCode < 0) {
					key = 12;
				}
				break;
			}
		}
		if (key >= 0) {
			Input.keys[key] = down;
		}
	}

	// the first player's hp bar (60 full), score, and ammo while a weapon is held
	public static void drawHud(Graphics g) {
		Actor player = (Actor) World.players.elementAt(0);
		int x = GameScreen.scrollX + 5;
		int y = GameScreen.scrollY + 5;
		g.setColor(0);
		g.fillRect(x, y, 62, 6);
		g.setColor(0xff0000);
		g.fillRect(x + 1, y + 1, player.hp, 4);
		Text.painter.draw(g, String.valueOf(player.score), x + screenWidth - 10, y, 1);
		if (player.weapon > 0) {
			Text.painter.draw(g, "x" + player.ammo, x, y + 8, 0);
		}
	}

	public static void drawDim(Graphics g) {
		g.setColor(0);
		for (int y = 0; y < screenHeight; y += 2) {
			g.drawLine(GameScreen.scrollX, GameScreen.scrollY + y, GameScreen.scrollX + screenWidth, GameScreen.scrollY + y);
		}
	}

	public static void drawBanner(Graphics g, int y, String text) {
		g.setColor(0);
		g.fillRect(GameScreen.scrollX, GameScreen.scrollY + y, screenWidth, 20);
		Text.painter.draw(g, text, GameScreen.scrollX + centerX, GameScreen.scrollY + y + 3, 2);
	}

	// the level's foreground props, over the actors
	public void drawWorld(Graphics g) {
		for (int i = 0; i < World.stageObjects.size(); i++) {
			((Background) World.stageObjects.elementAt(i)).render(g);
		}
	}

	// the enemy panel: icon of the 15-icon strip and an hp bar of value out of maxHp
	public void drawOverlay(Graphics g, int value, int maxHp, int icon) {
		if (icon >= 0) {
			int x = GameScreen.scrollX + screenWidth - 70;
			int y = GameScreen.scrollY + 20;
			g.drawRegion(Assets.enemyIcons, icon * 12, 0, 12, 12, 0, x, y, 0);
			g.setColor(0);
			g.fillRect(x + 14, y + 3, 52, 6);
			g.setColor(0xffcc00);
			g.fillRect(x + 15, y + 4, value * 50 / maxHp, 4);
		}
	}

	// called from update: only flips the twinkle that the sky draws
	public void drawBlink(boolean b) {
		Input.skyRenderer.twinkle = !Input.skyRenderer.twinkle;
	}

	// hides the enemy panel once the enemy it shows is at 0 hp
	public static void refreshHud() {
		if (GameScreen.hudValue <= 0) {
			GameScreen.hudIconIndex = -1;
		}
	}
}
