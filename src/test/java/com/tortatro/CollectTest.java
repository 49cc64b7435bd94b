/*
 * Tests the collection list: each test seeds the server's collections for a new user, reaches
 * Collect through Login, then checks the rows against Collect.exLetter and the server list after
 * taps, deletes and paging. The helpers read the ListView's wrapped adapter, so only letter rows
 * count; they drive the long-click delete through its confirmation, and they fire scroll-stop
 * events by hand. Rows show newest first, so with n letters row 0 is "收藏n".
 */
package com.tortatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.Servers;

/** My collection: the main screen's menu, Login for a guest, then Collect (9056/9058). */
public class CollectTest extends AppHost {
	/**
	 * Static, so it keeps growing across tests and every test gets new account names. It also
	 * spaces the collection ids: the second call with i = 3 gives 700000 + 200 + 3 = 700203.
	 */
	private static int users;

	/** n bubbles of another user, collected by a new user (oldest first) in the server's store. */
	private static AppServer.User collector(int n, float lonOffset) {
		// The pre-increment gives the owner and the collector the same number, such as owner1 and
		// collector1.
		AppServer.User owner = Session.user("owner" + ++users + "@paopao.cn");
		AppServer.User me = Session.user("collector" + users + "@paopao.cn");
		for (int i = 1; i <= n; i++) {
			AppServer.Bubble b = Session.bubble(owner, "收藏" + i);
			// The offset is added to each bubble's longitude; the paging tests pass 5.
			b.lon += lonOffset;
			AppServer.Collected c = new AppServer.Collected();
			c.nId = 700000 + users * 100 + i;
			c.ukey = me.ukey;
			c.letter = b;
			// Added in order 1..n, so the oldest is first in the server's list.
			Servers.app.collections.add(c);
		}
		return me;
	}

	/** Collect as a guest reaches it from the main screen's menu: through Login with "to". */
	static Activity fromMenu(int button, String name) throws Exception {
		TortaTro t = Session.mainScreen();
		// Only an ACTION_UP is sent, because the menu button reacts to it; the guest is sent to
		// Login first.
		t.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent toLogin = shadowOf(t).getNextStartedActivity();
		assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
		return Session.login(toLogin, name, "abc123");
	}

	static ListAdapter rows(Activity a) {
		// The list has footer views, so its adapter is a HeaderViewListAdapter. The wrapped
		// adapter counts letters only, and the footer sits at position count.
		return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.scan_collect_listView)).getAdapter()).getWrappedAdapter();
	}

	/** The text the row at i shows. */
	static String rowText(Activity a, int i) {
		ListView lv = a.findViewById(R.id.scan_collect_listView);
		// A null convertView makes the adapter build a new row.
		View row = rows(a).getView(i, null, lv);
		return ((TextView) row.findViewById(R.id.scan_collect_content_text)).getText().toString().trim();
	}

	/** A long click on row i and the code's confirmation. */
	static void delete(Activity a, int i) {
		ListView lv = a.findViewById(R.id.scan_collect_listView);
		// The listener is called directly with a null view and id 0, so it must work from the
		// position alone.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, i, 0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除", shadowOf(d).getTitle());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Row i is no letter (the placeholder or the footer): a tap opens nothing, a long click offers no delete. */
	static void noLetter(Activity a, int i) {
		ListView lv = a.findViewById(R.id.scan_collect_listView);
		lv.performItemClick(null, i, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		// Clears earlier dialogs, so a dialog left from a delete is not taken as one offered here.
		ShadowAlertDialog.reset();
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, i, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Scrolls the list to its last row (the footer) and stops there n times before any reply. */
	static void atBottom(Activity a, int n) {
		ListView lv = a.findViewById(R.id.scan_collect_listView);
		lv.setSelection(lv.getCount() - 1);
		// Lets layout run, so the footer is really the last visible row when the idle events fire.
		AppHost.run(100);
		assertEquals(lv.getCount() - 1, lv.getLastVisiblePosition());
		// The events fire back to back without running the looper, so no reply can arrive between
		// them.
		for (int i = 0; i < n; i++) shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static long mine(AppServer.User me) {
		return Servers.app.collections.stream().filter(c -> c.ukey == me.ukey).count();
	}

	@Test
	public void twoCollectedListedAndOneDeleted() throws Exception {
		AppServer.User me = collector(2, 0);
		Collect c = (Collect) fromMenu(R.id.mycollect, me.name);
		assertTrue(AppHost.runUntil(() -> Collect.exLetter != null && Collect.exLetter.size() == 2, 10000));
		assertEquals(2, rows(c).getCount());
		assertEquals("收藏2", rowText(c, 0));
		assertEquals("收藏1", rowText(c, 1));
		AppHost.run(300);
		AppHost.screenshot(c, "collect_list");
		ListView lv = c.findViewById(R.id.scan_collect_listView);
		lv.performItemClick(null, 1, 0);
		// Row 1 is the older letter; ScanPaopao shows its text with a trailing space.
		ScanPaopao s = (ScanPaopao) AppHost.next(c);
		assertEquals("收藏1 ", ((TextView) s.findViewById(R.id.scan_paopao_content_text)).getText().toString());
		delete(c, 0);
		assertTrue(AppHost.runUntil(() -> rows(c).getCount() == 1, 10000));
		assertEquals("收藏1", rowText(c, 0));
		assertEquals(1, mine(me));
		assertEquals("收藏1", Servers.app.collections.stream().filter(x -> x.ukey == me.ukey).findFirst().get().letter.text);
		noLetter(c, 1); // the footer
		// Touching the footer deleted nothing on the server.
		assertEquals(1, mine(me));
	}

	@Test
	public void nothingCollectedPlaceholderAndFooterAreNoLetters() throws Exception {
		AppServer.User me = collector(0, 0);
		Collect c = (Collect) fromMenu(R.id.mycollect, me.name);
		TextView more = c.findViewById(R.id.more_button);
		assertTrue(AppHost.runUntil(() -> "暂时没有收藏泡泡".equals(more.getText().toString()), 10000));
		// With nothing collected, position 0 is the placeholder and position 1 the footer.
		noLetter(c, 0);
		noLetter(c, 1);
	}

	@Test
	public void rowOfADeletedLetterReusedShowsTheNextWhole() throws Exception {
		AppServer.User me = collector(2, 0);
		Servers.app.collections.stream().filter(x -> x.ukey == me.ukey).findFirst().get().letter.deleted = true; // 收藏1, row 1
		Collect c = (Collect) fromMenu(R.id.mycollect, me.name);
		assertTrue(AppHost.runUntil(() -> rows(c).getCount() == 2, 10000));
		ListView lv = c.findViewById(R.id.scan_collect_listView);
		// Row 1 is the deleted letter, with its counts hidden. It is then reused as convertView
		// for row 0, so the adapter must show those views again and reset the text colour.
		View row = rows(c).getView(1, null, lv);
		assertEquals(View.GONE, row.findViewById(R.id.scan_collect_comment_count).getVisibility());
		row = rows(c).getView(0, row, lv);
		for (int id : new int[] {R.id.scan_collect_comment_count, R.id.scan_collect_praise_count, R.id.scan_collect_comment_image, R.id.scan_collect_praise_image}) {
			assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
		}
		// 0xFF212121 is an opaque dark grey, the colour of a letter that was not deleted.
		assertEquals(0xFF212121, ((TextView) row.findViewById(R.id.scan_collect_content_text)).getCurrentTextColor());
	}

	@Test
	public void deleteKeepsRowsAndLettersAligned() throws Exception {
		AppServer.User me = collector(3, 0);
		Collect c = (Collect) fromMenu(R.id.mycollect, me.name);
		assertTrue(AppHost.runUntil(() -> Collect.exLetter != null && Collect.exLetter.size() == 3, 10000));
		// Deletes the middle row ("收藏2"); the remaining rows must line up with exLetter by index.
		delete(c, 1);
		assertTrue(AppHost.runUntil(() -> rows(c).getCount() == 2, 10000));
		assertEquals(2, Collect.exLetter.size());
		for (int i = 0; i < 2; i++) assertEquals(Collect.exLetter.get(i).getFatLetter().getThinLetter().getText(), rowText(c, i));
		assertEquals("收藏1", rowText(c, 1));
		delete(c, 1); // the row now at 1 goes, by its own id
		assertTrue(AppHost.runUntil(() -> rows(c).getCount() == 1, 10000));
		assertEquals("收藏3", rowText(c, 0));
		assertEquals("收藏3", Servers.app.collections.stream().filter(x -> x.ukey == me.ukey).findFirst().get().letter.text);
	}

	@Test
	public void pagesOfTwentyUpToTheLast() throws Exception {
		// 21 letters: the first page holds 20 and the second holds the one left.
		AppServer.User me = collector(21, 5);
		Session.anonymous();
		Collect c = (Collect) Session.login(new Intent().putExtra("to", "collect"), me.name, "abc123");
		assertTrue(AppHost.runUntil(() -> Collect.exLetter != null && Collect.exLetter.size() == 20, 10000));
		View more = c.findViewById(R.id.more_button);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		assertTrue(AppHost.runUntil(() -> rows(c).getCount() == 21, 10000));
		assertEquals("收藏1", rowText(c, 20));
		ShadowToast.reset();
		more.performClick(); // past the last page: no request, the footer says so
		assertTrue(AppHost.runUntil(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()), 5000));
		AppHost.run(1500);
		// The tap past the last page added nothing to the rows or to exLetter.
		assertEquals(21, rows(c).getCount());
		assertEquals(21, Collect.exLetter.size());
	}

	@Test
	public void stopAtTheBottomAsksTheNextPageOnce() throws Exception {
		// 40 letters fill exactly two pages of 20.
		AppServer.User me = collector(40, 5);
		Session.anonymous();
		Collect c = (Collect) Session.login(new Intent().putExtra("to", "collect"), me.name, "abc123");
		assertTrue(AppHost.runUntil(() -> rows(c).getCount() == 20, 10000));
		atBottom(c, 1);
		assertTrue(AppHost.runUntil(() -> rows(c).getCount() >= 40, 10000));
		AppHost.run(1500);
		// Still 40 after the wait: a second request for the same page would have added its rows
		// again.
		assertEquals(40, rows(c).getCount());
	}
}
