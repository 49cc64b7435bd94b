/*
 * Drives the profile, head picture, feedback, settings and upgrade screens under Robolectric
 * against Servers.app, and checks both what each screen shows and what the server stored. Each
 * test begins with launch(), and calls logIn when it needs a named account. The test chains
 * screens by hand: it reads the intent that a screen started from its shadow (or through
 * nextScreen), starts that activity with AppHost.start, and returns results through receiveResult.
 * Tests that change Servers.app data or its users map put the old values back in finally, so later
 * tests see the defaults.
 */
package com.tortatro;

import static com.tortatro.AccountTest.click;
import static com.tortatro.AccountTest.launch;
import static com.tortatro.AccountTest.nextScreen;
import static com.tortatro.AccountTest.toasted;
import static com.tortatro.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.Servers;

/** My profile and settings. */
public class SettingsTest extends AppHost {

	/**
	 * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
	 * id is not in the activity's layout.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs the account in as Login does after registering (name and password extras). */
	static void logIn(String name, String password) {
		// Login is started with the name and password as extras and nothing is clicked, so it is
		// expected to log in from the extras alone.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login.class);
		intent.putExtra("name", name);
		intent.putExtra("password", password);
		AppHost.start(Login.class, intent);
		Global g = Global.getInstance();
		// The wait needs both hasLogin and a non-empty nickName, so the account's profile has also
		// arrived. After 10 seconds the assertion fails instead of waiting on.
		assertTrue(AppHost.runUntil(() -> g.hasLogin && g.nickName.length() > 0, 10000));
	}

	@Test
	public void profileEditIsSavedAndReadBack() throws Exception {
		// The nickname is set only on the server, so seeing "Profiler" on the edit screen proves
		// it was fetched from there.
		AppServer.User u = Servers.app.addUser("profile@paopao.cn", "pass123");
		u.nickName = "Profiler";
		launch();
		logIn("profile@paopao.cn", "pass123");
		Activity set = AppHost.start(Set.class, new Intent());
		click(set, R.id.personalInformation);
		// A ClassCastException here means the personal-information button opened some other
		// screen.
		MyInformation info = (MyInformation) nextScreen(set);
		assertTrue(AppHost.runUntil(() -> text(info, R.id.myNickNameEdit).equals("Profiler"), 10000));
		click(info, R.id.myQQ);
		// The QQ field is edited in a dialog; the latest dialog is the one this click just opened.
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) edit.findViewById(R.id.edit_view_name)).setText("12345");
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(info, R.id.signature);
		// The signature button starts Write for a result. The test starts Write itself with that
		// intent and later hands Write's result code and intent back to info, as the system would.
		Intent toWrite = shadowOf(info).getNextStartedActivityForResult().intent;
		Write write = AppHost.start(Write.class, toWrite);
		type(write, R.id.opinionFeedBook, "Floating by");
		write.rightbButton.performClick();
		shadowOf(info).receiveResult(toWrite, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		AppHost.screenshot(info, "profile");
		// Saving is checked on the server: QQ and signature hold the new values, and the nickname,
		// which was never edited, still reads "Profiler".
		info.rightbButton.performClick();
		assertTrue(AppHost.runUntil(() -> toasted("保存成功"), 10000));
		assertEquals("12345", u.qq);
		assertEquals("Floating by", u.sign);
		assertEquals("Profiler", u.nickName);

		// A new MyInformation must read the saved values back from the server. The signature is
		// checked without a wait, once the QQ field has been filled.
		MyInformation again = AppHost.start(MyInformation.class, new Intent());
		assertTrue(AppHost.runUntil(() -> text(again, R.id.myQQEdit).equals("12345"), 10000));
		assertEquals("Floating by", text(again, R.id.signatureText));
	}

	@Test
	public void headPictureFromTheAlbumIsUploadedAndSet() {
		AppServer.User u = Servers.app.addUser("head@paopao.cn", "pass123");
		u.nickName = "Header";
		launch();
		logIn("head@paopao.cn", "pass123");
		MyInformation info = AppHost.start(MyInformation.class, new Intent());
		assertTrue(AppHost.runUntil(() -> text(info, R.id.myNickNameEdit).equals("Header"), 10000));
		// myHead is clicked first and then albumChange; the pick intent is answered with a content
		// Uri, and the app must then ask for the CROP action.
		click(info, R.id.myHead);
		click(info, R.id.albumChange);
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries a 70×70 red bitmap in the "data" extra, which the app uploads.
		Bitmap head = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
		head.eraseColor(Color.RED);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
		assertTrue(AppHost.runUntil(() -> toasted("头像修改成功"), 15000));
		// The upload must set a non-zero headInfo on the server and in Global. The server must
		// also hold a non-empty file named after that number in Servers.files.
		assertTrue(u.headInfo != 0);
		assertEquals(u.headInfo, Global.getInstance().headInfo);
		assertTrue(new File(Servers.files, "" + u.headInfo).length() > 0);
	}

	@Test
	public void anotherUsersProfileIsShownReadOnly() {
		AppServer.User other = Servers.app.addUser("other@paopao.cn", "pass123");
		other.nickName = "Other";
		launch();
		// No logIn here, so only the anonymous account is logged in. The extras open another
		// user's profile the way ScanPaopao would.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInformation.class);
		intent.putExtra("parentActivity", "ScanPaopao");
		intent.putExtra("ukey", other.ukey);
		intent.putExtra("headInfo", 0L);
		intent.putExtra("userType", 0);
		MyInformation info = AppHost.start(MyInformation.class, intent);
		assertTrue(AppHost.runUntil(() -> text(info, R.id.myNickNameEdit).equals("Other"), 10000));
		// The profile is read-only: no save button. Clicking QQ or signature must open no dialog
		// and no screen. A null latest dialog means no dialog at all was shown in this test.
		assertEquals(View.GONE, info.rightbButton.getVisibility());
		click(info, R.id.myQQ);
		click(info, R.id.signature);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(null, shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void feedbackIsStoredAndSettingsComeBack() {
		launch();
		// Write is left once in signature mode before feedback is opened, so the 138-character
		// text further on (46 characters repeated 3 times) tests that feedback does not keep
		// signature's limit of 100.
		AppHost.start(Write.class, new Intent().putExtra("id", 1)).leftButton.performClick(); // signature mode first
		Activity set = AppHost.start(Set.class, new Intent());
		click(set, R.id.feedback);
		// Set finishes as it opens feedback.
		assertTrue(set.isFinishing());
		Write write = (Write) nextScreen(set);
		write.rightbButton.performClick();
		// Checked at once, with no looper run: the empty-text toast is shown synchronously.
		assertTrue(toasted("意见反馈不能为空"));
		String text = "Bubbles should float a little slower, please. ".repeat(3); // over signature's 100
		type(write, R.id.opinionFeedBook, text);
		write.rightbButton.performClick();
		assertTrue(AppHost.runUntil(() -> toasted("意见反馈成功"), 10000));
		// The server keeps the exact text as its newest feedback entry.
		assertEquals(text, Servers.app.feedback.get(Servers.app.feedback.size() - 1).text);
		AppServer.User anonymous;
		synchronized (Servers.app) {
			// With "anonymous" removed from the users map, the next send must fail. The account
			// goes back in finally, under the same lock, so later tests still have it.
			anonymous = Servers.app.users.remove("anonymous"); // the server no longer knows the account
		}
		try {
			type(write, R.id.opinionFeedBook, text);
			write.rightbButton.performClick();
			assertTrue(AppHost.runUntil(() -> toasted("意见反馈失败"), 10000));
		} finally {
			synchronized (Servers.app) {
				Servers.app.users.put("anonymous", anonymous);
			}
		}
		// Going back from feedback leads to Set again.
		write.leftButton.performClick();
		assertEquals(Set.class, nextScreen(write).getClass());
	}

	@Test
	public void settingsOpenAccountAboutHelpAndBindingsAndComeBack() {
		Servers.app.addUser("settings@paopao.cn", "pass123").nickName = "Setter";
		launch();
		logIn("settings@paopao.cn", "pass123");
		// Each row is a button and the "id" extra expected on the screen it opens: 2 for the
		// account screen, 4 for about. A 0 marks help, whose intent is not checked and which is
		// closed through its own leftbutton view.
		int[][] opens = { { R.id.myAccount, 2 }, { R.id.about, 4 }, { R.id.help, 0 } };
		for (int[] o : opens) {
			// A fresh Set is started each round, and leaving each shown screen must lead back to
			// Set.
			Activity set = AppHost.start(Set.class, new Intent());
			click(set, o[0]);
			Activity shown = nextScreen(set);
			if (o[1] == 4) {
				// With the server at its default version, the about page shows "1.0.0" and the
				// up-to-date label.
				assertEquals("1.0.0", text(shown, R.id.about_Version_text2));
				assertEquals("已是最新版本", text(shown, R.id.about_Up));
			}
			if (o[1] == 0) {
				assertTrue(text(shown, R.id.help).startsWith("\n新手帮助"));
				shown.findViewById(R.id.leftbutton).performClick(); // base.xml's onClick="click"
			} else {
				assertEquals(o[1], shown.getIntent().getIntExtra("id", 0));
				if (o[1] == 2) {
					assertEquals("Setter", text(shown, R.id.nickName));
				}
				((BaseActivity) shown).leftButton.performClick();
			}
			assertEquals(Set.class, nextScreen(shown).getClass());
		}
		Activity set = AppHost.start(Set.class, new Intent());
		int[] binds = { R.id.sinaBind, R.id.tencentBind, R.id.renrenBind };
		// Each bind button flips its label on every click, so two clicks bring it back to "绑定".
		for (int id : binds) {
			click(set, id);
			assertEquals("已绑定", text(set, id));
			click(set, id);
			assertEquals("绑定", text(set, id));
		}
	}

	/** The about page from Set with the device reading the downloaded archive as archive; 升级 is pressed. */
	static Write upgrade(File apk, PackageInfo archive) {
		// Registers archive as what the package manager reads from the apk path, so the app's
		// check of the downloaded file sees it. Then about must offer 1.0.1, and the confirm
		// dialog's positive button starts the download.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
		Activity set = AppHost.start(Set.class, new Intent());
		click(set, R.id.about);
		Write about = (Write) nextScreen(set);
		assertEquals("升级到1.0.1版", text(about, R.id.about_Up));
		click(about, R.id.about_Up);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.run(50); // the button's click is handled on the main looper
		return about;
	}

	@Test
	public void upgradeIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
		// The server advertises 1.0.1 for this test only; finally resets it to 1.0.0.
		Servers.app.data.setProperty("version", "1.0.1");
		try {
			launch();
			// The installed app and the archive share the same signatures, so the first round
			// passes the check on package name and signature alike.
			Signature[] signed = { new Signature("0a0b0c") };
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.tortatro").signatures = signed;
			File folder = new File(Global.dir); // a phone where the app has saved nothing yet: no PaoPao folder
			// The paths are sorted in reverse so that children come before their folders; a folder
			// only deletes once it is empty.
			if (folder.exists()) Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			File apk = new File(Global.dir + "Download/paopao_1.0.1.apk");
			// The bytes served from Servers.PACKAGE, to compare with what was downloaded.
			byte[] served = Files.readAllBytes(new File(Servers.PACKAGE).toPath());
			PackageInfo archive = new PackageInfo();
			archive.packageName = "com.tortatro";
			archive.signatures = signed;

			Write about = upgrade(apk, archive);
			// The progress label of the download dialog, which is the latest dialog after the
			// confirm click.
			TextView progress = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.version);
			// The download is done when an install intent is started, within 20 seconds.
			assertTrue(AppHost.runUntil(() -> shadowOf(about).peekNextStartedActivity() != null, 20000));
			assertEquals("已下载100%", progress.getText().toString());
			Intent install = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(Uri.fromFile(apk), install.getData());
			assertEquals(served.length, apk.length()); // written before "100" is reported
			assertArrayEquals(served, Files.readAllBytes(apk.toPath()));

			// The same archive under another package name must fail the check: a failure toast,
			// and the apk deleted.
			archive.packageName = "com.example.other"; // not this app: the check fails
			Write failed = upgrade(apk, archive);
			assertTrue(AppHost.runUntil(() -> toasted("安装包校验失败"), 20000));
			assertFalse(apk.exists());
			// Clears the toasts so that the next wait can only pass on a new failure toast.
			ShadowToast.reset();
			// Pressing 升级 again on the same page must download and fail again.
			click(failed, R.id.about_Up); // 升级 again on the same page
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(AppHost.runUntil(() -> toasted("安装包校验失败"), 20000));
		} finally {
			Servers.app.data.setProperty("version", "1.0.0");
		}
	}

	@Test
	public void downloadWithoutAnAddressClosesTheDialog() {
		// The server's describe is saved so that finally can restore it along with the version.
		String describe = Servers.app.data.getProperty("describe");
		Servers.app.data.setProperty("version", "1.0.1");
		Servers.app.data.setProperty("describe", ""); // no update address
		try {
			launch();
			// An empty PackageInfo is passed; this test only waits for the failure toast and for
			// the dialog to close.
			upgrade(new File(Global.dir + "Download/paopao_1.0.1.apk"), new PackageInfo());
			AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(AppHost.runUntil(() -> toasted("下载失败"), 10000));
			assertFalse(download.isShowing());
		} finally {
			Servers.app.data.setProperty("version", "1.0.0");
			Servers.app.data.setProperty("describe", describe);
		}
	}
}
