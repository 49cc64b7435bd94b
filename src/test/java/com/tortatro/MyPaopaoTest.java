/*
 * Tests the screen that lists the logged-in user's own bubbles. Each test first creates a new
 * author with a set number of bubbles on the app server. It then opens the list, either from the
 * main screen's menu or through Login, and waits for the static MyPaopao.fatLetter list to reach
 * the expected size. The static users counter gives every test its own account, and name() reads
 * it back, so author() must run before name(). The checks cover newest-first order, opening a row,
 * deletion keeping rows, letters and the main screen's list in step, the empty placeholder, and
 * paging by twenty.
 */
package com.tortatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

/** My bubbles: the main screen's menu, Login for a guest, then MyPaopao (900E/9036). */
public class MyPaopaoTest extends AppHost {
	/**
	 * Shared by all tests in the run: author() pre-increments it to make a new address, and name()
	 * only reads it.
	 */
	private static int users;

	/** A new user with n bubbles, sent oldest first. */
	private static AppServer.Bubble[] author(int n, float lonOffset) {
		AppServer.User me = Session.user("author" + ++users + "@paopao.cn");
		AppServer.Bubble[] b = new AppServer.Bubble[n];
		for (int i = 0; i < n; i++) {
			b[i] = Session.bubble(me, "我的" + (i + 1));
			// A zero offset leaves each bubble where Session.bubble puts it; the first test relies
			// on that to find a bubble in the main screen's list.
			b[i].lon += lonOffset;
		}
		return b;
	}

	private static String name() {
		// Matches the address from the latest author() call; called before any, it yields the
		// address with 0, which author() never creates.
		return "author" + users + "@paopao.cn";
	}

	private static MyPaopao listed(int n) throws Exception {
		MyPaopao m = (MyPaopao) CollectTest.fromMenu(R.id.mypaopao, name());
		// fatLetter is static, so the wait checks that it has been set and that it holds exactly n
		// letters; if the load never finishes, the assertion fails after ten seconds.
		assertTrue(AppHost.runUntil(() -> MyPaopao.fatLetter != null && MyPaopao.fatLetter.size() == n, 10000));
		return m;
	}

	@Test
	public void twoOwnListedAndOneDeletedAlsoFromMainScreen() throws Exception {
		AppServer.Bubble[] b = author(2, 0);
		MyPaopao m = listed(2);
		Global g = Global.getInstance();
		assertTrue(Session.indexIn(g.paopaoList, b[1].id) >= 0);
		// Rows are newest first: "我的2" was sent after "我的1", so it is row 0.
		assertEquals("我的2", CollectTest.rowText(m, 0));
		assertEquals("我的1", CollectTest.rowText(m, 1));
		AppHost.run(300);
		AppHost.screenshot(m, "mypaopao_list");
		ListView lv = m.findViewById(R.id.scan_collect_listView);
		// Position 1 is the older bubble, b[0]; the click opens ScanPaopao for it.
		lv.performItemClick(null, 1, 0);
		ScanPaopao s = (ScanPaopao) AppHost.next(m);
		// ScanPaopao shows the bubble text followed by one space.
		assertEquals("我的1 ", ((TextView) s.findViewById(R.id.scan_paopao_content_text)).getText().toString());
		// The main screen's count before the delete, so the check below can require exactly one
		// fewer.
		int shown = g.paopaoList.size();
		// Row 0 is the newer bubble, b[1]; deleting it must also remove it from the main screen's
		// paopaoList.
		CollectTest.delete(m, 0);
		assertTrue(AppHost.runUntil(() -> CollectTest.rows(m).getCount() == 1, 10000));
		assertEquals("我的1", CollectTest.rowText(m, 0));
		assertTrue(b[1].deleted);
		assertEquals(-1, Session.indexIn(g.paopaoList, b[1].id));
		assertTrue(Session.indexIn(g.paopaoList, b[0].id) >= 0);
		assertEquals(shown - 1, g.paopaoList.size());
		CollectTest.noLetter(m, 1); // the footer
		assertEquals(1, CollectTest.rows(m).getCount());
	}

	@Test
	public void noBubblesPlaceholderAndFooterAreNoLetters() throws Exception {
		author(0, 0);
		MyPaopao m = (MyPaopao) CollectTest.fromMenu(R.id.mypaopao, name());
		TextView more = m.findViewById(R.id.more_button);
		// With no bubbles, the more button's text turns into the placeholder, so waiting for that
		// text shows the empty load has finished.
		assertTrue(AppHost.runUntil(() -> "暂时没有泡泡，快去发送吧".equals(more.getText().toString()), 10000));
		CollectTest.noLetter(m, 0);
		CollectTest.noLetter(m, 1);
	}

	@Test
	public void deleteKeepsRowsAndLettersAligned() throws Exception {
		AppServer.Bubble[] b = author(3, 0);
		MyPaopao m = listed(3);
		// Rows run 我的3, 我的2, 我的1, so row 1 is b[1].
		CollectTest.delete(m, 1);
		assertTrue(AppHost.runUntil(() -> CollectTest.rows(m).getCount() == 2, 10000));
		assertEquals(2, MyPaopao.fatLetter.size());
		// Each remaining row's text equals the letter at the same index, so the adapter and
		// fatLetter dropped the same entry.
		for (int i = 0; i < 2; i++) assertEquals(MyPaopao.fatLetter.get(i).getThinLetter().getText(), CollectTest.rowText(m, i));
		assertTrue(b[1].deleted);
		// Row 1 now holds 我的1, which is b[0]; only 我的3 is left after this.
		CollectTest.delete(m, 1);
		assertTrue(AppHost.runUntil(() -> CollectTest.rows(m).getCount() == 1, 10000));
		assertEquals("我的3", CollectTest.rowText(m, 0));
		assertTrue(b[0].deleted && !b[2].deleted);
		assertEquals(-1, Session.indexIn(Global.getInstance().paopaoList, b[0].id));
	}

	@Test
	public void pagesOfTwentyUpToTheLast() throws Exception {
		// Twenty-one bubbles are one more than the first page of 20.
		author(21, 5);
		// Logs out, so the login below, carrying "to" = "MyPaopao", goes on to this screen.
		Session.anonymous();
		MyPaopao m = (MyPaopao) Session.login(new Intent().putExtra("to", "MyPaopao"), name(), "abc123");
		assertTrue(AppHost.runUntil(() -> MyPaopao.fatLetter != null && MyPaopao.fatLetter.size() == 20, 10000));
		View more = m.findViewById(R.id.more_button);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		assertTrue(AppHost.runUntil(() -> CollectTest.rows(m).getCount() == 21, 10000));
		// The 21st row, index 20, holds the oldest bubble.
		assertEquals("我的1", CollectTest.rowText(m, 20));
		// Clears earlier toasts so the wait below sees only the toast from this click.
		ShadowToast.reset();
		more.performClick(); // past the last page
		assertTrue(AppHost.runUntil(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Waits in case a late page arrives; the count must still be 21.
		AppHost.run(1500);
		assertEquals(21, MyPaopao.fatLetter.size());
	}

	@Test
	public void bottomReachedTwiceAsksTheNextPageOnce() throws Exception {
		// Forty bubbles make exactly two pages of 20.
		author(40, 5);
		Session.anonymous();
		MyPaopao m = (MyPaopao) Session.login(new Intent().putExtra("to", "MyPaopao"), name(), "abc123");
		assertTrue(AppHost.runUntil(() -> CollectTest.rows(m).getCount() == 20, 10000));
		CollectTest.atBottom(m, 2);
		assertTrue(AppHost.runUntil(() -> CollectTest.rows(m).getCount() >= 40, 10000));
		// After the extra wait the count must be exactly 40; a second page request would have
		// added rows beyond that.
		AppHost.run(1500);
		assertEquals(40, CollectTest.rows(m).getCount());
	}
}
