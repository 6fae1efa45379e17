/*
 * Scrolls a chain of ground platforms to the left. groundSet and imageID share indexes, and
 * imageID picks each platform's texture and size, so both arrays change together. Each update()
 * call trims, extends, draws and moves the chain.
 */
package com.welmerel.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class Grounds {

	Array<Rectangle> groundSet = new Array<Rectangle>();
	Array<Integer> imageID = new Array<Integer>();

	public Grounds() {
		addGround(true);

	}
	
	public void update() {

		if (groundSet.get(0).x < 0) {
			// Removes at most one platform per call: the first, once it is more than four widths
			// left of 0 (width 50: x below -200).
			if (groundSet.get(0).x < -groundSet.get(0).width * 4) {
				groundSet.removeIndex(0);
				imageID.removeIndex(0);
			}
		}

		int randRange = MathUtils.random(20, 100);
		for (int i = 0; i < groundSet.size; i++) {

			// A new platform is added when the last one's right edge is less than 240 plus
			// randRange; it joins this loop and is drawn and moved in the same call.
			if (i == groundSet.size - 1 && groundSet.get(i).x + groundSet.get(i).width - 240 < randRange)
				addGround();

			Rectangle floor = groundSet.get(i);
			Runner.batch.draw(RunGame.grounds.get(imageID.get(i)), groundSet.get(i).x, groundSet.get(i).y);

			floor.x -= RunGame.speed;
			
		}

	}

	private void addGround() {
		Rectangle floor = new Rectangle();
		int random = MathUtils.random(0, 5);

		floor.height = RunGame.groundHitbox.get(random).height;
		floor.width = RunGame.groundHitbox.get(random).width;
		floor.y = -MathUtils.random(0, 15);
		floor.x = 360;
		groundSet.add(floor);
		imageID.add(random);
	}

	private void addGround(boolean init) {
		Rectangle floor = new Rectangle();

		floor.height = RunGame.groundHitbox.get(5).height;
		floor.width = RunGame.groundHitbox.get(5).width;
		floor.y = (float) (-Math.random() * 5);
		floor.x = 0;
		groundSet.add(floor);
		imageID.add(5);

		addGround();
		// Replaces the x of 360 set by addGround so the first three platforms start on screen with
		// gaps between them.
		groundSet.get(1).x = groundSet.get(0).width + MathUtils.random(30, 70);

		addGround();
		groundSet.get(2).x = groundSet.get(1).width + groundSet.get(1).x + MathUtils.random(0, 30);

	}

	public Array<Rectangle> getGroundSet() {
		return groundSet;
	}
}
