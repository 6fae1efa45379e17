/*
 * Holds only a 16×18 hitbox placed at the given coordinates.
 */
package com.welmerel.game;

import com.badlogic.gdx.math.Rectangle;

public class TurtleBomb {
    Rectangle hitbox;

    public TurtleBomb(int x, int y) {
        this.hitbox = new Rectangle(x, y, 16, 18);
    }
}
