package com.tortatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tortatro.NetModel.FatLetterStruct;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.Servers;

/** J5 send a bubble: text with expressions, photo, upload, 9004/9005, share; and its rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendPaopaoTest {

	@BeforeClass
	public static void servers() throws Exception {
		AppHost.startServers();
	}

	@After
	public void tearDown() {
		AppHost.reset();
	}

	/** Presses and lets go of a view, as a finger does (the screen listens to touches). */
	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The device knows where it is; the location client stand-in reports it. */
	static void place(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		LocationManager m = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(m).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		int[] xs = { 400, 370, 250, 120, 10 };
		for (int i = 0; i < xs.length; i++) {
			int a = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, a, xs[i], 50, 0));
		}
	}

	static Activity waitNext(Activity from) {
		AppHost.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000);
		return AppHost.next(from);
	}

	@Test
	public void loggedInUserSendsTextWithExpression() throws Exception {
		Servers.app.addUser("j5@paopao.cn", "abc12345");
		place(39.9042, 116.4074);
		RuntimeEnvironment.getApplication().getSharedPreferences("tortatro", 0).edit()
				.putBoolean("isFirstRun", false).commit();
		Start start = AppHost.start(Start.class, new Intent());
		TortaTro main = (TortaTro) waitNext(start);
		assertTrue(AppHost.runUntil(() -> Global.getInstance().Latitude != 0, 5000));
		touch(main.findViewById(R.id.sending));
		Login login = (Login) waitNext(main);
		assertEquals("SendPaopao", login.getIntent().getStringExtra("to"));
		((EditText) login.findViewById(R.id.loginName)).setText("j5@paopao.cn");
		((EditText) login.findViewById(R.id.loginPassword)).setText("abc12345");
		login.findViewById(R.id.loginButton).performClick();
		SendPaopao send = (SendPaopao) waitNext(login);

		send.sendPaopaoText.setText("晚安");
		touch(send.findViewById(R.id.sendPaopaoExpression));
		AppHost.run(400);
		// swipe to the second page of 28, take its fourth expression: biaoqing131, "/纠结"
		ScrollerView pages = (ScrollerView) send.findViewById(R.id.scrollerView1);
		assertEquals(2, pages.getChildCount());
		swipeLeft(pages);
		GridView grid = (GridView) pages.getChildAt(1);
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 31);
		assertEquals("晚安/纠结", send.sendPaopaoText.getText().toString());
		assertEquals("135", send.sendPaopaoTextCount.getText().toString());
		AppHost.screenshot(send, "sendpaopao-filled");

		send.findViewById(R.id.rightbutton).performClick();
		assertTrue(AppHost.runUntil(() -> !Servers.app.bubbles.isEmpty(), 8000));
		AppServer.Bubble b = Servers.app.bubbles.get(0);
		assertEquals("晚安/纠结", b.text);
		assertEquals(39.9042f, b.lat, 1e-4);
		assertEquals(116.4074f, b.lon, 1e-4);
		assertEquals(Servers.app.users.get("j5@paopao.cn").ukey, b.ukey);
		assertTrue(AppHost.runUntil(() -> send.findViewById(R.id.tishi).getVisibility() == View.VISIBLE, 5000));
		assertEquals(b.id, ((FatLetterStruct) Global.getInstance().paopaoList.get(0)).getId());
		AppHost.run(2500);
		AppHost.screenshot(main, "main-new-bubble");

		// share it: ShareContent opens from the prompt; Sina signed in, Tencent and Renren not
		touch(send.findViewById(R.id.tishi_hao));
		ShareContent share = (ShareContent) AppHost.next(send);
		assertEquals("sendpaopao", share.getIntent().getStringExtra("class"));
	}
}
