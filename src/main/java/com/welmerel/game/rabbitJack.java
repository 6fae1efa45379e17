/*
 * Holds only a 16×32 hitbox placed at the given coordinates.
 */
package com.welmerel.game;

import com.badlogic.gdx.math.Rectangle;

public class rabbitJack {
    Rectangle hitbox;
    public rabbitJack(int x, int y) {
        this.hitbox = new Rectangle(x, y, 16, 32);
    }

}
