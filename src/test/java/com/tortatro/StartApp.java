package com.tortatro;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README), no test: starts the stand-in servers, launches the manifest's
 * launcher activity under Robolectric and does the host's part: each activity the app asks for is
 * started next, the loopers run and the app's threads get the seconds they wait. Saves a
 * screenshot of each screen reached under target/screens/ and names it. Ends when the app asks for
 * no new screen for ten seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.startServers();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = AppHost.start(launchClass(launch), launch);
		// Stops once a screen asks for no next one.
		for (int n = 1; screen != null; n++) {
			AppHost.run(1000);
			File shot = AppHost.screenshot(screen, n + "-" + screen.getClass().getSimpleName());
			System.out.println("screen " + n + ": " + screen.getClass().getName() + " -> " + shot);
			Activity next = null;
			// Polls every 200 ms, for 10 s at most, for the next screen the current one asks for.
			for (int t = 0; t < 10000 && next == null; t += 200) {
				AppHost.run(200);
				next = AppHost.next(screen);
			}
			screen = next;
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> launchClass(Intent launch) throws ClassNotFoundException {
		// The launch intent names the launcher activity by class name. It is loaded by reflection
		// so the host can start it.
		return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
	}
}
