/*
 * Tests SendPaopao, the screen for sending a bubble, against the app and file servers. It covers
 * text with expressions, a photo from the camera screens, the upload, the stored bubble, sharing,
 * and each way a send can fail. Helpers make finger input from raw MotionEvents, set the device's
 * last known location, and find the bubble stored for a ukey while holding the server's lock.
 * loggedIn() fills Global directly (server addresses, network manager, location) and logs in
 * through the network manager, so most tests skip the Start and Login screens; the first test
 * walks through them instead. Tests that change shared static or server state restore it in
 * finally blocks.
 */
package com.tortatro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.dortatix.ar.NetWorkManger;
import com.solrovex.CaptureSettings;
import com.solrovex.SolrovexPreview;
import com.solrovex.photo;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.tortatro.NetModel.FatLetterStruct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.Servers;

/** Send a bubble: text with expressions, photo, upload, 9004/9005, share; and its rules. */
public class SendPaopaoTest extends AppHost {

	/** Presses and lets go of a view, as a finger does (the screen listens to touches). */
	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// DOWN and UP at the same point 50 ms apart, which a touch listener takes as a tap.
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
		// Sets only the GPS provider's last known fix; its time is now.
		shadowOf(m).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		// Five x positions from 400 to 10 at y 50, each 10 ms after the last: the first event is
		// DOWN, the last UP, the rest MOVE, making a quick leftward swipe.
		int[] xs = { 400, 370, 250, 120, 10 };
		for (int i = 0; i < xs.length; i++) {
			int a = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, a, xs[i], 50, 0));
		}
	}

	static Activity waitNext(Activity from) {
		// Waits up to fifteen seconds for an activity start; runUntil's result is ignored here,
		// and next() returns the started screen.
		AppHost.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000);
		return AppHost.next(from);
	}

	@Test
	public void loggedInUserSendsTextWithExpression() throws Exception {
		Servers.app.addUser("j5@paopao.cn", "abc12345");
		place(39.9042, 116.4074);
		// isFirstRun set false before Start opens, so Start goes on to the main screen as it does
		// for a returning user.
		RuntimeEnvironment.getApplication().getSharedPreferences("tortatro", 0).edit()
				.putBoolean("isFirstRun", false).commit();
		Start start = AppHost.start(Start.class, new Intent());
		TortaTro main = (TortaTro) waitNext(start);
		// The main screen must have a location fix before the bubble can carry one.
		assertTrue(AppHost.runUntil(() -> Global.getInstance().Latitude != 0, 5000));
		touch(main.findViewById(R.id.sending));
		Login login = (Login) waitNext(main);
		// A guest touching send is sent to Login with "to" = "SendPaopao", and the login below
		// then leads on to SendPaopao.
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
		// Position 3 on the second page of 28 is given id 31, which is 28 + 3.
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 31);
		assertEquals("晚安/纠结", send.sendPaopaoText.getText().toString());
		// "晚安/纠结" is five characters, so the counter shows 140 − 5 = 135.
		assertEquals("135", send.sendPaopaoTextCount.getText().toString());
		AppHost.run(600);
		AppHost.screenshot(send, "sendpaopao-filled");

		send.findViewById(R.id.rightbutton).performClick();
		long ukey = Servers.app.users.get("j5@paopao.cn").ukey;
		assertTrue(AppHost.runUntil(() -> stored(ukey) != null, 8000));
		AppServer.Bubble b = stored(ukey);
		assertEquals("晚安/纠结", b.text);
		// The stored coordinates are floats, compared to within 1e-4 of the fix set by place().
		assertEquals(39.9042f, b.lat, 1e-4);
		assertEquals(116.4074f, b.lon, 1e-4);
		assertTrue(AppHost.runUntil(() -> send.findViewById(R.id.tishi).getVisibility() == View.VISIBLE, 5000));
		// The new bubble is put at the head of the main screen's list.
		assertEquals(b.id, ((FatLetterStruct) Global.getInstance().paopaoList.get(0)).getId());
		AppHost.run(2500);
		AppHost.screenshot(main, "main-new-bubble");

		// share it: ShareContent opens from the prompt; Sina signed in, Tencent and Renren not
		touch(send.findViewById(R.id.tishi_hao));
		ShareContent share = (ShareContent) AppHost.next(send);
		assertEquals("sendpaopao", share.getIntent().getStringExtra("class"));
		// Signs in one share service before sharing, so that button succeeds while the other two
		// fail; the listener does nothing.
		Weibo.getInstance().authorize(share, new WeiboDialogListener() {
			public void onComplete(Bundle values) {
			}

			public void onWeiboException(WeiboException e) {
			}

			public void onCancel() {
			}
		});
		share.findViewById(R.id.share_sianBut).performClick();
		share.findViewById(R.id.share_tenentBut).performClick();
		share.findViewById(R.id.share_renrenBut).performClick();
		share.findViewById(R.id.rightbutton).performClick();
		AppHost.run(200);
		// Logs out again, as the Weibo instance is shared and would stay signed in for later
		// tests.
		Weibo.getInstance().logout();
		assertTrue(ShadowToast.showedToast("分享成功"));
		assertTrue(ShadowToast.showedToast("腾讯微博分享失败"));
		assertTrue(ShadowToast.showedToast("人人网分享失败"));
	}

	/** A registered user logged in as Login does it, on the send screen the menu opens. */
	static SendPaopao loggedIn(String name) throws Exception {
		// Global.IP and fileIP hold addresses, so the host names are resolved first.
		Global.IP = InetAddress.getByName("app-server.example").getHostAddress();
		Global.fileIP = InetAddress.getByName("file-server.example").getHostAddress();
		Global g = Global.getInstance();
		g.setNetWorkManger(new NetWorkManger());
		// Filled in directly, as the main screen's location fix would fill them.
		g.Latitude = 31.23f; // TortaTro's location fix
		g.Longitude = 121.47f;
		Servers.app.addUser(name, "abc12345");
		// The send screen is started before the login; the login goes through the network manager
		// with a plain Handler, and the wait below requires hasLogin within eight seconds.
		SendPaopao send = AppHost.start(SendPaopao.class, new Intent());
		g.getNetWorkManger(null).LoginToServer(name, "abc12345", 0, new Handler());
		assertTrue(AppHost.runUntil(() -> g.hasLogin, 8000));
		return send;
	}

	static AppServer.Bubble stored(long ukey) {
		// Servers.app is locked while its bubbles are read; the first bubble with this ukey is
		// returned, or null if there is none.
		synchronized (Servers.app) {
			for (AppServer.Bubble b : Servers.app.bubbles) {
				if (b.ukey == ukey) {
					return b;
				}
			}
		}
		return null;
	}

	/** Opens the photo panel and takes a photo; the still lands at the CaptureSettings path (the host's camera gives none). */
	static Intent takePhoto(SendPaopao send) throws Exception {
		touch(send.findViewById(R.id.sendPaopaoPhoto));
		AppHost.run(400);
		touch(send.findViewById(R.id.takePhoto));
		Intent take = shadowOf(send).getNextStartedActivityForResult().intent;
		Bitmap still = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		still.eraseColor(Color.rgb(30, 140, 200));
		// The blue 640×480 still is written as a PNG to the CaptureSettings path, where the photo
		// screens read it.
		try (FileOutputStream out = new FileOutputStream(CaptureSettings.getInstance().getPath())) {
			still.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return take;
	}

	@Test
	public void photoBubbleUploadsThePhoto() throws Exception {
		// Reports external storage as mounted before the photo work.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SendPaopao send = loggedIn("photo@paopao.cn");
		// the video panel's first button opens Solrovex on the CaptureSettings path; leaving it unrecorded attaches nothing
		touch(send.findViewById(R.id.sendPaopaoVedio));
		AppHost.run(400);
		touch(send.findViewById(R.id.detele));
		Intent video = shadowOf(send).getNextStartedActivityForResult().intent;
		Activity solrovex = AppHost.start(com.solrovex.Solrovex.class, video);
		assertNotNull(solrovex.findViewById(com.solrovex.R.id.solrovex_butn));
		assertTrue(CaptureSettings.getInstance().getPath().endsWith("vedio.mp4"));
		solrovex.findViewById(com.solrovex.R.id.solrovex_OK).performClick();
		// A cancelled result from the video screen attaches nothing, so the bubble below carries
		// only the photo.
		shadowOf(send).receiveResult(video, Activity.RESULT_CANCELED, null);

		Intent take = takePhoto(send);
		Activity camera = AppHost.start(photo.class, take);
		assertNotNull(camera.findViewById(com.solrovex.R.id.photo_view));
		// The preview is started directly from the camera activity, then its save button is
		// pressed.
		Activity preview = AppHost.start(SolrovexPreview.class, new Intent(camera, SolrovexPreview.class));
		assertNotNull(((ImageView) preview.findViewById(com.solrovex.R.id.big_image)).getDrawable());
		preview.findViewById(com.solrovex.R.id.save_image).performClick();
		Intent kept = shadowOf(preview).getResultIntent();
		// The result's "bool" extra is true when the photo is kept.
		assertTrue(kept.getBooleanExtra("bool", false));
		shadowOf(send).receiveResult(take, Activity.RESULT_OK, kept); // photo hands "bool" on

		send.findViewById(R.id.rightbutton).performClick();
		long ukey = Servers.app.users.get("photo@paopao.cn").ukey;
		assertTrue(AppHost.runUntil(() -> stored(ukey) != null, 10000));
		AppServer.Bubble b = stored(ukey);
		assertEquals(1, b.imageCount);
		File dir = new File(Global.dir + "send");
		// The uploaded files must be byte for byte the local send/sendphoto.png and
		// send/smallPhoto.png, stored under guid and guidLittle.
		assertArrayEquals(Files.readAllBytes(new File(dir, "sendphoto.png").toPath()),
				Files.readAllBytes(new File(Servers.files, "" + b.guid).toPath()));
		assertArrayEquals(Files.readAllBytes(new File(dir, "smallPhoto.png").toPath()),
				Files.readAllBytes(new File(Servers.files, "" + b.guidLittle).toPath()));
	}

	@Test
	public void emptyTextIsRefused() throws Exception {
		SendPaopao send = loggedIn("empty@paopao.cn");
		View button = send.findViewById(R.id.rightbutton);
		button.performClick();
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("泡泡内容为空", shadowOf(alert).getMessage());
		// The send button stays disabled until the alert's positive button is pressed.
		assertFalse(button.isEnabled());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.run(50);
		assertTrue(button.isEnabled());
		AppHost.run(1500);
		// Waits in case a late send arrives; nothing may be stored.
		assertNull(stored(Servers.app.users.get("empty@paopao.cn").ukey));
	}

	@Test
	public void failedUploadEndsInFailure() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SendPaopao send = loggedIn("fail@paopao.cn");
		// The photo result is delivered as kept, so the send has a file to upload.
		shadowOf(send).receiveResult(takePhoto(send), Activity.RESULT_OK, new Intent().putExtra("bool", true));
		int port = Global.sendFilePort;
		// Binds a free port and closes it at once, so connecting to that port is refused; the real
		// port is put back in finally.
		try (ServerSocket closed = new ServerSocket(0)) {
			Global.sendFilePort = closed.getLocalPort(); // the file server does not answer
		}
		try {
			View button = send.findViewById(R.id.rightbutton);
			button.performClick();
			// The button is disabled as soon as the send begins.
			assertFalse(button.isEnabled());
			assertTrue(AppHost.runUntil(() -> ShadowToast.showedToast("发送失败"), 10000));
			assertTrue(button.isEnabled());
			// The progress dialog has been dismissed after the failure.
			assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
			AppHost.run(1500);
			assertNull(stored(Servers.app.users.get("fail@paopao.cn").ukey));
		} finally {
			Global.sendFilePort = port;
		}
	}

	@Test
	public void refusedSendEndsInFailure() throws Exception {
		SendPaopao send = loggedIn("refused@paopao.cn");
		send.sendPaopaoText.setText("晚安");
		// sendResult is shared server state, so it is reset to 0 in finally even if an assertion
		// fails.
		Servers.app.sendResult = -1; // the server answers 9004 with a failure
		try {
			View button = send.findViewById(R.id.rightbutton);
			button.performClick();
			assertTrue(AppHost.runUntil(() -> ShadowToast.showedToast("发送失败"), 8000));
			assertTrue(button.isEnabled());
			assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
			// Still reads true, the default, after a failed send.
			assertTrue(send.getSharedPreferences("tortatro", 0).getBoolean("isFirstSend", true));
		} finally {
			Servers.app.sendResult = 0;
		}
	}

	@Test
	public void unansweredSendTimesOut() throws Exception {
		SendPaopao send = loggedIn("silent@paopao.cn");
		// TIMEOUT is set by reflection to 2000 ms, so the wait below takes seconds.
		ReflectionHelpers.setField(send, "TIMEOUT", 2000); // four minutes on a phone
		send.sendPaopaoText.setText("晚安");
		View button = send.findViewById(R.id.rightbutton);
		// While this block holds the lock the server stores nothing; when it is released the
		// delayed bubble is stored, which the wait after the block requires.
		synchronized (Servers.app) { // the server answers nothing meanwhile
			button.performClick();
			assertTrue(AppHost.runUntil(() -> ShadowToast.showedToast("超时"), 6000));
		}
		assertTrue(button.isEnabled());
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		long ukey = Servers.app.users.get("silent@paopao.cn").ukey;
		assertTrue(AppHost.runUntil(() -> stored(ukey) != null, 5000));
		AppHost.run(500); // the late answer arrives
	}

	@Test
	public void undecodableAlbumPhotoIsKept() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SendPaopao send = loggedIn("album@paopao.cn");
		File picked = new File(Environment.getExternalStorageDirectory(), "broken.jpg");
		// The file holds text, not an image, so decoding it fails.
		Files.write(picked.toPath(), "no picture".getBytes());
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() { // the gallery
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				MatrixCursor c = new MatrixCursor(columns);
				c.addRow(new Object[] { picked.getPath() });
				return c;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String where, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String where, String[] args) {
				return 0;
			}
		});
		touch(send.findViewById(R.id.sendPaopaoPhoto));
		AppHost.run(400);
		touch(send.findViewById(R.id.album));
		Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
		shadowOf(send).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		send.findViewById(R.id.leftbutton).performClick(); // back to the main screen
		AppHost.run(400);
		assertTrue(send.isFinishing());
		// Leaving the screen must not delete the file picked from the album.
		assertTrue(picked.exists());
	}

	@Test
	public void expressionsStopNearTheLimit() throws Exception {
		SendPaopao send = loggedIn("limit@paopao.cn");
		// 136 characters leave 140 − 136 = 4 in the counter.
		send.sendPaopaoText.setText(new String(new char[136]).replace('\0', '字'));
		assertEquals("4", send.sendPaopaoTextCount.getText().toString());
		touch(send.findViewById(R.id.sendPaopaoExpression));
		AppHost.run(400);
		GridView grid = (GridView) ((ScrollerView) send.findViewById(R.id.scrollerView1)).getChildAt(0);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertTrue(send.sendPaopaoText.getText().toString().endsWith("/睡觉"));
		// "/睡觉" is three characters: 136 + 3 = 139, leaving 1.
		assertEquals("1", send.sendPaopaoTextCount.getText().toString());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		// A second expression does not fit in the one character left, so the length stays 139.
		assertEquals(139, send.sendPaopaoText.length());
		send.sendPaopaoText.append("一二");
		// Plain text is still taken, but only up to 140: appending two characters to 139 leaves
		// 140 and a counter of 0.
		assertEquals(140, send.sendPaopaoText.length());
		assertEquals("0", send.sendPaopaoTextCount.getText().toString());
	}
}
