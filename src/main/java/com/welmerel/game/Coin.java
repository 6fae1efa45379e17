/*
 * Holds an 8 by 8 collision rectangle at the given position.
 */
package com.welmerel.game;

import com.badlogic.gdx.math.Rectangle;

public class Coin {

	Rectangle hitbox;

	public Coin(int x, int y) {
		hitbox = new Rectangle(x, y, 8, 8);
	}
	
}
