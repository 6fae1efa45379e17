/*
 * Runner is the game entry point. create sets up a 240×135 FitViewport for the GUI and a 240×135
 * ExtendViewport for play, turns continuous rendering off, creates the shared batch and font,
 * seeds default hi scores, slices the wipe animations and opens the main menu. Screens read these
 * static fields directly.
 */
package com.welmerel.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Runner extends Game {
	public static BitmapFont font;
    public static SpriteBatch batch;
	static FitViewport viewportGUI;
	static ExtendViewport viewportGame;
    public static Preferences hiScores; 
    public static Animation<TextureRegion> wipe, wipeRev;
    Texture wipeSheet, wipeSheetReverse;

	public void create () {
		viewportGUI = new FitViewport(240, 135);
		viewportGame = new ExtendViewport(240, 135);
		// Centres the game camera at (120, 67); 135/2 is integer division.
		Runner.viewportGame.getCamera().position.set(240f/2,135/2,0);
		Gdx.graphics.setContinuousRendering(false);
		Gdx.graphics.requestRendering();
        batch = new SpriteBatch();
        font = new BitmapFont(Gdx.files.internal("data/hiscore.fnt"));
        Gdx.graphics.setWindowedMode(1920, 1080);

		/*
				* Set up default hi scores if none are stored yet.
				*/

        hiScores = Gdx.app.getPreferences("RunnerScores");

        // -1 marks a missing entry, so defaults are written and flushed only when no score is
        // stored yet.
        if (hiScores.getInteger("1ScoreValue", -1) == -1) {
            hiScores.putInteger("1ScoreValue", 10);
            hiScores.putString("1ScoreName", "Bun");
            hiScores.putInteger("1DistanceValue", 100);
            hiScores.putString("1DistanceName", "Bun");
            
            hiScores.flush();
        }
        
        wipeSheet = new Texture(Gdx.files.internal("Images/wipe_sheet.png"));
		// Only the first row of 360×202 cells is used, at 0.05 seconds per frame.
		TextureRegion[][] wipeFrames = TextureRegion.split(wipeSheet, 360, 202);
		wipe = new Animation<TextureRegion>(0.05f, wipeFrames[0]);
		
		wipeSheetReverse = new Texture(Gdx.files.internal("Images/wipe_reverse.png"));
		TextureRegion[][] wipeRevFrames = TextureRegion.split(wipeSheetReverse, 360, 202);
		wipeRev = new Animation<TextureRegion>(0.05f, wipeRevFrames[0]);
		
        this.setScreen(new MainMenu(this));
	}

	public void render () {
		super.render();
	}
	
	@Override
	public void dispose () {
		super.dispose();
		font.dispose();
		wipeSheet.dispose();
	}
	
	/**
	 * Draws the slot-1 hi score and best distance in two rows at y 20 and 10, labels at x 0 and
	 * values at x 150, into a batch the caller has already begun.
	 */
	public static void drawHiScore(Runner game, Viewport viewport) {
        Runner.font.draw(Runner.batch, "Hi Score!",  0, 20);
        Runner.font.draw(Runner.batch, Runner.hiScores.getInteger("1ScoreValue") + "",  150, 20);
        Runner.font.draw(Runner.batch, "Best Distance!",  0, 10);
        Runner.font.draw(Runner.batch, Runner.hiScores.getInteger("1DistanceValue") + "cm",  150, 10);
	}
}
