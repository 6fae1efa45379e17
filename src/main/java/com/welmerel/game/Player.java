/*
 * Player keeps the runner's position and, through static fields shared with other classes, its
 * vertical speed, jump state, health and invincibility. Each update copies the position into the
 * hitbox, toggles a per-frame flip flag, resolves ground collisions, applies jump input and
 * gravity, then draws the sprite and hearts. It ends invincibility once that timer in
 * RunGame.animationTimer passes 1.5 seconds. setGroundCollision must supply a non-empty ground
 * list before update runs, and RunGame.animationTimer must exist before the constructor runs.
 */
package com.welmerel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class Player{
	int x, y;
	final int width = 16;
	final int height = 16;
	int xSpeed = 0;
	static int ySpeed = 0;
	static Rectangle hitbox;
	static boolean gravity;
	boolean flip;
	static boolean doubleJump;
	static int health;
	Texture healthTex;
	Animation<TextureRegion> healthAnim;
	static boolean invincibility;

	Array<Rectangle> groundSet;

	Texture runTex;
	Texture jumpTex;
	Texture fallTex;
	Texture hurtTex;
	Texture dieTex;
	Animation<TextureRegion> run;
	Animation<TextureRegion> jump;
	Animation<TextureRegion> fall;
	Animation<TextureRegion> hurt;
	Animation<TextureRegion> die;

	//jump
	static float jumpTimer;
	
	//Animation States
	//1 = Run
	//2 = Jump
	//3 = Fall
	static int state;

	public Player() {
		this.x = 25;
		this.y = 30;
		this.xSpeed = 0;
		this.ySpeed = 0;
		Player.hitbox = new Rectangle(x, y, width, height);
		Player.gravity = true;
		Player.state = 3;
		runTex = new Texture(Gdx.files.internal("Images/Game/hamsterRun.png"));
		TextureRegion tmp[][] = TextureRegion.split(runTex, runTex.getWidth()/11, runTex.getHeight());
		TextureRegion[] tempFrames = new TextureRegion[11];
		System.arraycopy(tmp[0], 0, tempFrames, 0, 11);
		run = new Animation<TextureRegion>(0.05f, tempFrames);
		Player.jumpTimer = 0;
		this.healthTex = new Texture(Gdx.files.internal("Images/Game/heartSheet.png"));
		TextureRegion healthTmp[][] = TextureRegion.split(healthTex, healthTex.getWidth()/20, healthTex.getHeight());
		TextureRegion[] healthFrames = new TextureRegion[20];
		System.arraycopy(healthTmp[0], 0, healthFrames, 0, 20);
		this.healthAnim = new Animation<TextureRegion>(0.1f, healthFrames);
		this.health = 2;
		this.invincibility = false;
		RunGame.animationTimer.put("invincibility", 0f);
	}

	public void update(Runner game) {
		Player.hitbox.x = x;
		Player.hitbox.y = y;
		//Toggles every frame
		if (this.flip) {
			this.flip = false;
		} else {
			this.flip = true;
		}

		this.checkCollision(game);
		this.gravityHandle();
		this.draw(game);
		if (RunGame.animationTimer.get("invincibility") > 1.5) {
			invincibility = false;
		}
	}

	public void checkCollision(Runner game) {
		Rectangle footGround = groundSet.get(0);
		for ( Rectangle ground : this.groundSet) {
			if (Player.hitbox.overlaps(ground)) {
				//The funny math shit is to check if the player is coming onto the block from the side or from the bottom.
				if ((ground.height+ground.y-this.y) < 10) {
					this.y = (int)(ground.y+ground.height) - 1;
					Player.ySpeed = 0;
					Player.gravity = false;
					Player.state = 1;
					Player.doubleJump = true;
					// Any speed modifier below 1, such as the stall from a side hit, is cleared on
					// landing.
					if (RunGame.modSpeed < 1) {
						RunGame.modSpeed = 0;
					}
				} else {
					// A side hit sets modSpeed to minus baseSpeed, so RunGame's speed, baseSpeed
					// plus modSpeed, drops to about 0 until a landing clears it.
					RunGame.modSpeed = -RunGame.baseSpeed;
				}
			}
			if (x > ground.x && x < ground.x+ground.width) {
				//set footGround to ground under the player
				footGround = ground;
				if (this.y < ground.height+ground.y) {
					Player.gravity = false;
					Player.state = 1;
				}
			}
		}
		// footGround is the last ground spanning the player's x, or the first ground if none does;
		// if it ends left of the player, the player has run off its edge and starts to fall.
		if (footGround != null && (footGround.x + footGround.width) < this.x) {
			Player.gravity = true;
		}

		// Falling below the screen respawns the player at y 140 and costs one health unless
		// invincible.
		if (y < 0) {
			this.y = 140;
			healthMod(-1);
		}
	}

	public void setGroundCollision(Array<Rectangle>groundSet) {
		this.groundSet = groundSet;
	}

	private void draw(Runner game) {
		TextureRegion runFrame = run.getKeyFrame(RunGame.animationTimer.get("sharedLoop"), true);
		// Non-short-circuit or: always drawn when vulnerable, and while invincible only on frames
		// where flip is true, which makes the sprite blink.
		if (!invincibility|flip) { //draw run frame from animation
			game.batch.draw(runFrame, this.x, this.y);
		}
		this.healthDraw(game);
	}

	public void gravityHandle() {
		// A jump starts on a fresh press while running (state 1) or with a double jump left;
		// jumping from the air uses up the double jump.
		if ((this.justInput()) && (Player.state == 1 || Player.doubleJump)) {
			if (Player.state != 1) {
				//This checks if it is a legal double jump
				Player.doubleJump = false;
			}
			Player.ySpeed = 5;
			Player.state = 2;
			Player.gravity = true;
			Player.jumpTimer = 0;
		}
		Player.jumpTimer += Gdx.graphics.getDeltaTime();
		// Holding input within 0.2 seconds of the jump adds 1 on flip frames, cancelling gravity's
		// -1 on those same frames, so the rise speed stays at 5 while held.
		if (Player.jumpTimer < 0.2 && Player.state == 2 && this.input() && this.flip) {
			Player.ySpeed += 1;
		}
		if (Player.gravity) {
			if (this.flip) {
				Player.ySpeed = Player.ySpeed - 1;
			}
			if (Player.ySpeed > 0) {
				Player.state = 2;
			} else {
				Player.state = 3;
			}
		}

		if (Player.ySpeed < -7) {
			Player.ySpeed = -7;
		}
		this.y += Player.ySpeed;

		if (!Player.gravity) {
			Player.ySpeed = 0;
		}
	}

	private boolean input() {
		if (Gdx.input.isTouched() || Gdx.input.isKeyPressed(Keys.UP) || Gdx.input.isKeyPressed(Keys.SPACE)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean justInput() {
		if (Gdx.input.justTouched() || Gdx.input.isKeyJustPressed(Keys.UP) || Gdx.input.isKeyJustPressed(Keys.SPACE)) {
			return true;
		} else {
			return false;
		}
	}

	public void healthDraw(Runner game) {
		TextureRegion healthFrame = healthAnim.getKeyFrame(RunGame.animationTimer.get("sharedLoop"), true);
		for (int i = 0; i < health; i++) { //draw one heart per health point
			game.batch.draw(healthFrame, i*16, 0);
		}
	}

	/**
	 * Every change, gain included, is ignored while invincible. Damage resets the combo to 1 and
	 * starts invincibility, so from health 2 one hit leaves 1 and a second hit inside the window
	 * does nothing.
	 */
	static void healthMod(int mod) {
		if (!invincibility) {
			if (mod < 0) {
				RunGame.combo = 1;
				invincibility();
			}
			health += mod;
		}
	}

	int healthGet() {
		return health;
	}

	void dispose() {
		this.healthTex.dispose();
		this.runTex.dispose();
	}

	static void bounce() {
		Player.doubleJump = true;
		Player.ySpeed = 5;
		Player.state = 2;
		Player.gravity = true;
		Player.jumpTimer = 0;
	}

	static void invincibility() {
		RunGame.animationTimer.put("invincibility", 0f);
		invincibility = true;
	}

}
