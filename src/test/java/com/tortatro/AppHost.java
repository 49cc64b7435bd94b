package com.tortatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.Servers;

/**
 * The tests' base. Does the device's part for the app under Robolectric: the stand-in servers
 * run, the activities the app asks for are started, the main looper runs and the app's threads get
 * the time they wait (the clock moves with real time).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	private static boolean serversUp;

	@BeforeClass
	public static void startServers() throws Exception {
		if (!serversUp) {
			Servers.start();
			serversUp = true;
		}
	}

	/** After each test, the app's process ends. */
	@After
	public void endApp() {
		reset();
	}

	/** Ends the app's threads and forgets its shared state, as a new process would. */
	@SuppressWarnings("removal")
	public static void reset() {
		// quit is set before clearInstance, so it lands on the instance the app has used so far.
		Global old = Global.getInstance();
		old.quit = true;
		old.clearInstance();
		// the threads that never end by themselves (the main screen's draw loop, a login retrying
		// every minute) end with the process
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// LoginThread is nested in another package's class, so it is matched by its name as a
			// string.
			if (t instanceof DrawThread || t.getClass().getName().equals("com.dortatix.ar.NetWorkManger$LoginThread")) {
				t.stop();
			}
		}
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	/** Runs the main looper for ms milliseconds of real and app time. */
	public static void run(long ms) {
		// Each 50 ms step sleeps in real time and then idles the looper by the same amount, so the
		// app's threads and the looper clock move together. ms is rounded up to a multiple of 50:
		// 120 runs 150 ms.
		for (long t = 0; t < ms; t += 50) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs until cond holds, at most ms milliseconds; returns whether it held. */
	public static boolean runUntil(BooleanSupplier cond, long ms) {
		for (long t = 0; t < ms; t += 50) {
			if (cond.getAsBoolean()) {
				return true;
			}
			run(50);
		}
		// One last check after the time is up, so a condition met during the final step still
		// counts.
		return cond.getAsBoolean();
	}

	/** Waits for the activity that a asks for next (Start waits about five seconds). */
	public static Intent awaitNext(Activity a) {
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			run(50);
			next = shadowOf(a).getNextStartedActivity();
		}
		return next;
	}

	/** Starts the activity that from asked for last, or returns null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// An intent without a component cannot be mapped to a class here, so it counts as no
		// request.
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return start(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Saves what the activity's window shows as target/screens/NAME.png and returns the file. */
	public static File screenshot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		// Before layout the window can measure 0×0. createBitmap refuses a size of 0, so the
		// bitmap is at least 1×1.
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
