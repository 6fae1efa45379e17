/*
 * Starts the game on the desktop by building an LWJGL3 window configuration titled Runner and
 * handing it, with a new Runner, to the backend.
 */
package com.welmerel.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.welmerel.game.Runner;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Runner");
		new Lwjgl3Application(new Runner(), config);
	}
}
