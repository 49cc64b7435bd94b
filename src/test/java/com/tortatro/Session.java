package com.tortatro;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.tortatro.NetModel.FatLetterStruct;
import com.tortatro.NetModel.Letter;

import standin.AppServer;
import standin.Servers;

/** The shared steps of the bubble tests, each from the app's start. */
class Session {
	static final float LON = 116.39f, LAT = 39.91f;

	/** The app started as the device starts it: Start looks the hosts up and logs in anonymously. */
	static void anonymous() {
		AccountTest.launch();
	}

	/** The main screen, from the app's start, with its nearby list loaded. */
	static TortaTro mainScreen() {
		return MainScreenTest.mainScreen();
	}

	/** Logs in on the Login screen (as the app opens it, with its "to"); returns the screen it goes on to. */
	static android.app.Activity login(Intent toLogin, String name, String password) {
		Login login = AppHost.start(Login.class, toLogin);
		((EditText) login.findViewById(R.id.loginName)).setText(name);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
		assertTrue(AppHost.runUntil(login::isFinishing, 15000));
		return AppHost.next(login);
	}

	static AppServer.User user(String name) {
		return Servers.app.addUser(name, "abc123");
	}

	/** A bubble of u's near (LON, LAT) as SendPaopao leaves it on the server. */
	static AppServer.Bubble bubble(AppServer.User u, String text) {
		AppServer.Bubble b = new AppServer.Bubble();
		synchronized (Servers.app) {
			// Ids start at 900000 and grow with the list size, so they stay distinct only while
			// bubbles are added and never removed. The lock keeps the size read and the add
			// together against the server's own threads.
			b.id = 900000 + Servers.app.bubbles.size();
			b.ukey = u.ukey;
			b.nickName = u.name.substring(0, u.name.indexOf('@'));
			b.text = text;
			b.title = b.pwd = "";
			b.lon = LON;
			b.lat = LAT;
			// Seconds since the epoch, set a minute back so the bubble is already in the past when
			// the app loads it.
			b.createTime = (int) (System.currentTimeMillis() / 1000) - 60;
			Servers.app.bubbles.add(b);
		}
		return b;
	}

	static int indexIn(java.util.List<Letter> list, long id) {
		// Every element must be a FatLetterStruct or the cast throws. Gives -1 when no letter has
		// the id.
		for (int i = 0; i < list.size(); i++) if (((FatLetterStruct) list.get(i)).getId() == id) return i;
		return -1;
	}
}
