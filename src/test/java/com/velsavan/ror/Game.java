package com.velsavan.ror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import gameserver.GameServer;

/** Test helpers: the server stand-in, the engine stand-in's output, and the game as the launcher starts it. */
public final class Game {
	private static final StringBuffer ENGINE_OUT = new StringBuffer();
	public static final GameServer SERVER;

	static {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			private final ByteArrayOutputStream line = new ByteArrayOutputStream();

			@Override
			public synchronized void write(int b) {
				out.write(b);
				line.write(b);
				if (b == '\n') {
					ENGINE_OUT.append(line.toString());
					line.reset();
				}
			}
		}, true));
		try {
			SERVER = GameServer.start(80);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Game() {
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a line starting with that text from the engine stand-in, and returns it. */
	public static String engineLine(String start) {
		final String[] found = new String[1];
		until(() -> {
			for (String line : ENGINE_OUT.toString().split("\n")) {
				if (line.startsWith(start)) {
					found[0] = line;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	public static void clearEngineOutput() {
		ENGINE_OUT.setLength(0);
	}

	/** Starts the game as Android's launcher would and runs it to resumed. */
	public static ActivityController<GameActivity> start() {
		// the device's own id, which a real device always has
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"9774d56d682e549c");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cs.dlzh");
		assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(GameActivity.class, launch).setup();
	}
}
