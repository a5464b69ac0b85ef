package com.velsavan.ror;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/** Tests that run on a game started as the launcher starts it, and stopped after each test. */
public abstract class StartedGame {
	protected ActivityController<GameActivity> game;
	protected GameActivity activity;

	@Before
	public void startGame() {
		game = Game.start();
		activity = game.get();
	}

	@After
	public void stopGame() {
		game.pause().stop().destroy();
	}
}
