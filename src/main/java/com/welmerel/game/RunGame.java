/*
 * RunGame is the screen for one run. Its constructor builds the shared timer map, six ground
 * textures with hitboxes sized to them, the player, background and object handler, and resets the
 * static score, distance and coins. Each render advances every timer, ramps speed, updates grounds
 * and objects, passes the ground set to the player before updating it, draws the HUD and the
 * reverse wipe, and moves to GameOver once health reaches 0.
 */
package com.welmerel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class RunGame implements Screen{
	final Runner game;
	Player player;
	static HashMap<String, Float> animationTimer;

	static final int groundNum = 6;
	public static Array<Texture> grounds;
	static Array<Rectangle> groundHitbox;

	Grounds groundHandler;
	static int score;
	static float combo;
	static int distanceRaw;
	static int distance;
	static int coins;
	boolean coinHealth;
	static float baseSpeed;
	static float modSpeed;
	static float speed;
	boolean wiped;

	boolean paused;

	Texture bg;
	Animation<TextureRegion> bgAnim;
	Texture coinIcon;

	ObjectHandler objectHandler;

	public RunGame(final Runner game) {
		this.game = game;
		this.wiped = false;
		combo = 1;
		Runner.viewportGame.getCamera().update();
		game.batch.setProjectionMatrix(Runner.viewportGame.getCamera().combined);
		// Created before Player, whose constructor adds an invincibility timer to this map.
		animationTimer = new HashMap<String, Float>();
		animationTimer.put("sharedLoop", 0f);
		animationTimer.put("unWipe", 0f);

		RunGame.grounds = new Array<Texture>();
		groundHitbox = new Array<Rectangle>();

		for (int i = 0; i < groundNum; i++) {
			RunGame.grounds.add(new Texture(Gdx.files.internal("Maps/grass_" + (i+1) + ".png")));
			groundHitbox.add(new Rectangle());
			groundHitbox.get(i).setSize(RunGame.grounds.get(i).getWidth(), RunGame.grounds.get(i).getHeight());
		}

		RunGame.modSpeed = 0;
		RunGame.baseSpeed = 0;

		this.groundHandler = new Grounds();

		this.player = new Player();

		this.bg = new Texture(Gdx.files.internal("Images/Game/skySheet.png"));
		TextureRegion tmp[][] = TextureRegion.split(bg, bg.getWidth()/2, bg.getHeight());
		TextureRegion[] tempFrames = new TextureRegion[2];
		System.arraycopy(tmp[0], 0, tempFrames, 0, 2);
		this.bgAnim = new Animation<TextureRegion>(0.5f, tempFrames);

		RunGame.score = 0;
		RunGame.distance = 0;
		RunGame.distanceRaw = 0;
		this.coinIcon = new Texture(Gdx.files.internal("Images/Game/coinIcon.png"));
		coins = 0;
		this.coinHealth = true;
		objectHandler = new ObjectHandler(groundHandler);
		this.paused = false;
	}

	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {
		//Only requests the next frame if user hasn't paused.
		if (!paused) {
			// Runner turns continuous rendering off, so skipping this request while paused stops
			// new frames until an input event triggers one.
			Gdx.graphics.requestRendering();
		}
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		//animationLoop handers
		TextureRegion bgFrame = bgAnim.getKeyFrame(animationTimer.get("sharedLoop"), true);

		// The int compound assignment truncates each frame's sum and uses last frame's speeds: at
		// speed 1.3, distanceRaw goes 0, 1, 2.
		RunGame.distanceRaw += (baseSpeed+modSpeed);

		// Latch granting one health each time coins lands on a multiple of 100; it rearms when the
		// count moves off one. Coins start at 0, so the first frame lifts health from 2 to 3.
		if (coinHealth & (coins % 100 == 0)) {
			Player.healthMod(1);
			coinHealth = false;
		} else if (!coinHealth && (coins % 100 != 0)) {
			coinHealth = true;
		}

		//increment all animationTimer values
		for (Map.Entry<String, Float> timer: animationTimer.entrySet()) {
			timer.setValue(timer.getValue() + Gdx.graphics.getDeltaTime());
		}

		//has speed increase down here so the initial speed is 1
		baseSpeed = (float)(1 + animationTimer.get("sharedLoop") * 0.01);
		speed = baseSpeed + modSpeed;

		Runner.viewportGUI.getCamera().update();
		Runner.viewportGUI.apply();

		Vector3 mousePos = new Vector3();
		mousePos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		Runner.viewportGame.unproject(mousePos);

		Runner.viewportGame.getCamera().update();
		game.batch.setProjectionMatrix(Runner.viewportGame.getCamera().combined);
		game.batch.begin();

		//Draw Background
		game.batch.draw(bgFrame, 0,0);

		//apply changes to viewport
		Runner.viewportGame.apply();
		//Draw and handle ground
		groundHandler.update();
		objectHandler.update();
		//Player Loop
		this.player.setGroundCollision(groundHandler.getGroundSet());

		this.player.update(this.game);

		//Score drawn in top left
		game.font.draw(game.batch, "Score: " + score, 1, 135);
		//Distance drawn below the score
		game.font.draw(game.batch, distance + "cm", 1, 125);

		// Speed is shown to one decimal: 1.63 becomes round(16.3) = 16, then 1.6.
		game.font.draw(game.batch, "Speed: " + Math.round(baseSpeed * 10)/10d, Runner.viewportGUI.getCamera().viewportWidth - 80, Runner.viewportGUI.getCamera().viewportHeight);

		game.batch.draw(this.coinIcon, 1, 105);
		game.font.draw(game.batch, "x" + coins, 10, 115);

		// The reverse wipe plays once from the unWipe timer, then stops being drawn after 0.85
		// seconds.
		if (!this.wiped) {
			TextureRegion currentWipe = Runner.wipeRev.getKeyFrame(animationTimer.get("unWipe"), false);
			game.batch.draw(currentWipe, 0, -20);

			if (animationTimer.get("unWipe") >= 0.85) {
				this.wiped = true;
			}
		}



		game.batch.end();

		if (Player.health <= 0) {
			game.setScreen(new GameOver(this.game));
			dispose();
		}
		// Ten raw units make one displayed cm; 137 raw gives 13.
		distance = (int)(distanceRaw * 0.1);

		// Pause lasts only while Escape is held.
		if (Gdx.input.isKeyPressed(Keys.ESCAPE)) {
			paused = true;
		} else if (paused) {
			paused = false;
		}
	}

	@Override
	public void resize(int width, int height) {
		Runner.viewportGame.update(width, height);
		Runner.viewportGUI.update(width, height);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		for (Texture texture : grounds) {
			texture.dispose();
		}

		this.player.dispose();
		this.objectHandler.dispose();
	}


	/**
	 * Adds the points scaled by the combo, truncated, then raises the combo by 0.1: with combo
	 * 1.2, adding 10 gives 12. Taking damage resets the combo to 1.
	 */
	static void modScore(int add) {
		RunGame.score = (int)(RunGame.score + (add * combo));
		combo += 0.1;
	}
}
