package com.tortatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatro.NetModel.FatLetterStruct;
import com.tortatro.NetModel.Letter;
import com.tortatro.NetModel.ThinLetterStruct;
import com.tortatro.NetModel.x9009;
import com.tortatro.NetModel.x9075;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.AppServer;
import standin.Servers;

/** Main screen: position, nearby bubbles with thumbnails, paging, opening a bubble, the menu. */
public class MainScreenTest extends AppHost {
	static final double LAT = 39.9087, LON = 116.3975; // 天安门
	/**
	 * Static across tests, so bubble ids, and the photo guids derived from them, never repeat
	 * within the JVM.
	 */
	static long ids = 500000;

	@Before
	public void clear() {
		// Only this test's bubbles are on the server.
		Servers.app.bubbles.clear();
	}

	@After
	public void plainAdvert() {
		// adverts.get(0) is shared by all tests, so any picture given to it is taken off again.
		Servers.app.adverts.get(0).imageCount = 0;
	}

	/** A bubble in the server stand-in, created at time (seconds). */
	static AppServer.Bubble bubble(String text, double lat, double lon, long time) {
		AppServer.Bubble b = new AppServer.Bubble();
		b.id = ++ids;
		b.text = text;
		b.title = b.pwd = "";
		b.nickName = "小李";
		b.lat = (float) lat;
		b.lon = (float) lon;
		b.createTime = (int) time;
		Servers.app.bubbles.add(b);
		return b;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** The app from its start (not the first run), the device at LAT/LON: the main screen's first page. */
	static TortaTro mainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("tortatro", 0).edit().putBoolean("isFirstRun", false).commit();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(LAT);
		l.setLongitude(LON);
		l.setTime(System.currentTimeMillis());
		// The device's last GPS fix is LAT/LON, stamped with the current time.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		Start start = AppHost.start(Start.class, new Intent());
		Activity[] next = new Activity[1];
		// The array carries the started activity out of the lambda. next returns null until Start
		// asks for a screen.
		assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.next(start)) != null, 10000));
		TortaTro t = (TortaTro) next[0];
		assertTrue(AppHost.runUntil(() -> page(t).equals("第1页"), 15000));
		// The page label can change before any bubble is drawn, so the floating views get their
		// own wait.
		assertTrue(AppHost.runUntil(() -> !floating(t).isEmpty(), 5000)); // drawn on the next frame
		return t;
	}

	static String page(Activity a) {
		return ((TextView) a.findViewById(R.id.pageindex)).getText().toString();
	}

	/** The bubbles floating on the screen now. */
	static List<View> floating(Activity a) {
		ViewGroup abs = a.findViewById(R.id.abs);
		List<View> l = new ArrayList<View>();
		for (int i = 0; i < abs.getChildCount(); i++) l.add(abs.getChildAt(i));
		return l;
	}

	static String text(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString().trim();
		// Depth-first, first TextView wins. A bubble showing only a picture gives null.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			String s = text(((ViewGroup) v).getChildAt(i));
			if (s != null) return s;
		}
		return null;
	}

	static List<String> texts(Activity a) {
		List<String> l = new ArrayList<String>();
		for (View v : floating(a)) l.add(text(v));
		return l;
	}

	static View floatingWith(Activity a, String s) {
		for (View v : floating(a)) if (s.equals(text(v))) return v;
		return null;
	}

	/** A touch (down and up) on a view, through its own listeners. */
	static void touch(Activity a, int id) {
		View v = a.findViewById(id);
		// Both events share the down time, and the up comes 50 ms after it.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Opens the menu with the home button. */
	static void menu(Activity a) {
		touch(a, R.id.home);
		AppHost.run(800);
	}

	@Test
	public void nearBubblesFloatWithThumbnailsAndOpen() throws Exception {
		long photo = 7000000 + ids;
		Bitmap b = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(255, 140, 0));
		// photo and photo + 1 are derived from ids, so each run writes files of its own.
		for (long guid : new long[] {photo, photo + 1}) { // the bubble's and the advert's own files
			try (FileOutputStream out = new FileOutputStream(new File(Servers.files, "" + guid))) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		bubble("楼下的咖啡不错", LAT + 0.002, LON, now());
		bubble("公园里的樱花开了", LAT, LON - 0.003, now());
		AppServer.Bubble withPhoto = bubble("看这张照片", LAT - 0.001, LON + 0.001, now());
		withPhoto.imageCount = 1;
		withPhoto.guid = withPhoto.guidLittle = photo;
		bubble("上海外滩的夜景", 31.2400, 121.4900, now()); // far away
		AppServer.Offer ad = Servers.app.adverts.get(0); // an advert with a picture floats, too
		ad.imageCount = 1;
		ad.guidLittle = photo + 1;

		TortaTro t = mainScreen();
		List<String> shown = texts(t);
		// Three near bubbles plus the advert make 4. The bubble in another city is left out.
		assertEquals(4, shown.size());
		assertTrue(shown.containsAll(List.of("楼下的咖啡不错", "公园里的樱花开了")));
		assertFalse(shown.contains("上海外滩的夜景"));
		// the photo bubble's and the advert's thumbnails come from the file server in place of the placeholder
		assertTrue(AppHost.runUntil(() -> {
			int n = 0;
			for (View v : floating(t)) {
				// A null text marks a picture bubble. Its first child reaches 90 px wide only once
				// the downloaded file replaces the placeholder.
				if (text(v) == null) {
					BitmapDrawable d = (BitmapDrawable) ((ImageView) ((ViewGroup) v).getChildAt(0)).getDrawable();
					n += d.getBitmap().getWidth() == 90 ? 1 : 0;
				}
			}
			// Two pictures: the photo bubble's and the advert's.
			return n == 2;
		}, 10000));
		AppHost.screenshot(t, "main-screen");

		// touching a bubble opens ScanPaopao with its index and type
		View v = floatingWith(t, "公园里的樱花开了");
		AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		// bubbles may overlap and the first in list order opens: touch a point 5 px inside its circle
		// that no other floating view holds, 4 px clear of them for the step they drifted since drawn
		float r = p.width / 2f, x = Float.NaN, y = 0;
		// Example: width 80 gives r = 40, so dx and dy run from -35 to 33 in steps of 2.
		for (int dx = 5 - (int) r; dx < r - 5 && Float.isNaN(x); dx += 2) {
			for (int dy = 5 - (int) r; dy < r - 5 && Float.isNaN(x); dy += 2) {
				float px = p.x + r + dx, py = p.y + r + dy;
				boolean free = dx * dx + dy * dy < (r - 5) * (r - 5);
				for (View o : floating(t)) {
					AbsoluteLayout.LayoutParams q = (AbsoluteLayout.LayoutParams) o.getLayoutParams();
					free &= o == v || px < q.x - 4 || px > q.x + q.width + 4 || py < q.y - 4 || py > q.y + q.height + 4;
				}
				if (free) {
					x = px;
					y = py;
				}
			}
		}
		assertFalse(Float.isNaN(x));
		long when = SystemClock.uptimeMillis();
		// straight to the screen's own touch handler: the bubble floats at a random slot, maybe under a button
		t.onTouchEvent(MotionEvent.obtain(when, when, MotionEvent.ACTION_DOWN, x, y, 0));
		t.onTouchEvent(MotionEvent.obtain(when, when + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent scan = shadowOf(t).getNextStartedActivity();
		assertEquals(ScanPaopao.class.getName(), scan.getComponent().getClassName());
		// A bubble from the nearby list opens with type 0. index points into Global's paopaoList.
		assertEquals(0, scan.getByteExtra("type", (byte) -1));
		Letter opened = Global.getInstance().paopaoList.get(scan.getIntExtra("index", -1));
		assertEquals("公园里的樱花开了", opened.getText());

		// the menu: collect, send and my bubbles go through Login for the anonymous user; Set opens
		menu(t);
		int[] buttons = { R.id.mycollect, R.id.sending, R.id.mypaopao, R.id.setting };
		// null means Set is started directly, with no "to" extra.
		String[] to = { "collect", "SendPaopao", "MyPaopao", null };
		for (int i = 0; i < buttons.length; i++) {
			touch(t, buttons[i]);
			Intent next = shadowOf(t).getNextStartedActivity();
			assertEquals((to[i] == null ? Set.class : Login.class).getName(), next.getComponent().getClassName());
			assertEquals(to[i], next.getStringExtra("to"));
		}
	}

	@Test
	public void pagingFetchesTheNextPageAndStopsAfterTheLast() {
		// The bubbles are 0.0001° apart going north. The first 20 fill page 1 and 泡泡20 is alone on
		// page 2.
		for (int i = 0; i < 21; i++) bubble("泡泡" + i, LAT + i * 0.0001, LON, now());
		TortaTro t = mainScreen();
		assertEquals(20, floating(t).size());

		touch(t, R.id.flip); // page 2 is fetched (page 1 of the server) near the same place
		assertTrue(AppHost.runUntil(() -> page(t).equals("第2页"), 10000));
		AppHost.run(200);
		assertEquals(List.of("泡泡20"), texts(t));

		touch(t, R.id.flip); // past the last page
		AppHost.run(1500);
		assertEquals("已经没有下一页了！", ShadowToast.getTextOfLatestToast());
		assertEquals("第2页", page(t));
		assertEquals(List.of("泡泡20"), texts(t));
	}

	@Test
	public void replyForAStalePageIsNotAdded() {
		bubble("刚刚发的泡泡", LAT, LON, now());
		TortaTro t = mainScreen();
		touch(t, R.id.re); // refresh: the feeds are asked for again from page 0
		ThinLetterStruct thin = new ThinLetterStruct();
		thin.setText("旧页的泡泡");
		thin.setTitle("");
		thin.setNickName("");
		thin.setPwd("");
		FatLetterStruct stale = new FatLetterStruct();
		stale.setThinLetter(thin);
		x9009 reply = new x9009();
		reply.setPage(1);
		reply.setCount(1);
		reply.setLetter(new FatLetterStruct[] { stale });
		// After the refresh the screen is back at page 0, so this page-1 reply, handed straight to
		// callBack, must be dropped.
		t.callBack(reply, 36873);
		// 6 s gives any late draw time to add the stale bubble.
		AppHost.run(6000);
		for (Letter l : Global.getInstance().paopaoList) assertNotEquals("旧页的泡泡", l.getText());
		assertFalse(texts(t).contains("旧页的泡泡"));
	}

	@Test
	public void audioBubbleWithAPictureKeepsFloating() throws Exception {
		long photo = 7100000 + ids;
		try (FileOutputStream out = new FileOutputStream(new File(Servers.files, "" + photo))) {
			Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AppServer.Bubble voice = bubble("听听我的声音", LAT, LON, now());
		voice.haveAudio = 1;
		voice.guid = voice.guidLittle = photo;
		TortaTro t = mainScreen();
		// The picture is saved in Global.downLoadDir under its guid.
		assertTrue(AppHost.runUntil(() -> new File(Global.downLoadDir, "" + photo).exists(), 10000));
		AppHost.run(1000); // the picture reaches the screen's handler
		// An audio bubble shows this fixed text in place of its own and still stays among the
		// floating views.
		assertEquals(List.of("来听听看吧\n..."), texts(t));
	}

	@Test
	public void versionReplyWithATwoDigitInstalledPartForcesNoUpgrade() {
		bubble("楼下的咖啡不错", LAT, LON, now());
		TortaTro t = mainScreen();
		// Installed 1.10.0 against the latest 1.9.0. Compared part by part, 10 > 9; compared as
		// plain strings, "1.10.0" would sort before "1.9.0".
		shadowOf(t.getPackageManager()).getInternalMutablePackageInfo(t.getPackageName()).versionName = "1.10.0";
		x9075 reply = new x9075();
		reply.setLastVersion("1.9.0");
		t.callBack(reply, 36981);
		AppHost.run(500);
		assertNull(shadowOf(t).getNextStartedActivity());
		assertFalse(t.isFinishing());
	}

	@Test
	public void closingTheMainScreenEndsItsDrawLoop() {
		bubble("楼下的咖啡不错", LAT, LON, now());
		TortaTro t = mainScreen();
		// Once the screen is destroyed, no DrawThread may remain within 2 s.
		new Instrumentation().callActivityOnDestroy(t); // the screen closes
		assertTrue(AppHost.runUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(d -> d instanceof DrawThread), 2000));
	}
}
