package com.velsavan.ror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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

	private static int sNames;

	private Game() {
	}

	/** A user name no test has used yet. */
	public static String newName(String prefix) {
		return prefix + System.currentTimeMillis() % 100000000 + "_" + (++sNames);
	}

	/** Registers an account on the server stand-in, as its register page does. */
	public static void register(String name, String password) {
		assertTrue(body(get("http://s.gamesdk.example/api/register.php?username=" + name + "&password=" + password, null))
				.contains("\"status\":\"0\""));
	}

	/** A GET that does not follow redirects, sending that cookie if any. */
	public static HttpURLConnection get(String url, String cookie) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setInstanceFollowRedirects(false);
			if (cookie != null) {
				c.setRequestProperty("Cookie", cookie);
			}
			c.getResponseCode();
			return c;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	public static String body(HttpURLConnection c) {
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	public static View view(Dialog dialog, String id) {
		return dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id));
	}

	public static void type(Dialog dialog, String id, String text) {
		((EditText) view(dialog, id)).setText(text);
	}

	public static void click(Dialog dialog, String id) {
		view(dialog, id).performClick();
	}

	/** The float button's view while it shows over the game, else null. */
	public static View floatMenu(Activity activity) {
		int id = ResourceUtil.getId(activity, "img_floatmenu_main");
		for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			if (root.findViewById(id) != null) {
				return root;
			}
		}
		return null;
	}

	/** Records what the SDK hands the game. */
	public static class Result<T> implements CSCallback<T> {
		public T data;
		public boolean failed;

		@Override
		public void onSuccess(int statusCode, T data) {
			assertEquals(200, statusCode);
			this.data = data;
		}

		@Override
		public void onFailure() {
			failed = true;
		}

		public T await() {
			until(() -> data != null);
			return data;
		}
	}

	/** Logs in through the SDK's login dialog, as the game does. */
	public static LoginResponse login(Activity activity, String name, String password) {
		Result<LoginResponse> result = new Result<>();
		CSGameSDK.defaultSDK().login(activity, result);
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, "et_login_username", name);
		type(dialog, "et_login_password", password);
		click(dialog, "btn_login_login");
		return result.await();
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

	public static String engineOutput() {
		return ENGINE_OUT.toString();
	}

	public static void clearEngineOutput() {
		ENGINE_OUT.setLength(0);
	}

	/** Starts the game as Android's launcher would and runs it to resumed. */
	public static ActivityController<GameActivity> start() {
		clearEngineOutput();
		// the device's own id, which a real device always has
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"9774d56d682e549c");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cs.dlzh");
		assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(GameActivity.class, launch).setup();
	}
}
