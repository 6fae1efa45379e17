/*
 * Tests the Runner game headlessly. A mocked GL reports every shader compile and program link as
 * successful. Mocked Graphics and Input stand in for the screen and the player, and the frame
 * delta is read from a mutable field. Helpers build the input for each frame (touch, held keys,
 * jumps) and force events by spawning objects at the hamster's hitbox. Best values go through the
 * real preferences store, which is cleared before each test. Player and RunGame keep static state
 * that the tests read and overwrite directly.
 */
package com.welmerel.game;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

/** Each job of the game, driven as the backend drives it: Runner.create, resize, then render() a frame at a time. */
class RunnerTest {
	Runner game;
	Graphics graphics;
	Input input;
	/**
	 * Read by the getDeltaTime answer on each call, so reassigning it changes the step of every
	 * later frame.
	 */
	float delta = 1 / 60f;

	/**
	 * A headless application with an empty listener gives Gdx.app and real Preferences without
	 * opening a window.
	 */
	@BeforeAll
	static void backend() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = "prefs"; // under user.home, which the build sets to target/
		new HeadlessApplication(new ApplicationAdapter() {}, config);
	}

	@BeforeEach
	void start() {
		GL20 gl = mock(GL20.class);
		// The shader and program ids are nonzero, and the stubs below write 1 into slot 0 of the
		// status buffer, so shader compilation and program linking report success.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> ok = i -> {
			i.<IntBuffer>getArgument(2).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		graphics = mock(Graphics.class);
		when(graphics.getDeltaTime()).thenAnswer(i -> delta);
		when(graphics.getWidth()).thenReturn(240);
		when(graphics.getHeight()).thenReturn(135);
		Gdx.graphics = graphics;
		Gdx.input = input = mock(Input.class);
		// Clears stored bests so each test begins from the defaults the game writes in create().
		Gdx.app.getPreferences("RunnerScores").clear();
		// A fixed seed makes random spawns and ground layout repeat on every run.
		MathUtils.random.setSeed(1);
		game = create();
	}

	Runner create() {
		Runner runner = new Runner();
		runner.create();
		runner.resize(240, 135);
		return runner;
	}

	void frame() {
		game.render();
	}

	void hold(int key, boolean down) {
		when(input.isKeyPressed(key)).thenReturn(down);
	}

	/**
	 * Touch is only true for this one frame, so the game sees a single press rather than a held
	 * one.
	 */
	void touch(int x, int y) {
		when(input.getX()).thenReturn(x);
		when(input.getY()).thenReturn(y);
		when(input.isTouched()).thenReturn(true);
		frame();
		when(input.isTouched()).thenReturn(false);
	}

	/** Clicks GO on the menu and waits out the wipe; ends when the hamster has landed on the first ground. */
	RunGame play() {
		touch(20, 20);
		// The larger step runs the wipe quickly. Forty frames cover four seconds, and the loop
		// stops as soon as the run screen is up.
		delta = 0.1f;
		for (int i = 0; i < 40 && !(game.getScreen() instanceof RunGame); i++)
			frame();
		delta = 1 / 60f;
		for (int i = 0; i < 60 && Player.state != 1; i++)
			frame();
		return (RunGame) game.getScreen();
	}

	/**
	 * Marked just-pressed for one frame only, as a real key press would be.
	 */
	void jump(int key) {
		when(input.isKeyJustPressed(key)).thenReturn(true);
		frame();
		when(input.isKeyJustPressed(key)).thenReturn(false);
	}

	void hit(RunGame run) {
		// A turtle at the hitbox's corner overlaps the hamster on the next frame.
		run.objectHandler.spawnTurtle((int) Player.hitbox.x, (int) Player.hitbox.y);
		frame();
	}

	void gameOver(RunGame run) {
		// With one heart left, the hit from the turtle ends the run.
		Player.health = 1;
		hit(run);
		assertInstanceOf(GameOver.class, game.getScreen());
	}

	int best(String key) {
		return Runner.hiScores.getInteger(key);
	}

	@Test
	void startStoresDefaultBestValuesAndOpensMenu() {
		assertEquals(10, best("1ScoreValue"));
		assertEquals(100, best("1DistanceValue"));
		assertInstanceOf(MainMenu.class, game.getScreen());
	}

	@Test
	void startKeepsStoredBestValues() {
		Runner.hiScores.putInteger("1ScoreValue", 500).flush();
		game = create();
		assertEquals(500, best("1ScoreValue"));
	}

	@Test
	void holdingZeroForMoreThanTwoSecondsResetsBestValues() {
		// Four half-second frames total 2.0 s, which is not more than two seconds. Only the fifth,
		// at 2.5 s, passes the limit.
		delta = 0.5f;
		hold(Keys.NUM_0, true);
		for (int i = 0; i < 4; i++)
			frame();
		assertEquals(10, best("1ScoreValue"));
		frame();
		assertEquals(100, best("1ScoreValue"));
		assertEquals(10, best("1DistanceValue"));
	}

	@Test
	void releasingZeroRestartsTheResetCount() {
		delta = 0.5f;
		// Three held frames reach 1.5 s, the release sets the count back, and three more reach
		// only 1.5 s again, so no reset happens.
		for (boolean down : new boolean[] { true, true, true, false, true, true, true }) {
			hold(Keys.NUMPAD_0, down);
			frame();
		}
		assertEquals(10, best("1ScoreValue"));
	}

	@Test
	void goPlaysClickAndWipeThenStartsRun() {
		MainMenu menu = (MainMenu) game.getScreen();
		// This point lies outside the GO button, so the click flag stays false.
		touch(200, 100);
		assertFalse(menu.goClickCheck);
		touch(20, 20);
		assertTrue(menu.goClickCheck);
		// At 0.1 s a frame, 15 frames (1.5 s) still show the menu, but by 20 frames (2.0 s) the
		// wipe has handed over to the run.
		delta = 0.1f;
		for (int i = 0; i < 15; i++)
			frame();
		assertSame(menu, game.getScreen());
		for (int i = 0; i < 5; i++)
			frame();
		assertInstanceOf(RunGame.class, game.getScreen());
	}

	@Test
	void groundKeepsComingAndSpeedAndDistanceRise() {
		RunGame run = play();
		Player.health = 1000;
		Rectangle first = run.groundHandler.groundSet.first();
		boolean added = false;
		for (int i = 0; i < 600; i++) {
			Rectangle last = run.groundHandler.groundSet.peek();
			frame();
			if (run.groundHandler.groundSet.peek() != last) {
				// Each new ground piece appears at x = 360 minus the current speed.
				assertEquals(360 - RunGame.speed, run.groundHandler.groundSet.peek().x, 0.001f);
				added = true;
			}
		}
		assertTrue(added);
		assertNotSame(first, run.groundHandler.groundSet.first());
		assertTrue(RunGame.baseSpeed > 1.05f);
		assertTrue(RunGame.distance > 0);
		// Distance is the raw count times 0.1, truncated. For example, a raw 123 gives 12.
		assertEquals((int) (RunGame.distanceRaw * 0.1), RunGame.distance);
	}

	@Test
	void jumpDoubleJumpButNoThirdThenLand() {
		RunGame run = play();
		Rectangle ground = run.groundHandler.groundSet.first();
		// Standing puts the player's y one pixel below the top edge of the ground.
		assertEquals((int) (ground.y + ground.height) - 1, run.player.y);
		jump(Keys.SPACE);
		assertEquals(2, Player.state);
		assertTrue(Player.ySpeed >= 4);
		for (int i = 0; i < 6; i++)
			frame();
		jump(Keys.UP);
		assertTrue(Player.ySpeed >= 4);
		for (int i = 0; i < 6; i++)
			frame();
		int ySpeed = Player.ySpeed;
		// A third jump, by touch this time, must not push the hamster upward again.
		when(input.justTouched()).thenReturn(true);
		frame();
		when(input.justTouched()).thenReturn(false);
		assertTrue(Player.ySpeed <= ySpeed);
		for (int i = 0; i < 80 && Player.state != 1; i++)
			frame();
		assertEquals(1, Player.state);
		assertEquals(0, Player.ySpeed);
		assertFalse(Player.gravity);
	}

	@Test
	void coinIsCountedAndScoresWithCombo() {
		RunGame run = play();
		// A coin is worth 10 times the combo, so 1.5 gives 15 points, and the combo then rises by
		// 0.1.
		RunGame.combo = 1.5f;
		run.objectHandler.spawnCoin((int) Player.hitbox.x, (int) Player.hitbox.y);
		frame();
		assertEquals(1, run.objectHandler.coinSet.size); // the one spawned off screen at the start
		assertEquals(1, RunGame.coins);
		assertEquals(15, RunGame.score);
		assertEquals(1.6f, RunGame.combo, 0.001f);
	}

	@Test
	void hundredthCoinGivesOneHeart() {
		RunGame run = play();
		int health = Player.health;
		// The hundredth coin triggers the extra heart. The second frame gives the game time to
		// apply it.
		RunGame.coins = 99;
		run.objectHandler.spawnCoin((int) Player.hitbox.x, (int) Player.hitbox.y);
		frame();
		frame();
		assertEquals(health + 1, Player.health);
	}

	@Test
	void stompingRabbitsAndRatsScoresAndBounces() {
		RunGame run = play();
		jump(Keys.SPACE);
		for (int i = 0; i < 8; i++)
			frame();
		// The hamster is falling after the jump, so a rabbit 30 pixels below is met from above and
		// counts as a stomp worth 50 at combo 1.
		run.objectHandler.spawnRabbit((int) Player.hitbox.x, (int) Player.hitbox.y - 30);
		frame();
		assertEquals(0, run.objectHandler.rabbitSet.size);
		assertEquals(50, RunGame.score);
		assertTrue(Player.ySpeed >= 4);
		int health = Player.health;
		run.objectHandler.spawnRat((int) Player.hitbox.x, (int) Player.hitbox.y - 16);
		frame();
		assertEquals(0, run.objectHandler.ratSet.size);
		assertEquals(50 + 110, RunGame.score); // combo rose to 1.1
		assertEquals(health, Player.health);
	}

	@Test
	void turtleCostsHeartAndResetsComboThenInvincibleForOneAndAHalfSeconds() {
		RunGame run = play();
		int health = Player.health;
		RunGame.combo = 2;
		hit(run);
		assertEquals(health - 1, Player.health);
		assertEquals(1, RunGame.combo);
		// After the hit, 1.4 s plus the 0.05 s frame make 1.45 s, still inside the 1.5 s shield.
		// Another 0.1 s brings it to 1.55 s, so the third hit costs a heart.
		delta = 1.4f;
		frame();
		delta = 0.05f;
		hit(run);
		assertEquals(health - 1, Player.health);
		delta = 0.1f;
		frame();
		hit(run);
		assertEquals(health - 2, Player.health);
	}

	@Test
	void rabbitsAndRatsTouchedFromTheSideCostHearts() {
		RunGame run = play();
		int health = Player.health;
		// Spawned only slightly below the hitbox while standing, the rabbit meets the hamster from
		// the side and survives.
		run.objectHandler.spawnRabbit((int) Player.hitbox.x, (int) Player.hitbox.y - 10);
		frame();
		assertEquals(health - 1, Player.health);
		assertEquals(1, run.objectHandler.rabbitSet.size);
		run.objectHandler.rabbitSet.clear();
		// Waits out the invincibility so that the rat's touch can cost a second heart.
		delta = 1.6f;
		frame();
		run.objectHandler.spawnRat((int) Player.hitbox.x, (int) Player.hitbox.y - 5);
		frame();
		assertEquals(health - 2, Player.health);
	}

	@Test
	void fallIntoGapCostsHeartAndDropsFromTop() {
		RunGame run = play();
		int health = Player.health;
		// Pushing the first ground far left leaves no floor under the hamster.
		run.groundHandler.groundSet.first().x = -200; // the next ground starts well past the hamster
		for (int i = 0; i < 60 && run.player.y < 100; i++)
			frame();
		// Screen height is 135, so y above 130 means the hamster has reappeared at the top.
		assertTrue(run.player.y > 130);
		assertEquals(health - 1, Player.health);
	}

	@Test
	void gameOverStoresOnlyNewBestValues() {
		RunGame run = play();
		// A score of 50 beats the default 10, but a distance of 20 does not beat 100.
		RunGame.score = 50;
		RunGame.distance = 20;
		gameOver(run);
		assertEquals(50, best("1ScoreValue"));
		assertEquals(100, best("1DistanceValue"));
		game.setScreen(run = new RunGame(game));
		frame();
		// Only the distance beats its stored best now. The score ties at 50, so it stays.
		RunGame.distance = 500;
		gameOver(run);
		assertEquals(50, best("1ScoreValue"));
		assertEquals(500, best("1DistanceValue"));
	}

	@Test
	void enterRetriesAndBackspaceReturnsToMenu() {
		gameOver(play());
		hold(Keys.ENTER, true);
		frame();
		hold(Keys.ENTER, false);
		assertInstanceOf(RunGame.class, game.getScreen());
		// Renders the new run once before forcing its end.
		frame();
		gameOver((RunGame) game.getScreen());
		hold(Keys.BACKSPACE, true);
		frame();
		assertInstanceOf(MainMenu.class, game.getScreen());
	}

	@Test
	void holdingEscapeStopsRequestingFrames() {
		play();
		hold(Keys.ESCAPE, true);
		frame();
		// Clearing the recorded calls limits the check to the frame rendered while Escape stays
		// held.
		clearInvocations(graphics);
		frame();
		verify(graphics, never()).requestRendering();
		hold(Keys.ESCAPE, false);
		// After release, two frames are enough for rendering to be requested again at least once.
		frame();
		frame();
		verify(graphics).requestRendering();
	}
}
