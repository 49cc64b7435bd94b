/*
 * Drives registration and login through the app's own screens, as a user would, and checks what
 * they show (dialogs, toasts, the next screen) and what the server's users map and the app's
 * Global hold afterwards. Each test first calls launch so Start has run before another screen is
 * started directly. The helpers act on views by id. nextScreen waits for the activity the current
 * one asks for and starts it, so a test can walk Settings, Login, Registered and UploadHeading in
 * order.
 */
package com.tortatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.Servers;

/** Register, log in, and the rules they rest on. */
public class AccountTest extends AppHost {

	/** Starts the app as the device does; returns the screen Start goes on to (not started). */
	static Intent launch() {
		// awaitNext polls up to 200 times at 50 ms (about 10 s); a null means Start asked for
		// nothing in that time. The intent is taken off the shadow's queue, so it is not started
		// again later.
		Intent next = awaitNext(AppHost.start(Start.class, new Intent()));
		assertNotNull(next);
		return next;
	}

	/**
	 * EditText extends TextView, so the cast covers input fields; an id missing from the current
	 * layout gives a NullPointerException here.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		// performClick reaches only the OnClickListener; views that react to touches need touch
		// instead.
		a.findViewById(id).performClick();
	}

	static void touch(Activity a, int id, int action) {
		// One event with down and event time 0 at point (1,1). Callers choose ACTION_DOWN or
		// ACTION_UP to match what the view listens for: DOWN on registered_woman, UP on
		// registered_tiaoGuo.
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/** Runs until a asks for another screen and starts it. */
	static Activity nextScreen(Activity a) {
		// peek leaves the intent queued, so AppHost.next can still take it and start the screen.
		assertTrue(AppHost.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 20000));
		return AppHost.next(a);
	}

	static String dialogMessage() {
		// Throws if no dialog has been shown, so callers use it only where a dialog is expected.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static boolean toasted(String text) {
		// The latest toast may be null; equals then returns false, which lets runUntil keep
		// polling.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newAccountIsRegisteredAndLoggedInOnNextLaunch() throws Exception {
		launch();
		Activity set = AppHost.start(Set.class, new Intent());
		AppHost.screenshot(set, "settings");
		click(set, R.id.idLogin);
		Activity login = nextScreen(set);
		AppHost.screenshot(login, "login");
		click(login, R.id.createAccount);
		Registered reg = (Registered) nextScreen(login);
		type(reg, R.id.registered_name_edit, "newuser@paopao.cn");
		type(reg, R.id.registered_password_edit, "secret1");
		type(reg, R.id.registered_two_password_edit, "secret1");
		AppHost.screenshot(reg, "register");
		reg.rightbButton.performClick();
		// The nickname field appears in the same activity only after the server accepts the name,
		// so the test waits for the view to exist.
		assertTrue(AppHost.runUntil(() -> reg.findViewById(R.id.registered_nickname_edit) != null, 10000));
		type(reg, R.id.registered_nickname_edit, "Bubbly");
		touch(reg, R.id.registered_woman, MotionEvent.ACTION_DOWN);
		AppHost.screenshot(reg, "register_nickname");
		reg.rightbButton.performClick();
		UploadHeading upload = (UploadHeading) nextScreen(reg);
		touch(upload, R.id.registered_tiaoGuo, MotionEvent.ACTION_UP);
		// The sleep runs on the test thread, so the main looper stands still meanwhile, and any
		// server code that synchronizes on Servers.app waits for the monitor.
		synchronized (Servers.app) { // a slow network: the server answers 11 s later
			Thread.sleep(11000);
		}
		Activity login2 = nextScreen(upload);
		// After the upload screen, Login shows again and then starts the main screen by itself.
		assertEquals(Login.class, login2.getClass());
		assertTrue(AppHost.runUntil(() -> shadowOf(login2).peekNextStartedActivity() != null, 20000));
		Intent main = shadowOf(login2).getNextStartedActivity();
		assertEquals(TortaTro.class.getName(), main.getComponent().getClassName());
		AppServer.User u = Servers.app.users.get("newuser@paopao.cn");
		assertEquals("secret1", u.password);
		assertEquals("Bubbly", u.nickName);
		// 0 is the sex the test expects after the ACTION_DOWN on registered_woman.
		assertEquals(0, u.sex);
		assertNotEquals(0, u.headInfo);
		// headInfo names a file in Servers.files; a non-empty file shows the head image was stored
		// even though registered_tiaoGuo was touched.
		assertTrue(Servers.files.toPath().resolve("" + u.headInfo).toFile().length() > 0);

		AppHost.reset(); // the next launch
		Intent after = launch();
		Global g = Global.getInstance();
		// The fresh launch must log in again with the stored account, which yields the same ukey
		// the server gave at registration.
		assertEquals(u.ukey, g.uKey);
		assertTrue(g.hasLogin);
		assertTrue(AppHost.runUntil(() -> "Bubbly".equals(g.nickName), 10000));
		assertEquals(TortaTro.class.getName(), after.getComponent().getClassName());
		assertTrue(after.getBooleanExtra("log", false));
	}

	@Test
	public void wrongPasswordIsRefusedThenTheRightOneGoesWhereToSays() throws Exception {
		AppServer.User u = Servers.app.addUser("reader@paopao.cn", "right123");
		u.nickName = "Reader";
		launch();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login.class);
		intent.putExtra("to", "collect");
		intent.putExtra("back", "TortaTro");
		Login login = AppHost.start(Login.class, intent);
		type(login, R.id.loginName, "reader@paopao.cn");
		// An empty password fails the local check, so a dialog appears and no request is sent.
		type(login, R.id.loginPassword, "");
		click(login, R.id.loginButton);
		assertEquals("请输入6到16位数字或英文字母的密码", dialogMessage());
		type(login, R.id.loginPassword, "wrong123");
		click(login, R.id.loginButton);
		assertTrue(AppHost.runUntil(() -> toasted("登录失败，请检查账号和密码"), 10000));
		Global g = Global.getInstance();
		assertFalse(g.hasLogin);
		// A failed login starts no screen and leaves UserName empty in the "tortatro" preferences.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", login.getSharedPreferences("tortatro", 0).getString("UserName", ""));

		type(login, R.id.loginPassword, "right123");
		click(login, R.id.loginButton);
		assertTrue(AppHost.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
		// The "to" extra decides the target: "collect" leads to Collect.
		assertEquals(Collect.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(g.hasLogin);
		assertEquals(u.ukey, g.uKey);
		assertEquals("reader@paopao.cn", login.getSharedPreferences("tortatro", 0).getString("UserName", ""));
		assertTrue(AppHost.runUntil(() -> "Reader".equals(g.nickName), 10000));
	}

	@Test
	public void takenNameAndTakenNicknameAreRefused() {
		Servers.app.addUser("taken@paopao.cn", "pass123").nickName = "Taken";
		launch();
		Registered reg = AppHost.start(Registered.class, new Intent());
		type(reg, R.id.registered_name_edit, "taken@paopao.cn");
		type(reg, R.id.registered_password_edit, "pass123");
		type(reg, R.id.registered_two_password_edit, "pass123");
		reg.rightbButton.performClick();
		assertTrue(AppHost.runUntil(() -> toasted("账号已存在"), 10000));
		// A taken name keeps the form on its first step.
		assertNull(reg.findViewById(R.id.registered_nickname_edit));

		type(reg, R.id.registered_name_edit, "free@paopao.cn");
		reg.rightbButton.performClick();
		assertTrue(AppHost.runUntil(() -> reg.findViewById(R.id.registered_nickname_edit) != null, 10000));
		type(reg, R.id.registered_nickname_edit, "Taken");
		touch(reg, R.id.registered_man, MotionEvent.ACTION_DOWN);
		reg.rightbButton.performClick();
		assertTrue(AppHost.runUntil(() -> toasted("昵称已存在"), 10000));
		assertNull(shadowOf(reg).getNextStartedActivity());
		assertFalse(Servers.app.users.containsKey("free@paopao.cn"));
	}

	@Test
	public void registerRefusesBadNamePasswordAndMismatch() {
		launch();
		Registered reg = AppHost.start(Registered.class, new Intent());
		String[][] cases = { // name, password, again, message
				{ "not-an-email", "pass123", "pass123", "请输入正确的邮箱" },
				{ "a@paopao.cn", "abc12", "abc12", "请输入6到16位数组或英文字母" },
				{ "a@paopao.cn", "pass123", "pass124", "两次输入密码不一致" } };
		for (String[] c : cases) {
			type(reg, R.id.registered_name_edit, c[0]);
			type(reg, R.id.registered_password_edit, c[1]);
			type(reg, R.id.registered_two_password_edit, c[2]);
			reg.rightbButton.performClick();
			assertEquals(c[3], dialogMessage());
		}
		// Waits long enough for any reply to arrive, so the later check shows that no case reached
		// the nickname step.
		AppHost.run(2500);
		assertNull(reg.findViewById(R.id.registered_nickname_edit));
	}

	@Test
	public void loginChecksNameAndPasswordAsUtilityDoes() {
		launch();
		Login login = AppHost.start(Login.class, new Intent());
		String mail = "请输入正确的邮箱", pwd = "请输入6到16位数字或英文字母的密码";
		String[][] cases = { // name, password, message (null: passes to the server)
				{ "", "pass123", mail }, { "user@mail", "pass123", mail }, { "user@mail.c", "pass123", mail },
				{ "username@mail.com.cn", "", pwd }, { "username@mail.com.cn", "abc12", pwd },
				{ "username@mail.com.cn", "!abcdef", pwd }, { "username@mail.com.cn", "abcdef!!", pwd },
				{ "username@mail.com.cn", "abcdef12", null } };
		for (String[] c : cases) {
			// Without the reset, the dialog from the previous case would still count as the latest
			// one, and the null check for the passing case would fail.
			ShadowAlertDialog.reset();
			type(login, R.id.loginName, c[0]);
			type(login, R.id.loginPassword, c[1]);
			click(login, R.id.loginButton);
			if (c[2] == null) {
				assertNull(ShadowAlertDialog.getLatestAlertDialog());
			} else {
				// The name/password pair goes into the failure message, so the case that failed is
				// plain.
				assertEquals(c[0] + "/" + c[1], c[2], dialogMessage());
			}
		}
		// The last case passes the checks, so the progress bar shows while the request runs.
		assertEquals(View.VISIBLE, login.findViewById(R.id.loginProgressBar).getVisibility());
	}
}
