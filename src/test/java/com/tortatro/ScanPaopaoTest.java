/*
 * Tests the bubble detail screen, ScanPaopao. It is started directly with the extras the main
 * screen passes: the bubble's index in Global's paopaoList, type 0, isFirstOpen false and the
 * parent name. Each test first puts bubbles, comments or files on the app and file servers, opens
 * the screen with open(), then clicks and checks what is shown or what the server stored. The scan
 * field keeps the current controller, so back() can restart that same instance when a child screen
 * returns, as singleTask does. Actions that need a login go through loggedIn(), and a guest's
 * clicks are checked for the "to" value they give Login.
 */
package com.tortatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import standin.AppServer;
import standin.Servers;

/** Viewing, commenting on and reporting a bubble: ScanPaopao opened from the main screen's list, as TortaTro.toScanPaopao opens it. */
public class ScanPaopaoTest extends AppHost {
	/**
	 * Gives each viewer or guest account its own address across the tests.
	 */
	private static int users;
	/**
	 * Controller for the latest ScanPaopao from open(); back() restarts it, and a test must stop
	 * or destroy it before opening another.
	 */
	private ActivityController<ScanPaopao> scan;

	/** The bubble as the main screen shows it, then ScanPaopao with TortaTro's extras. */
	private ScanPaopao open(AppServer.Bubble b) throws Exception {
		// The bubble is found by its position in paopaoList, so the main screen is loaded once if
		// that list is still empty.
		if (Global.getInstance().paopaoList.isEmpty()) Session.mainScreen();
		int index = Session.indexIn(Global.getInstance().paopaoList, b.id);
		// An index of -1 means the main screen never loaded this bubble, and the test stops here.
		assertTrue(index >= 0);
		// The cast stores type as a byte extra; a bare 0 would be stored as an int, and a byte
		// lookup would not find it.
		Intent i = new Intent().putExtra("index", index).putExtra("type", (byte) 0)
				.putExtra("isFirstOpen", false).putExtra("parentActivity", "TortaTro");
		// setup() takes the activity through create, start and resume, so the returned screen has
		// already begun loading.
		scan = Robolectric.buildActivity(ScanPaopao.class, i).setup();
		return scan.get();
	}

	/** Back to the ScanPaopao below (launchMode singleTask: the same one, restarted). */
	private ScanPaopao back(Activity from) {
		// First checks that the child asked for ScanPaopao, then restarts the saved controller
		// rather than building a new activity.
		assertEquals(ScanPaopao.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		scan.restart().resume();
		return scan.get();
	}

	private static AppServer.User loggedIn() throws Exception {
		AppServer.User u = Session.user("viewer" + ++users + "@paopao.cn");
		if (Global.getInstance().paopaoList.isEmpty()) Session.mainScreen();
		Session.login(new Intent(), u.name, "abc123");
		// Login is called with an empty intent, so only the login state is checked, not where
		// Login goes next.
		assertTrue(Global.getInstance().hasLogin);
		return u;
	}

	private static void comment(AppServer.Bubble b, String text) {
		AppServer.Comment c = new AppServer.Comment();
		c.letterId = b.id;
		c.nickName = "bob";
		c.text = text;
		// createTime is in seconds since the epoch; subtracting 3600 dates the comment one hour
		// back.
		c.createTime = (int) (System.currentTimeMillis() / 1000) - 3600;
		Servers.app.comments.add(c);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(ScanPaopao s) {
		ListView lv = s.findViewById(R.id.scan_paopao_content_list);
		// The list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
		// reaches ScanPaopao's own adapter, whose listItems maps keep each comment's text under
		// "content".
		return ((ScanPaopao.ListViewAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).listItems;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void photoBubbleShowsTextAndDownloadedPhoto() throws Exception {
		AppServer.User alice = Session.user("alice@paopao.cn");
		AppServer.Bubble b = Session.bubble(alice, "海边日落/微笑");
		// The guid names the photo's file on the file server, and imageCount 1 marks the bubble as
		// having one photo.
		b.guid = 77000001;
		b.imageCount = 1;
		// Moves the send time back 540 seconds (nine minutes); the label checked below reads ten
		// minutes.
		b.createTime -= 540;
		Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		new Canvas(photo).drawColor(Color.rgb(240, 120, 40));
		// The file server serves files from Servers.files by their guid, so the JPEG is written
		// there under that name.
		try (FileOutputStream out = new FileOutputStream(new File(Servers.files, "" + b.guid))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		comment(b, "真美");
		ScanPaopao s = open(b);
		ImageView image = s.findViewById(R.id.scan_content_imageView);
		assertTrue(AppHost.runUntil(() -> image.getVisibility() == View.VISIBLE, 15000));
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int px = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		// The fill is rgb(240, 120, 40); after JPEG loss the centre pixel must still have red
		// above 220 and blue below 70.
		assertTrue(Color.red(px) > 220 && Color.blue(px) < 70);
		// The downloaded copy is saved in downLoadDir as the guid plus ".jpg".
		assertTrue(new File(Global.downLoadDir + b.guid + ".jpg").length() > 0);
		Spanned t = (Spanned) ((TextView) s.findViewById(R.id.scan_paopao_content_text)).getText();
		assertEquals("海边日落/微笑 ", t.toString());
		// The first four characters are the plain text; the expression code "/微笑" keeps its
		// characters but carries an ImageSpan starting at index 4.
		assertEquals(4, t.getSpanStart(t.getSpans(0, t.length(), ImageSpan.class)[0])); // the expression
		assertEquals("alice", text(s, R.id.scan_username));
		assertEquals("10分钟以前", text(s, R.id.scan_paopao_publish_time));
		// The only comment is the first row once the comment list loads.
		assertTrue(AppHost.runUntil(() -> "真美".equals(rows(s).get(0).get("content")), 5000));
		AppHost.run(300);
		AppHost.screenshot(s, "scan_paopao_photo");
	}

	@Test
	public void videoBubbleIsFetchedAndHandedToThePlayer() throws Exception {
		AppServer.Bubble b = Session.bubble(Session.user("dave@paopao.cn"), "看视频");
		b.guid = 77000002;
		b.haveVideo = 1;
		byte[] video = new byte[4096];
		// Seed 2 gives the same 4096 bytes on every run; the wait below compares only the length.
		new java.util.Random(2).nextBytes(video);
		java.nio.file.Files.write(new File(Servers.files, "" + b.guid).toPath(), video);
		ScanPaopao s = open(b);
		File local = new File(Global.downLoadDir, "" + b.guid);
		// The download counts as finished once the local file holds all 4096 bytes.
		assertTrue(AppHost.runUntil(() -> local.length() == video.length, 15000));
		s.findViewById(R.id.scan_paopao_play).performClick();
		// Play starts an activity for a result, passing the local file as "path".
		Intent play = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(local.getPath(), play.getStringExtra("path"));
		com.tortatro.video.Video_play player = AppHost.start(com.tortatro.video.Video_play.class, play);
		// The player's VideoView must be given that same path.
		assertEquals(local.getPath(), shadowOf((android.widget.VideoView) player.findViewById(R.id.surface_view)).getVideoPath());
	}

	@Test
	public void commentPostedShowsInListAndStore() throws Exception {
		AppServer.Bubble b = Session.bubble(Session.user("carol@paopao.cn"), "今天下雨");
		loggedIn();
		ScanPaopao s = open(b);
		s.findViewById(R.id.scan_paopao_comment).performClick();
		Intent i = shadowOf(s).getNextStartedActivity();
		// parentId is a long extra holding the bubble's id.
		assertEquals(b.id, i.getLongExtra("parentId", 0));
		// Pauses and stops the screen as the comment screen would cover it, so back() can restart
		// it later.
		scan.pause().stop();
		ScanPaopao_comment c = AppHost.start(ScanPaopao_comment.class, i);
		int before = Servers.app.comments.size();
		// The text box is still empty, so the send is refused with a toast.
		c.findViewById(R.id.rightbutton).performClick(); // empty: refused
		assertEquals("评论的内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) c.findViewById(R.id.comment_content)).setText("带伞了吗/大笑");
		c.findViewById(R.id.rightbutton).performClick();
		// The comment screen finishes itself once the server accepts the comment.
		assertTrue(AppHost.runUntil(c::isFinishing, 10000));
		assertEquals(before + 1, Servers.app.comments.size());
		// Comments are appended, so the new one sits at the old size as its index.
		AppServer.Comment stored = Servers.app.comments.get(before);
		assertEquals(b.id, stored.letterId);
		assertEquals("带伞了吗/大笑", stored.text);
		ScanPaopao again = back(c);
		assertTrue(AppHost.runUntil(() -> "带伞了吗/大笑".equals(rows(again).get(0).get("content")), 5000));
		// The restarted screen reloads the comments, so the count goes from 0 to 1.
		assertEquals("1", text(again, R.id.scan_paopao_comment_count));
	}

	@Test
	public void reportStoredWithItsText() throws Exception {
		AppServer.Bubble b = Session.bubble(Session.user("dave@paopao.cn"), "广告刷屏");
		AppServer.User me = loggedIn();
		ScanPaopao s = open(b);
		s.findViewById(R.id.scan_paopao_report).performClick();
		ScanPaopao_report r = (ScanPaopao_report) AppHost.next(s);
		int before = Servers.app.reports.size();
		r.findViewById(R.id.rightbutton).performClick();
		assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
		EditText t = r.findViewById(R.id.comment_content);
		// "垃圾广告" is four characters; forty repeats make 160, the field keeps 140, and the
		// remaining-count label drops to 0.
		t.setText("垃圾广告".repeat(40)); // 160 characters: cut to 140
		assertEquals(140, t.getText().length());
		assertEquals("0", text(r, R.id.TextCount));
		AppHost.screenshot(r, "scan_paopao_report");
		r.findViewById(R.id.rightbutton).performClick();
		assertTrue(AppHost.runUntil(() -> Servers.app.reports.size() > before, 10000));
		AppServer.Note n = Servers.app.reports.get(before);
		// The report carries the bubble's id and the reporting user's ukey.
		assertEquals(b.id, n.id);
		assertEquals(me.ukey, n.ukey);
		// Thirty-five repeats make 140 characters, exactly what the field kept.
		assertEquals("垃圾广告".repeat(35), n.text);
		assertTrue(AppHost.runUntil(() -> "举报发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void praiseCountsOnceAndCollectKeepsIt() throws Exception {
		AppServer.Bubble b = Session.bubble(Session.user("erin@paopao.cn"), "求赞");
		AppServer.User me = loggedIn();
		ScanPaopao s = open(b);
		s.findViewById(R.id.scan_paopao_praise).performClick();
		// The count changes only after the server answers the praise.
		assertTrue(AppHost.runUntil(() -> "1".equals(text(s, R.id.scan_paopao_praise_count)), 10000));
		s.findViewById(R.id.scan_paopao_praise).performClick(); // the screen refuses a second
		assertEquals("您已赞过了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		s.findViewById(R.id.scan_paopao_collect).performClick();
		assertTrue(AppHost.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Destroys the first screen and clears dialogs, so the wait below can only be met by a
		// dialog from the new screen.
		scan.pause().stop().destroy();
		ShadowAlertDialog.reset();
		ScanPaopao t = open(b); // opened anew: the server refuses the second praise
		// The fresh screen loads the count of 1 from the server.
		assertEquals("1", text(t, R.id.scan_paopao_praise_count));
		t.findViewById(R.id.scan_paopao_praise).performClick();
		assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		assertEquals("您已赞过了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("1", text(t, R.id.scan_paopao_praise_count));
		t.findViewById(R.id.scan_paopao_collect).performClick();
		assertTrue(AppHost.runUntil(() -> "已在收藏夹中".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// On the server, two screens and two praise clicks give one up, one praiser and one
		// collection entry for this user.
		assertEquals(1, b.up);
		assertEquals(1, b.praised.size());
		assertEquals(1, Servers.app.collections.stream().filter(c -> c.ukey == me.ukey && c.letter == b).count());
	}

	@Test
	public void commentsPageByTenUpToTheLast() throws Exception {
		AppServer.Bubble b = Session.bubble(Session.user("fay@paopao.cn"), "接龙");
		// Comments are added oldest first, from 第1条 to 第20条.
		for (int i = 1; i <= 20; i++) comment(b, "第" + i + "条");
		ScanPaopao s = open(b);
		// The first page holds ten comments, newest first.
		assertTrue(AppHost.runUntil(() -> rows(s).size() == 10, 10000));
		assertEquals("第20条", rows(s).get(0).get("content"));
		View more = s.findViewById(R.id.more_button);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		assertTrue(AppHost.runUntil(() -> rows(s).size() == 20, 10000));
		// The second page is appended after the first, so the oldest comment ends at index 19.
		assertEquals("第1条", rows(s).get(19).get("content"));
		AppHost.run(200);
		more.performClick(); // past the last page
		assertTrue(AppHost.runUntil(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(20, rows(s).size());
	}

	@Test
	public void guestIsSentToLoginWithTo() throws Exception {
		AppServer.Bubble b = Session.bubble(Session.user("gus@paopao.cn"), "欢迎评论");
		ScanPaopao s = open(b);
		// No loggedIn() call in this test, so the viewer is a guest.
		assertTrue(!Global.getInstance().hasLogin);
		s.findViewById(R.id.scan_paopao_praise).performClick();
		// Praise and collect both send the guest to Login with "to" = "scanPaopao", while comment
		// uses "comment".
		assertEquals("scanPaopao", shadowOf(s).getNextStartedActivity().getStringExtra("to"));
		s.findViewById(R.id.scan_paopao_collect).performClick();
		assertEquals("scanPaopao", shadowOf(s).getNextStartedActivity().getStringExtra("to"));
		s.findViewById(R.id.scan_paopao_comment).performClick();
		Intent toLogin = shadowOf(s).getNextStartedActivity();
		assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
		assertEquals("comment", toLogin.getStringExtra("to"));
		AppServer.User u = Session.user("guest" + ++users + "@paopao.cn");
		// Logging in with that intent leads straight on to the comment screen for the same bubble.
		Activity next = Session.login(toLogin, u.name, "abc123");
		assertTrue(next instanceof ScanPaopao_comment);
		assertEquals(b.id, next.getIntent().getLongExtra("parentId", 0));
		// The guest's praise click never reached the server.
		assertEquals(0, b.up);
	}
}
