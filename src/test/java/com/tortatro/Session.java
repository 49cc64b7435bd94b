package com.tortatro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.dortatix.ar.NetWorkManger;
import com.tortatro.NetModel.FatLetterStruct;
import com.tortatro.NetModel.Letter;

import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import standin.AppServer;
import standin.Servers;

/** The app's state as Start leaves it (hosts looked up, anonymous login), and the shared steps of the bubble tests. */
class Session {
	static final float LON = 116.39f, LAT = 39.91f;

	/** What Start does before the main screen: host lookup, the NetWorkManger, the anonymous login. */
	static NetWorkManger anonymous() throws Exception {
		Global.IP = InetAddress.getByName("app-server.example").getHostAddress();
		Global.fileIP = InetAddress.getByName("file-server.example").getHostAddress();
		NetWorkManger m = new NetWorkManger();
		Global.getInstance().setNetWorkManger(m);
		m.getNetWorkManger(RuntimeEnvironment.getApplication());
		m.LoginToServer(Global.name, Global.psd, -1, new android.os.Handler(android.os.Looper.getMainLooper()), true);
		assertTrue(AppHost.runUntil(m::isLoginSucceed, 10000));
		return m;
	}

	/** The main screen at (LON, LAT) with its nearby list loaded. */
	static TortaTro mainScreen() throws Exception {
		anonymous();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(LON);
		l.setLatitude(LAT);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(l);
		TortaTro t = AppHost.start(TortaTro.class, new Intent().putExtra("log", true));
		assertTrue(AppHost.runUntil(() -> !Global.getInstance().paopaoList.isEmpty(), 15000));
		return t;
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
			b.id = 900000 + Servers.app.bubbles.size();
			b.ukey = u.ukey;
			b.nickName = u.name.substring(0, u.name.indexOf('@'));
			b.text = text;
			b.title = b.pwd = "";
			b.lon = LON;
			b.lat = LAT;
			b.createTime = (int) (System.currentTimeMillis() / 1000) - 60;
			Servers.app.bubbles.add(b);
		}
		return b;
	}

	static int indexIn(java.util.List<Letter> list, long id) {
		for (int i = 0; i < list.size(); i++) if (((FatLetterStruct) list.get(i)).getId() == id) return i;
		return -1;
	}
}
