package com.welmerel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Spawns, moves, draws and resolves collisions for coins and three enemy kinds. New objects appear
 * only when Grounds adds a platform.
 */
public class ObjectHandler{
	
	Array<TurtleBomb> turtleSet = new Array<TurtleBomb>();
	Array<rabbitJack> rabbitSet = new Array<rabbitJack>();
	Array<ratRock> ratSet = new Array<ratRock>();
	Array<Coin> coinSet = new Array<Coin>();
	Grounds grounds; // To have access to the ground set array.
	int groundNum; // The latest generated ground's number.
	int prevGroundNum; // Compares latest and new ground numbers.

	/**
	 * The textures and animations are static and shared, so constructing another ObjectHandler
	 * replaces them, and dispose frees the latest ones.
	 */
	static Texture coinTexture;
	static Texture turtleTexture;
	static Texture rabbitTexture;
	static Texture ratTexture;
	
	static Animation<TextureRegion> coinAnim; // The arrays that will contain the animation frames
	static Animation<TextureRegion> turtleAnim;
	static Animation<TextureRegion> rabbitAnim;
	static Animation<TextureRegion> ratAnim;
	
	ObjectHandler(Grounds grounds) {
		this.grounds = grounds;
		// Starts from the current count, so the initial platforms do not trigger a spawn.
		groundNum = grounds.groundSet.size;

		coinTexture = new Texture(Gdx.files.internal("Images/Game/coin.png"));

		// The sheet is one row of equal frames. Example: a texture 64 pixels wide gives 8-pixel
		// coin frames.
		TextureRegion[][] coinRows = TextureRegion.split(coinTexture, coinTexture.getWidth() / 8, coinTexture.getHeight());
		TextureRegion[] coinFrames = new TextureRegion[8]; // Creates a new 1d array for 1 animation
		System.arraycopy(coinRows[0], 0, coinFrames, 0, 8); // Transfers the images from the 2d into the 1d array
		coinAnim = new Animation<TextureRegion>(0.1f, coinFrames); // Creates the animation

		turtleTexture = new Texture(Gdx.files.internal("Images/Game/turtleBomb.png"));
		
		TextureRegion[][] turtleRows = TextureRegion.split(turtleTexture, turtleTexture.getWidth() / 15, turtleTexture.getHeight());
		TextureRegion[] turtleFrames = new TextureRegion[15]; // Creates a new 1d array for 1 animation
		System.arraycopy(turtleRows[0], 0, turtleFrames, 0, 15); // Transfers the images from the 2d into the 1d array
		turtleAnim = new Animation<TextureRegion>(0.05f, turtleFrames); // Creates the animation

		rabbitTexture = new Texture(Gdx.files.internal("Images/Game/rabbitJack.png"));
		
		TextureRegion[][] rabbitRows = TextureRegion.split(rabbitTexture, rabbitTexture.getWidth() / 6, rabbitTexture.getHeight());
		TextureRegion[] rabbitFrames = new TextureRegion[6]; // Creates a new 1d array for 1 animation
		System.arraycopy(rabbitRows[0], 0, rabbitFrames, 0, 6); // Transfers the images from the 2d into the 1d array
		rabbitAnim = new Animation<TextureRegion>(0.05f, rabbitFrames); // Creates the animation

		ratTexture = new Texture(Gdx.files.internal("Images/Game/ratRock.png"));
		
		TextureRegion[][] ratRows = TextureRegion.split(ratTexture, ratTexture.getWidth() / 9, ratTexture.getHeight());
		TextureRegion[] ratFrames = new TextureRegion[9]; // Creates a new 1d array for 1 animation
		System.arraycopy(ratRows[0], 0, ratFrames, 0, 9); // Transfers the images from the 2d into the 1d array
		ratAnim = new Animation<TextureRegion>(0.1f, ratFrames); // Creates the animation

		spawnCoin(-10, 0);
	}
	
	public void update() {
		
		prevGroundNum = groundNum;
		// Spawning is detected only by growth in size, so a frame in which Grounds removes one
		// platform and adds one spawns nothing.
		groundNum = grounds.groundSet.size;

		// Every animation reads the same timer, so they stay in step.
		TextureRegion coinFrame = coinAnim.getKeyFrame(RunGame.animationTimer.get("sharedLoop"), true); // Gets the current sprite from the animation
		TextureRegion turtleFrame = turtleAnim.getKeyFrame(RunGame.animationTimer.get("sharedLoop"), true); // Same as above.
		TextureRegion rabbitFrame = rabbitAnim.getKeyFrame(RunGame.animationTimer.get("sharedLoop"), true); // Same as above.
		TextureRegion ratFrame = ratAnim.getKeyFrame(RunGame.animationTimer.get("sharedLoop"), true); // Same as above.
		
		// Spawn turtles and shiz
		if (groundNum > prevGroundNum)
			spawn();
		
		// Delete coins after offscreen
		if (coinSet.size != 0) {
			if (coinSet.get(0).hitbox.x < 0) {
				// Only index 0 is checked, so at most one coin is removed per frame. The limit is
				// four widths of the first platform.
				if (coinSet.get(0).hitbox.x < -grounds.groundSet.get(0).width * 4) {
					coinSet.removeIndex(0);
				}
			}
		}
		
		// Coin pickup and movement
			for (int i = 0; i < coinSet.size; i++) {
				if (coinSet.get(i).hitbox.overlaps(Player.hitbox)) {
					// After removal the next coin moves into index i. It is drawn and moved, but
					// its own pickup check waits until the next frame.
					coinSet.removeIndex(i);
					RunGame.coins++;
					RunGame.modScore(10);
				}

				// When the removed coin was the last one, i equals size and get(i) would be out of
				// range.
				if (i != coinSet.size) {
					Runner.batch.draw(coinFrame, coinSet.get(i).hitbox.x, coinSet.get(i).hitbox.y);
					coinSet.get(i).hitbox.x -= RunGame.speed;
				}
			}

		// Turtle code hurts player
		// TURTLE BOMB DELETION
			if (turtleSet.size != 0) {
				if (turtleSet.get(0).hitbox.x < 0) {
					if (turtleSet.get(0).hitbox.x < -grounds.groundSet.get(0).width * 4) {
						turtleSet.removeIndex(0);
					}
				}
			}
			
			// INSTANCE OF TURTLE BOMBS
			for (int i = 0; i < turtleSet.size; i++) {	
				if (turtleSet.get(i).hitbox.overlaps(Player.hitbox)) { 
					turtleSet.removeIndex(i);
					Player.healthMod(-1);
				}
				
				if (turtleSet.size != i) {
					Runner.batch.draw(turtleFrame, turtleSet.get(i).hitbox.x, turtleSet.get(i).hitbox.y);
					turtleSet.get(i).hitbox.x -= RunGame.speed;
				}
			}
			
		// Rabbit code, bounces player
		// RABBIT BOMB DELETION
			if (rabbitSet.size != 0) {
				if (rabbitSet.get(0).hitbox.x < 0) {
					if (rabbitSet.get(0).hitbox.x < -grounds.groundSet.get(0).width * 4) {
						rabbitSet.removeIndex(0);
						System.out.println("rabbi gone... :(");
					}
				}
			}
			
			// INSTANCE OF RABBIT BOMBS
			for (int i = 0; i < rabbitSet.size; i++) {	
				if (rabbitSet.get(i).hitbox.overlaps(Player.hitbox)) { 
					// A stomp is when the enemy's top is less than 10 above the player's bottom.
					// Example: y=20, height=16 gives a top of 36; a player at y=30 leaves 6, which
					// counts as a stomp.
					if (rabbitSet.get(i).hitbox.height + rabbitSet.get(i).hitbox.y - Player.hitbox.y < 10) { // Checks if the player landed on top
						rabbitSet.removeIndex(i);
						RunGame.modScore(50);
						Player.bounce();
					} else {
						// The rabbit is not removed on a side hit, so the overlap is tested again
						// on every frame it lasts.
						Player.healthMod(-1);
					}
				}
					
				// This guard also covers removing the only rabbit.
				if (rabbitSet.size != 0) {
					if (rabbitSet.size != i) {
						Runner.batch.draw(rabbitFrame, rabbitSet.get(i).hitbox.x, rabbitSet.get(i).hitbox.y);
						rabbitSet.get(i).hitbox.x -= RunGame.speed;
					}
				}
			}

		// Rat code hurts player but higher score
		// RAT ROCK DELETION
			if (ratSet.size != 0) {
				if (ratSet.get(0).hitbox.x < 0) {
					if (ratSet.get(0).hitbox.x < -grounds.groundSet.get(0).width * 4) {
						ratSet.removeIndex(0);
					}
				}
			}
			
			// INSTANCE OF RAT BOMBS
			for (int i = 0; i < ratSet.size; i++) {	
				if (ratSet.get(i).hitbox.overlaps(Player.hitbox)) { 
					if (ratSet.get(i).hitbox.height + ratSet.get(i).hitbox.y - Player.hitbox.y < 10) { // Checks if the player landed on top
						ratSet.removeIndex(i);
						RunGame.modScore(100);
						Player.bounce();
					} else {
						Player.healthMod(-1);
					}
				}
					
				if (ratSet.size != 0) {
					if (ratSet.size != i) {
						Runner.batch.draw(ratFrame, ratSet.get(i).hitbox.x, ratSet.get(i).hitbox.y);
						// Rats move at twice the platform speed, so they travel along the ground
						// toward the player.
						ratSet.get(i).hitbox.x -= RunGame.speed * 2;
					}
				}
			}
			
	}
	
	public void spawn() {
		// random(1, 5) is inclusive, so each case has a one-in-five chance.
		switch (MathUtils.random(1, 5)) {
		
			case 1:
				// temp is 0 to 10, lifting the coins above the platform's top.
				int temp = (int) (MathUtils.random(0f, 2.0f) * 5);
				// The bound is redrawn at each loop test, so the count stops at the first draw
				// that does not exceed i. At least one coin always spawns.
				for (int i = 0; i < MathUtils.random(1, 5); i++)
					spawnCoin((int) (grounds.groundSet.get(groundNum - 1).x + (grounds.groundSet.get(groundNum - 1).width / 2) + (i * 8)), 
							(int) (grounds.groundSet.get(groundNum - 1).height + grounds.groundSet.get(groundNum - 1).y + temp));
				break;
				
			case 2:
				// Coins are spawned only when this condition holds. They step 8 right and 8 up
				// past the right edge of the newest platform.
				if (grounds.groundSet.get(grounds.groundSet.size - 2).x 
						+ grounds.groundSet.get(grounds.groundSet.size - 2).height 
						- grounds.groundSet.get(grounds.groundSet.size - 1).x < -15)
					for (int i = 0; i < MathUtils.random(1, 3); i++) 
						spawnCoin((int) (grounds.groundSet.get(groundNum - 1).x + (grounds.groundSet.get(groundNum - 1).width) + (i * 8)), 
								(int) (grounds.groundSet.get(groundNum - 1).height + grounds.groundSet.get(groundNum - 1).y + (i * 8)));
				break;
				
			case 3:
				// groundNum - 1 is the newest platform. The enemy sits on its top surface, between
				// a fifth and a half of its width from its left edge.
				spawnTurtle((int) (grounds.groundSet.get(groundNum - 1).x + (grounds.groundSet.get(groundNum - 1).width / MathUtils.random(2, 5))), 
						(int) (grounds.groundSet.get(groundNum - 1).height + grounds.groundSet.get(groundNum - 1).y));
				break;
				
			case 4:	
				spawnRabbit((int) (grounds.groundSet.get(groundNum - 1).x + (grounds.groundSet.get(groundNum - 1).width / MathUtils.random(2, 5))), 
						(int) (grounds.groundSet.get(groundNum - 1).height + grounds.groundSet.get(groundNum - 1).y));
				break;

			case 5:
				spawnRat((int) (grounds.groundSet.get(groundNum - 1).x + (grounds.groundSet.get(groundNum - 1).width / MathUtils.random(2, 5))), 
						(int) (grounds.groundSet.get(groundNum - 1).height + grounds.groundSet.get(groundNum - 1).y));
				break;
		}
	}
	
	public void spawnCoin(int x, int y) {
		coinSet.add(new Coin(x, y));
		
	}

	public void spawnTurtle(int x, int y) {
		turtleSet.add(new TurtleBomb(x, y));
		
	}
	
	public void spawnRabbit(int x, int y) {
		rabbitSet.add(new rabbitJack(x, y));
		
	}

	public void spawnRat(int x, int y) {
		ratSet.add(new ratRock(x, y));
		
	}

	public void dispose() {
		coinTexture.dispose();
		turtleTexture.dispose();
		rabbitTexture.dispose();
		ratTexture.dispose();
	}

}
