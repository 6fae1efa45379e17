/*
 * Ends a run by saving any record it beat and then showing the results. The constructor compares
 * RunGame.distance and RunGame.score with the stored bests in Runner.hiScores, writes each one
 * that is higher, and flushes. Each render frame then draws either a flickering new-record message
 * or the old best in yellow, followed by this run's figures. It switches to MainMenu on Backspace
 * or to a new RunGame on Enter.
 */
package com.welmerel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;

public class GameOver implements Screen {
	Runner game;

	/**
	 * Field initializers run before the constructor body, so these keep the bests from before this
	 * run even after the constructor overwrites the stored values.
	 */
	int prevScore = Runner.hiScores.getInteger("1ScoreValue");
	int prevDistance = Runner.hiScores.getInteger("1DistanceValue");

	GameOver(Runner game) {
		this.game = game;
		if (RunGame.distance > prevDistance)
			Runner.hiScores.putString("1DistanceValue", String.valueOf(RunGame.distance));
		if (RunGame.score > prevScore)
			Runner.hiScores.putString("1ScoreValue", String.valueOf(RunGame.score));
		Runner.hiScores.flush();
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		Gdx.graphics.requestRendering();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		Runner.viewportGame.getCamera().update();
		Runner.batch.setProjectionMatrix(Runner.viewportGame.getCamera().combined);

		Runner.batch.begin();
		Runner.viewportGUI.apply();

		if (RunGame.distance > prevDistance) {
			randomFontColor();
			Runner.font.draw(Runner.batch, "New Best Distance!", 1, 130);
		} else {
			Runner.font.setColor(Color.YELLOW);
			Runner.font.draw(Runner.batch, "Best distance: " + prevDistance + "cm", 1, 110);
		}
		// Resets to white so the following text is not tinted by the random or yellow colour.
		Runner.font.setColor(Color.WHITE);
		if (RunGame.score > prevScore) {
			randomFontColor();
			Runner.font.draw(Runner.batch, "New High Score!", 1, 120);
		} else {
			Runner.font.setColor(Color.YELLOW);
			Runner.font.draw(Runner.batch, "High Score: " + prevScore, 1, 100);
		}
		Runner.font.setColor(Color.WHITE);

		Runner.font.draw(Runner.batch, "Your distance: " + RunGame.distance + "cm", 1, 80);
		Runner.font.draw(Runner.batch, "Your score: " + RunGame.score, 1, 70);

		Runner.font.draw(Runner.batch, "Backspace - Main Menu", 1, 20);
		Runner.font.draw(Runner.batch, "Enter - Retry", 1, 10);

		if (RunGame.score > Integer.parseInt(Runner.hiScores.getString("1ScoreValue", "oops!")))
			randomFontColor();

		if (Gdx.input.isKeyPressed(Input.Keys.BACKSPACE)) {
			game.setScreen(new MainMenu(game));
			dispose();
		}
		if (Gdx.input.isKeyPressed(Input.Keys.ENTER) || Gdx.input.isKeyPressed(Input.Keys.NUMPAD_ENTER)) {
			game.setScreen(new RunGame(game));
			dispose();
		}
		Runner.batch.end();
	}

	@Override
	public void resize(int width, int height) {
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
	}

	void randomFontColor() {
		// Runs once per frame, so the record messages change colour every frame; alpha stays 1 so
		// the text remains opaque.
		Runner.font.setColor(MathUtils.random(1f), MathUtils.random(1f), MathUtils.random(1f), 1);
	}
}
