/*
 * Tests Start's launch and Help's guide. Each test starts Start with an empty intent, and
 * awaitNext gives the intent Start then asks for. The test checks that intent's target class, its
 * "log" extra and the state in Global. Saved preferences, cache files and server data pick the
 * route: Help on a first run or when the server is down, TortaTro with a saved account, Write when
 * the server has a newer version. Server changes are undone in finally.
 */
package com.tortatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.Servers;

/** Launch (Start) and first-run guide (Help), against the stand-in servers. */
public class StartTest extends AppHost {

	/**
	 * Builds a single-pointer event at (x, 10) with meta state 0, dispatches it, then recycles it,
	 * since obtain takes it from a shared pool.
	 */
	static void touch(View v, int action, float x, long downTime, long time) {
		MotionEvent e = MotionEvent.obtain(downTime, time, action, x, 10, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void firstRunLogsInAnonymouslyThenTheGuideLeadsToTheMainScreen() {
		Start start = AppHost.start(Start.class, new Intent());
		// Start resolved both hosts to the local address.
		assertEquals("127.0.0.1", Global.IP);
		assertEquals("127.0.0.1", Global.fileIP);
		Intent next = awaitNext(start);
		assertEquals(Help.class.getName(), next.getComponent().getClassName());
		// An anonymous login gives the server's ukey and "log" true, while hasLogin stays false.
		assertTrue(next.getBooleanExtra("log", false));
		assertTrue(Global.getInstance().hasGetVersion);
		assertEquals("1.0.0", Global.getInstance().LastVersion);
		assertEquals(Servers.app.users.get(Global.name).ukey, Global.getInstance().uKey);
		assertFalse(Global.getInstance().hasLogin);

		Help help = (Help) AppHost.start(Help.class, next);
		HelpScrollerView pages = (HelpScrollerView) help.findViewById(R.id.helpScrollerView);
		assertEquals(5, pages.getChildCount());
		// A left drag from 400 to 50 in 60 ms; after one second of loopers the guide must rest one
		// page width along, on its second page.
		long t = SystemClock.uptimeMillis();
		touch(pages, MotionEvent.ACTION_DOWN, 400, t, t);
		touch(pages, MotionEvent.ACTION_MOVE, 300, t, t + 20);
		touch(pages, MotionEvent.ACTION_MOVE, 100, t, t + 40);
		touch(pages, MotionEvent.ACTION_UP, 50, t, t + 60);
		AppHost.run(1000);
		assertEquals(pages.getWidth(), pages.getScrollX());

		View button = help.findViewById(R.id.helpbutton);
		// Raw down and up touches on the button rather than performClick.
		touch(button, MotionEvent.ACTION_DOWN, 1, t, t);
		touch(button, MotionEvent.ACTION_UP, 1, t, t + 10);
		Intent main = shadowOf(help).getNextStartedActivity();
		assertEquals(TortaTro.class.getName(), main.getComponent().getClassName());
		assertEquals("help", main.getStringExtra("parentActivity"));
		assertTrue(help.isFinishing());
		// Entering the main screen must leave a record of type 2 on the server within 3 seconds.
		assertTrue(AppHost.runUntil(() -> recorded(2), 3000));
	}

	static boolean recorded(int type) {
		// Reads the records under the server's lock and returns true on the first record of that
		// type.
		synchronized (Servers.app) {
			for (AppServer.Note n : Servers.app.records) {
				if (n.type == type) return true;
			}
		}
		return false;
	}

	@Test
	public void savedAccountLogsInAndLaterRunsOpenTheMainScreenWithTheCacheCleared() throws Exception {
		File cache = new File(Global.dir);
		cache.mkdirs();
		// 201 empty files (0 to 200) in the app folder; Start must have cleared all of them by the
		// time it moves on.
		for (int i = 0; i <= 200; i++) {
			new File(cache, "" + i).createNewFile();
		}
		AppServer.User u = Servers.app.addUser("saved@paopao.example", "secret1");
		// A saved account with isFirstRun false skips Help and goes straight to TortaTro.
		RuntimeEnvironment.getApplication().getSharedPreferences("tortatro", Context.MODE_PRIVATE).edit()
				.putString("UserName", u.name).putString("Passwd", "secret1").putInt("UserType", 0)
				.putBoolean("isFirstRun", false).commit();
		Intent next = awaitNext(AppHost.start(Start.class, new Intent()));
		assertEquals(TortaTro.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("log", false));
		assertEquals(u.ukey, Global.getInstance().uKey);
		assertTrue(Global.getInstance().hasLogin);
		assertEquals(0, Start.getFileNum(cache));
	}

	@Test
	public void wrongSavedPasswordGoesOnWithoutLogin() {
		Servers.app.addUser("moved@paopao.example", "secret1");
		RuntimeEnvironment.getApplication().getSharedPreferences("tortatro", Context.MODE_PRIVATE).edit()
				.putString("UserName", "moved@paopao.example").putString("Passwd", "other1")
				.putInt("UserType", 0).putBoolean("isFirstRun", false).commit();
		Intent next = awaitNext(AppHost.start(Start.class, new Intent()));
		assertEquals(TortaTro.class.getName(), next.getComponent().getClassName());
		// The default here is true, so a missing extra would also fail the test.
		assertFalse(next.getBooleanExtra("log", true));
		assertFalse(Global.getInstance().hasLogin);
	}

	@Test
	public void serverDownShowsTheFailureAndStillMovesOn() throws Exception {
		// With the server stopped, Start shows the failure toast and still goes on to Help; the
		// server restarts in finally.
		Servers.app.stop();
		try {
			Intent next = awaitNext(AppHost.start(Start.class, new Intent()));
			assertEquals(Help.class.getName(), next.getComponent().getClassName());
			assertFalse(next.getBooleanExtra("log", true));
			assertEquals("连接服务器失败！", ShadowToast.getTextOfLatestToast());
		} finally {
			Servers.app.start();
		}
	}

	@Test
	public void newerVersionOnTheServerForcesTheUpgradePage() {
		// A newer LastVersion sends Start to Write with id 4 (the about page) and up 1.
		Servers.app.data.setProperty("LastVersion", "1.0.1");
		try {
			Intent next = awaitNext(AppHost.start(Start.class, new Intent()));
			assertEquals(Write.class.getName(), next.getComponent().getClassName());
			assertEquals(4, next.getIntExtra("id", 0));
			assertEquals(1, next.getIntExtra("up", 0));
		} finally {
			Servers.app.data.setProperty("LastVersion", "1.0.0");
		}
	}

	@Test
	public void installedVersionWithATwoDigitPartIsNewerThanTheServers() {
		// Help comes next, so no upgrade: version parts compare as numbers, and 10 is above 9,
		// although "1.10.0" sorts before "1.9.0" as a string.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.10.0";
		Servers.app.data.setProperty("LastVersion", "1.9.0");
		try {
			Intent next = awaitNext(AppHost.start(Start.class, new Intent()));
			assertEquals(Help.class.getName(), next.getComponent().getClassName());
		} finally {
			Servers.app.data.setProperty("LastVersion", "1.0.0");
		}
	}
}
