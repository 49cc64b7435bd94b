/*
 * Tests the main screen's search panel. A content search and a date search each narrow the list to
 * one bubble, and the "re" button brings back the nearby list. The helpers open the panel from the
 * menu and move the WheelView year, month and day wheels by touch drags; pick() moves a wheel by
 * whole rows and asserts it reached its target. Further tests cover the Search activity's date
 * picker, and check that the day wheel's length follows month and leap year, pulling the chosen
 * day back when the month gets shorter. The @Before clears the server's bubbles so each test sees
 * only the ones it adds.
 */
package com.tortatro;

import static com.tortatro.MainScreenTest.LAT;
import static com.tortatro.MainScreenTest.LON;
import static com.tortatro.MainScreenTest.bubble;
import static com.tortatro.MainScreenTest.mainScreen;
import static com.tortatro.MainScreenTest.menu;
import static com.tortatro.MainScreenTest.now;
import static com.tortatro.MainScreenTest.texts;
import static com.tortatro.MainScreenTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import standin.Servers;

/** Search panel: content, date by the wheels (900C/900D), results paged apart from the nearby list. */
public class SearchTest extends AppHost {

	@Before
	public void clear() {
		Servers.app.bubbles.clear();
	}

	/** Opens the search panel from the menu; with time, the date wheels too. */
	static void panel(TortaTro t, boolean time) {
		menu(t);
		touch(t, R.id.search);
		AppHost.run(300);
		if (time) {
			touch(t, R.id.timeSearch);
			AppHost.run(300);
		}
	}

	/** Drags a wheel by whole rows until item comes to the middle. */
	static void pick(TortaTro t, int wheel, int item) {
		WheelView w = t.findViewById(wheel);
		// Rows are 36 dp tall, converted to pixels, and dragging down moves to earlier items, so
		// the drag is (current − target) rows. At density 1, going from item 5 to item 2 gives dy
		// = 108 px.
		int dy = (w.getCurrentItem() - item) * (int) (36 * w.getResources().getDisplayMetrics().density);
		// Already on the target, so there is nothing to drag.
		if (dy == 0) return;
		long s = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(s, s, MotionEvent.ACTION_DOWN, 10, 100, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(s, s + 500, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(s, s + 1000, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
		AppHost.run(100);
		// Fails if the drag stopped on any row other than the target.
		assertEquals(item, w.getCurrentItem());
	}

	static int yearItem(int year) {
		// Item 0 on the year wheel is ten years before the current year, so the current year is
		// item 10.
		return year - (Calendar.getInstance().get(Calendar.YEAR) - 10);
	}

	static int days(TortaTro t) {
		// The day wheel has one item per day of the selected month.
		return ((WheelView) t.findViewById(R.id.searchDay)).getAdapter().getItemsCount();
	}

	@Test
	public void contentAndDateSearchFindTheirBubble() throws Exception {
		Calendar leapDay = Calendar.getInstance();
		leapDay.set(2024, Calendar.FEBRUARY, 29, 12, 0, 0);
		bubble("今天的晚霞真美", LAT + 0.001, LON, now());
		// Dated at noon on a leap day; bubble() takes seconds, hence the division by 1000.
		bubble("公司楼下新开了面馆", LAT, LON + 0.001, leapDay.getTimeInMillis() / 1000);
		bubble("周末一起去爬山", LAT - 0.001, LON, now());
		TortaTro t = mainScreen();
		assertEquals(3, texts(t).size());

		panel(t, false);
		((EditText) t.findViewById(R.id.searchEdit)).setText("晚霞");
		touch(t, R.id.search_rightbutton);
		assertTrue(AppHost.runUntil(() -> texts(t).equals(List.of("今天的晚霞真美")), 10000));
		// After a second the panel has been removed, so its search field can no longer be found.
		AppHost.run(1000); // the panel has gone
		assertNull(t.findViewById(R.id.searchEdit));
		AppHost.screenshot(t, "search-results");

		panel(t, true);
		pick(t, R.id.searchYear, yearItem(2024));
		// Month and day items count from zero: month item 1 is February and day item 28 is the
		// 29th.
		pick(t, R.id.searchMonth, 1);
		pick(t, R.id.searchDay, 28);
		touch(t, R.id.search_rightbutton);
		assertTrue(AppHost.runUntil(() -> texts(t).equals(List.of("公司楼下新开了面馆")), 10000));

		touch(t, R.id.re); // back to the nearby bubbles
		assertTrue(AppHost.runUntil(() -> texts(t).size() == 3, 5000));
	}

	@Test
	public void searchScreenOpensAndItsTimeButtonShowsTheDatePicker() {
		Search s = AppHost.start(Search.class, new Intent());
		touch(s, R.id.timeSearch);
		ViewGroup panel = s.findViewById(R.id.search);
		// The date picker is expected as the panel's last child once the time button is touched.
		View picker = panel.getChildAt(panel.getChildCount() - 1);
		assertTrue(picker instanceof DatePicker);
		assertEquals(View.VISIBLE, picker.getVisibility());
	}

	@Test
	public void dayWheelFollowsMonthAndLeapYear() {
		Calendar lastOfFebruary = Calendar.getInstance();
		lastOfFebruary.set(2023, Calendar.FEBRUARY, 28, 12, 0, 0);
		bubble("今天的晚霞真美", LAT, LON, now());
		bubble("二月的最后一天", LAT, LON + 0.001, lastOfFebruary.getTimeInMillis() / 1000);
		TortaTro t = mainScreen();
		panel(t, true);
		// Setting February first lets the year changes below show their effect on the day count.
		pick(t, R.id.searchMonth, 1);
		pick(t, R.id.searchYear, yearItem(2024));
		assertEquals(29, days(t));
		pick(t, R.id.searchYear, yearItem(2023));
		assertEquals(28, days(t));
		// Month item 3 is April, with 30 days; item 0 is January, with 31.
		pick(t, R.id.searchMonth, 3);
		assertEquals(30, days(t));
		pick(t, R.id.searchMonth, 0);
		assertEquals(31, days(t));
		// 31 January, then February: the wheels show 28 February and the search is for that day
		pick(t, R.id.searchDay, 30);
		pick(t, R.id.searchMonth, 1);
		// Day item 27 is the 28th, the last day of February in that year.
		assertEquals(27, ((WheelView) t.findViewById(R.id.searchDay)).getCurrentItem());
		touch(t, R.id.search_rightbutton);
		assertTrue(AppHost.runUntil(() -> texts(t).equals(List.of("二月的最后一天")), 10000));
	}
}
