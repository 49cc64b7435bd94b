/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): a device stand-in.
 * Once started it reports to the registered listeners on the main looper, at once and then every
 * scan span, the last position that Android's LocationManager knows: the GPS provider's when the
 * option opens GPS (type 61), else the network provider's (type 161), with the address parts from
 * Android's Geocoder when the option asks for them ("all") and the Geocoder knows them. While no
 * provider knows a position nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private Context context;
	private LocationClientOption option = new LocationClientOption();
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	public boolean isStarted() {
		return started;
	}

	public String getVersion() {
		// A fixed text, while the SDK's LocationClient returns its own version here.
		return "stand-in (Android LocationManager)";
	}

	private Runnable scan = new Runnable() {
		public void run() {
			BDLocation location = locate();
			if (location != null) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			if (started && option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		BDLocation location = new BDLocation();
		Location known = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		location.locType = 61;
		if (known == null) {
			known = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			location.locType = 161;
		}
		if (known == null) {
			// The SDK's client still reports a failed fix, with an error type; this stub reports
			// nothing.
			return null;
		}
		location.latitude = known.getLatitude();
		location.longitude = known.getLongitude();
		location.speed = known.getSpeed();
		location.satelliteNumber = known.getExtras() == null ? 0 : known.getExtras().getInt("satellites");
		if ("all".equals(option.addrType) && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					location.province = address.getAdminArea();
					location.city = address.getLocality();
					location.district = address.getSubLocality();
					location.addrStr = address.getAddressLine(0);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return location;
	}
}
