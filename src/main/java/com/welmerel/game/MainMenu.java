package com.welmerel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class MainMenu implements Screen {
	final Runner game;

	Animation<TextureRegion> goIdle; // The arrays for the animation frames
	Texture goIdleSheet;
	Rectangle goHitbox; // The hitbox for the sprite
	boolean goClickCheck; // Checks if touched
	Animation<TextureRegion> goClick;
	Texture goClickSheet;
	Array<Float> animationTimer; // Timers for the idle, click and wipe animations
	float resetTimer; // Check how long the player held the 0 key for, to reset high scores

	public MainMenu(final Runner game) { // This is the main menu.
		
		this.game = game;
		goIdleSheet = new Texture(Gdx.files.internal("Images/Title Screen/go_idle.png"));
		goClickSheet = new Texture(Gdx.files.internal("Images/Title Screen/go_click.png"));

		// Process for the "GO" image idle state
		TextureRegion[][] goIdleRows = TextureRegion.split(goIdleSheet, 40, 32); // Takes 2d array from png
		// The sheet is split into 40x32 cells; row 0 must hold at least 25 of them or arraycopy
		// throws.
		TextureRegion[] goIdleFrames = new TextureRegion[25]; // Creates a new 1d array for 1 animation
		System.arraycopy(goIdleRows[0], 0, goIdleFrames, 0, 25); // Transfers the images from the 2d into the 1d array
		// 25 frames at 0.05s give a 1.25s loop.
		goIdle = new Animation<TextureRegion>(0.05f, goIdleFrames); // Creates the animation

		// Same process for the clicking animation
		TextureRegion[][] goClickRows = TextureRegion.split(goClickSheet, 40, 32);
		TextureRegion[] goClickFrames = new TextureRegion[17];
		System.arraycopy(goClickRows[0], 0, goClickFrames, 0, 17);
		// 17 frames at 0.05s last 0.85s, the same threshold that starts the wipe, so the wipe
		// begins as the click animation ends.
		goClick = new Animation<TextureRegion>(0.05f, goClickFrames);

		// Same size as one frame, in viewportGame coordinates, which is where mousePos is
		// unprojected to.
		goHitbox = new Rectangle(0, 100, 40, 32);
		goClickCheck = false;

		animationTimer = new Array<Float>();
		for (int i = 0; i < 3; i ++)
			animationTimer.add(0f);
		resetTimer = 0f;
	}

	@Override
	public void show() { 
		
	}

	@Override
	public void render(float delta) { 
		
		Gdx.graphics.requestRendering(); // Constant Drawing
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); 

		// Converts window pixels, whose y runs downward, into viewportGame world coordinates so
		// they can be tested against goHitbox.
		Vector3 mousePos = Runner.viewportGame.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));

		Runner.viewportGame.getCamera().update();
		Runner.batch.setProjectionMatrix(Runner.viewportGame.getCamera().combined);

		Runner.batch.begin();
		Runner.viewportGUI.apply();

		Runner.drawHiScore(game, Runner.viewportGUI);
		
		// Once set, the flag stays true until the screen switch, so a single touch starts the
		// whole transition.
		if (Gdx.input.isTouched() && goHitbox.contains(mousePos.x, mousePos.y)) // "GO" Hitbox updates - Listens for clicking the Go sprite
			goClickCheck = true;

		Runner.font.draw(Runner.batch, "Hold 0 to reset scores.", 0, 30);

		if (Gdx.input.isKeyPressed(Input.Keys.NUM_0) || Gdx.input.isKeyPressed(Input.Keys.NUMPAD_0))
			resetTimer += Gdx.graphics.getDeltaTime();
		else
			resetTimer = 0f;
		// Holding 0 for over 2 seconds writes the reset values, and keeps rewriting and flushing
		// them every frame while the key stays down.
		if (resetTimer > 2) {
			Runner.hiScores.putString("1DistanceValue", String.valueOf(10));
			Runner.hiScores.putString("1ScoreValue", String.valueOf(100));
			Runner.hiScores.flush();
		}
		
		if (!goClickCheck) { // BEFORE CLICKING
			// Timer indices: 0 for idle, 1 for click, 2 for wipe.
			animationTimer.set(0, animationTimer.get(0) + Gdx.graphics.getDeltaTime()); // Deals with the delta time

			TextureRegion currentGoIdle = goIdle
					.getKeyFrame(animationTimer.get(0), true); // Gets the current texture and sets it
			Runner.batch.draw(currentGoIdle, goHitbox.x, goHitbox.y);
		} else { // AFTER CLICKING
			
			animationTimer.set(1, animationTimer.get(1) + Gdx.graphics.getDeltaTime()); // Deals with the delta time

			// Non-looping, so the last frame holds until the wipe ends.
			TextureRegion currentGoClick = goClick
					.getKeyFrame(animationTimer.get(1), false); // Gets the current texture and sets it
			Runner.batch.draw(currentGoClick, goHitbox.x, goHitbox.y);
			
			// Draw the wipe animation in-between transitions
			if (animationTimer.get(1) >= .85) {
				Runner.viewportGame.apply();
				animationTimer.set(2, animationTimer.get(2) + Gdx.graphics.getDeltaTime()); // Deals with the delta time
				
				TextureRegion currentWipe = Runner.wipe
						.getKeyFrame(animationTimer.get(2), false); // Gets the current texture and sets it
				Runner.batch.draw(currentWipe, 0, -20);
			}
			// The switch happens 0.85s after the wipe starts.
			if (animationTimer.get(2) >= .85) {
				goClickCheck = false;
				game.setScreen(new RunGame(game));
				dispose();
			}
				
			
		}
		
		Runner.batch.end();
	}

	@Override
	public void resize(int width, int height) {
		// Both viewports follow the window so that drawing and unprojection stay in step.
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
		goIdleSheet.dispose();
		goClickSheet.dispose();
	}
}
