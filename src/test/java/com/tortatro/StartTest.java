package com.tortatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J1 launch: host lookup, anonymous login, version reply, then Help on the first run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox for all tests: the stand-ins and LKNet load once
public class StartTest {

	@BeforeClass
	public static void servers() throws Exception {
		AppHost.startServers();
	}

	@After
	public void tearDown() {
		AppHost.reset();
	}

	@Test
	public void firstRunLogsInAnonymouslyAndOpensHelp() {
		Start start = AppHost.start(Start.class, new Intent());
		assertEquals("127.0.0.1", Global.IP);
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			AppHost.run(50);
			next = shadowOf(start).getNextStartedActivity();
		}
		assertEquals(Help.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("log", false));
		assertTrue(Global.getInstance().hasGetVersion);
	}
}
