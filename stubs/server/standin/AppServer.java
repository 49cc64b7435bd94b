package standin;

import com.tortatro.Comm.Tran;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the PaoPao app server (Global.IP, Global.port) on loopback. Reads each packet in
 * the layout NetWorkManger.writeHead/writeData writes (64-byte header, data_len body, 10-byte
 * tail, Tran's byte order and text) and answers request cmd with cmd + 1 in the layout
 * NetWorkManger.parse reads. 0x9000 is the login of the LKNet stand-in (stubs/lknet/lknet.c).
 * State is kept in memory; the version, adverts and coupons come from standin.properties.
 * Result codes are Constant's: 0 success, -3 exists, -4 no such user, -6 wrong password,
 * -7 no such item, -8 added already; 9003 and 902F say 1 for a free account name.
 */
public class AppServer {
	public static final int PORT = 2105; // Global.port
	public static final String DATA = "stubs/server/standin/standin.properties";
	/** 9008 answers the bubbles within this many metres of the position (nearby). */
	public static final int RADIUS = 5000;
	static final int FAILURE = -1, USER_EXISTS = -3, NO_USER = -4, PWD = -6, NO_ID = -7, EXISTS_ID = -8;

	public static class User {
		public String name, password, sign = "", nickName = "", idCard = "", phone = "", qq = "", msn = "", location = "";
		public long ukey, headInfo;
		public int sex, userType;
	}

	/** A letter as ThinLetterStruct carries it; styles are bubble, paper, prop, effect, lock. */
	public static class Bubble {
		public long id, ukey, guid, checksum, guidLittle, checksumLittle, headInfo;
		public long[] styles = new long[5];
		public float lon, lat, height;
		public int size, imageCount, haveAudio, haveVideo, usertype, illegal, createTime, up;
		public String title, nickName, text, pwd;
		public Set<Long> praised = new HashSet<Long>();
		public boolean deleted;
	}

	public static class Comment {
		public long id, letterId, ukey, headInfo;
		public int createTime, type, usertype;
		public String nickName, text;
	}

	public static class Collected {
		public long nId, ukey;
		public Bubble letter;
	}

	/** An advert or a coupon from the data file; count and issued are a coupon's codes; guid, guidLittle (thumbnail) and imageCount a picture on the file server. */
	public static class Offer {
		public long id, guid, guidLittle;
		public int priority, count, issued, imageCount;
		public String name, title, text, company, region, code;
	}

	/** A report (id = letter), a feedback text or a 9085 record (type). */
	public static class Note {
		public long ukey, id;
		public int type;
		public String text;
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final List<Bubble> bubbles = new ArrayList<Bubble>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Collected> collections = new ArrayList<Collected>();
	public final List<Offer> adverts = new ArrayList<Offer>(), coupons = new ArrayList<Offer>();
	public final List<Note> reports = new ArrayList<Note>(), feedback = new ArrayList<Note>(), records = new ArrayList<Note>();
	public final Properties data = new Properties();
	/** Tests: a non-zero result that 9004 answers with, keeping no bubble. */
	public volatile int sendResult;
	private long nextId = 1, nextKey = 10001;
	private final int started = now();
	private ServerSocket server;
	private final List<Socket> clients = new ArrayList<Socket>();

	public AppServer() throws IOException {
		try (InputStreamReader r = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
			data.load(r);
		}
		for (int i = 1; data.containsKey("advert." + i + ".name"); i++) adverts.add(offer("advert." + i + "."));
		for (int i = 1; data.containsKey("coupon." + i + ".name"); i++) coupons.add(offer("coupon." + i + "."));
		addUser("anonymous", "PASSWORD_PLACEHOLDER"); // Global.name, Global.psd
	}

	private Offer offer(String p) {
		Offer o = new Offer();
		o.id = nextId++;
		o.name = data.getProperty(p + "name");
		o.title = data.getProperty(p + "title", "");
		o.text = data.getProperty(p + "text", "");
		o.company = data.getProperty(p + "company", "");
		o.region = data.getProperty(p + "region", "");
		o.code = data.getProperty(p + "code", "");
		o.priority = Integer.parseInt(data.getProperty(p + "priority", "0"));
		o.count = Integer.parseInt(data.getProperty(p + "count", "0"));
		return o;
	}

	public synchronized User addUser(String name, String password) {
		User u = new User();
		u.name = name;
		u.password = password;
		u.ukey = nextKey++;
		users.put(name, u);
		return u;
	}

	public void start() throws IOException {
		server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					synchronized (clients) {
						clients.add(s);
					}
					daemon(() -> serve(s));
				}
			} catch (IOException e) {
				// closed by stop()
			}
		});
	}

	public void stop() throws IOException {
		server.close();
		synchronized (clients) {
			for (Socket s : clients) s.close();
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "standin-app-server");
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket s) {
		try (Socket c = s) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()));
			OutputStream out = c.getOutputStream();
			while (true) {
				ByteBuffer h = buffer(64);
				in.readFully(h.array());
				if (h.getShort(0) != -1880) return;
				byte[] body = new byte[h.getInt(56)];
				in.readFully(body);
				in.readFully(new byte[10]);
				int cmd = h.getShort(2) & 0xFFFF;
				ByteBuffer r = reply(cmd, ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN));
				if (r == null) continue;
				ByteBuffer p = buffer(74 + r.capacity());
				p.putShort((short) -1880).putShort((short) (cmd + 1));
				p.putLong(44, h.getLong(44)).putInt(56, r.capacity()).putInt(60, h.getInt(60));
				p.position(64);
				p.put(r.array()).putInt(0).putInt(0).putShort((short) -30065);
				out.write(p.array());
			}
		} catch (IOException e) {
			// client gone
		}
	}

	/** The reply body to one request, or null when it has none. */
	synchronized ByteBuffer reply(int cmd, ByteBuffer in) {
		int now = now();
		long ukey = cmd == 0x9048 || cmd == 0x9060 || cmd == 0xF002 ? 0 : in.getLong();
		ByteBuffer out;
		switch (cmd) {
		case 0x9000: { // login of the LKNet stand-in
			User u = users.get(str(in, 64));
			int result = u == null ? NO_USER : u.password.equals(str(in, 64)) ? 0 : PWD;
			return buffer(12).putInt(result).putLong(result == 0 ? u.ukey : 0);
		}
		case 0x9004: { // send a bubble
			if (sendResult != 0) return buffer(20).putInt(sendResult).putLong(ukey).putLong(0);
			Bubble b = readThin(in);
			b.id = nextId++;
			b.ukey = ukey;
			b.createTime = now;
			bubbles.add(b);
			return buffer(20).putInt(0).putLong(ukey).putLong(b.id);
		}
		case 0x9008: { // nearby bubbles
			float lon = in.getFloat(), lat = in.getFloat();
			in.getFloat();
			in.getInt();
			List<Bubble> l = near(live(), lon, lat);
			l.removeIf(b -> distance(b, lon, lat) > RADIUS);
			return letters(ukey, in.getInt(), l, lon, lat, false);
		}
		case 0x900C: { // search: type 1 text, 2 author name; time..timeend when time is set
			float lon = in.getFloat(), lat = in.getFloat();
			in.getFloat();
			int time = in.getInt(), timeend = in.getInt(), type = in.getInt(), page = in.getInt();
			String kw = str(in, 20);
			List<Bubble> found = new ArrayList<Bubble>();
			for (Bubble b : live()) {
				if (time != 0 && (b.createTime < time || b.createTime >= timeend)) continue;
				if (type == 1 && !b.text.contains(kw)) continue;
				if (type == 2 && !b.nickName.contains(kw) && !nick(b.ukey).contains(kw)) continue;
				found.add(b);
			}
			return letters(ukey, page, near(found, lon, lat), lon, lat, false);
		}
		case 0x900E: { // my bubbles, newest first
			in.getInt();
			List<Bubble> mine = new ArrayList<Bubble>();
			for (Bubble b : live()) if (b.ukey == ukey) mine.add(0, b);
			return letters(ukey, in.getInt(), mine, Float.NaN, 0, true);
		}
		case 0x9010: { // comment
			Comment c = new Comment();
			c.headInfo = in.getLong();
			c.letterId = in.getLong();
			c.nickName = str(in, 32);
			c.text = str(in, 512);
			c.type = in.getInt();
			c.usertype = in.getInt();
			c.ukey = ukey;
			c.id = nextId++;
			c.createTime = now;
			comments.add(c);
			return buffer(20).putInt(0).putLong(ukey).putLong(c.id);
		}
		case 0x9012: { // comments of an item, newest first, 10 a page
			long id = in.getLong();
			int page = in.getInt();
			List<Comment> all = new ArrayList<Comment>();
			for (Comment c : comments) if (c.letterId == id) all.add(0, c);
			List<Comment> p = page(all, page, 10);
			out = buffer(32 + 5840).putInt(0).putLong(ukey).putLong(id).putInt(page).putInt(all.size()).putInt(p.size());
			for (Comment c : p) {
				out.putLong(c.id).putLong(c.letterId).putLong(c.ukey).putLong(c.headInfo).putInt(c.createTime);
				str(out, c.nickName, 32);
				str(out, c.text, 512);
				out.putInt(c.usertype);
			}
			return out;
		}
		case 0x9014: { // praise
			Bubble b = bubble(in.getLong());
			int result = b == null ? NO_ID : b.praised.add(ukey) ? 0 : EXISTS_ID;
			if (result == 0) b.up++;
			return buffer(12).putInt(result).putLong(ukey);
		}
		case 0x9016: { // profile
			User u = user(ukey);
			if (u != null) {
				u.headInfo = in.getLong();
				u.sign = str(in, 128);
				u.nickName = str(in, 32);
				u.sex = in.getInt();
				u.idCard = str(in, 64);
				u.phone = str(in, 32);
				u.qq = str(in, 32);
				u.msn = str(in, 64);
				u.location = str(in, 128);
				u.userType = in.getInt();
			}
			return buffer(12).putInt(u == null ? NO_USER : 0).putLong(ukey);
		}
		case 0x9018: { // read a profile
			User u = user(ukey);
			out = buffer(504).putInt(u == null ? NO_USER : 0).putLong(ukey);
			if (u != null) {
				out.putLong(u.headInfo);
				str(out, u.sign, 128);
				str(out, u.nickName, 32);
				out.putInt(u.sex);
				str(out, u.idCard, 64);
				str(out, u.phone, 32);
				str(out, u.qq, 32);
				str(out, u.msn, 64);
				str(out, u.location, 128);
			}
			return out;
		}
		case 0x901A: // feedback
			feedback.add(note(ukey, 0, 0, str(in, 512)));
			return buffer(12).putInt(user(ukey) == null ? NO_USER : 0).putLong(ukey);
		case 0x901E: { // new head picture
			User u = user(ukey);
			if (u != null) u.headInfo = in.getLong();
			return buffer(12).putInt(u == null ? NO_USER : 0).putLong(ukey);
		}
		case 0x9002: // is the account name free (the Login screen's question, too)
		case 0x902E:
			return buffer(12).putInt(users.containsKey(str(in, 64)) ? USER_EXISTS : 1).putLong(ukey);
		case 0x9036: { // delete my bubble
			Bubble b = bubble(in.getLong());
			int result = b != null && b.ukey == ukey ? 0 : NO_ID;
			if (result == 0) b.deleted = true;
			return buffer(12).putInt(result).putLong(ukey);
		}
		case 0x9038: { // a coupon code
			Offer c = null;
			long id = in.getLong();
			for (Offer o : coupons) if (o.id == id) c = o;
			int result = c == null ? NO_ID : c.issued < c.count ? 0 : FAILURE;
			out = buffer(596).putInt(result).putLong(ukey);
			if (result == 0) {
				out.putLong(++c.issued);
				str(out, c.code + "-" + c.issued, 64);
				str(out, c.title, 512);
			}
			return out;
		}
		case 0x903A: { // adverts
			skip(in, 16);
			int page = in.getInt();
			List<Offer> p = page(adverts, page, 20);
			out = buffer(20 + 20160).putInt(0).putLong(ukey).putInt(page).putInt(p.size());
			for (Offer a : p) {
				out.putLong(a.id).putLong(0);
				str(out, "", 64);
				out.putInt(a.priority);
				str(out, a.name, 64);
				str(out, a.title, 64);
				str(out, a.text, 512);
				str(out, a.company, 64);
				out.putLong(a.guid).putLong(0).putLong(a.guidLittle).putLong(0).putLong(0); // guids, checksums, region id
				str(out, a.region, 128);
				out.putInt(started).putInt(started).putInt(started + 30 * 86400);
				skip(out, 16); // ukey, effect, find type
				out.putInt(a.imageCount);
				skip(out, 16); // audio, video, head
				out.putInt(commentCount(a.id));
			}
			return out;
		}
		case 0x903C: { // coupons
			skip(in, 16);
			int page = in.getInt();
			List<Offer> p = page(coupons, page, 20);
			out = buffer(20 + 15840).putInt(0).putLong(ukey).putInt(page).putInt(p.size());
			for (Offer c : p) {
				out.putLong(c.id).putInt(0).putInt(c.count - c.issued).putLong(started).putLong(0); // facedeId: shown as its time
				str(out, c.name, 64);
				str(out, c.title, 64);
				str(out, c.text, 512);
				str(out, "", 64);
				out.putLong(c.guid).putLong(0).putLong(c.guidLittle).putLong(0).putInt(c.imageCount);
				skip(out, 16); // audio, video, head
				out.putInt(commentCount(c.id));
			}
			return out;
		}
		case 0x903E: { // recommended: praised bubbles, most praised first
			int type = in.getInt();
			skip(in, 16);
			int page = in.getInt();
			List<Bubble> liked = new ArrayList<Bubble>();
			for (Bubble b : live()) if (b.up > 0) liked.add(b);
			liked.sort(Comparator.comparingInt((Bubble b) -> -b.up));
			List<Bubble> p = page(liked, page, 20);
			out = buffer(24 + 16800).putInt(0).putInt(type).putLong(ukey).putInt(page).putInt(p.size());
			for (Bubble b : p) {
				out.putLong(b.id).putInt(type).putInt(b.up);
				for (int i = 0; i < 4; i++) out.putLong(b.styles[i]);
				str(out, b.nickName, 64);
				str(out, b.text, 512);
				out.putLong(b.guid).putLong(b.checksum).putLong(b.guidLittle).putLong(b.checksumLittle);
				out.putInt(b.createTime).putInt(b.createTime).putInt(0).putLong(0);
				str(out, "", 128);
				out.putLong(b.ukey).putInt(0).putInt(b.imageCount).putInt(b.haveAudio).putInt(b.haveVideo);
				out.putLong(b.headInfo).putInt(commentCount(b.id));
			}
			return out;
		}
		case 0x9048: { // is the nickname free
			String nick = str(in, 32);
			for (User u : users.values()) if (u.nickName.equals(nick)) return buffer(4).putInt(USER_EXISTS);
			return buffer(4).putInt(0);
		}
		case 0x9054: { // collect
			Bubble b = bubble(in.getLong());
			int result = b == null ? NO_ID : 0;
			for (Collected c : collections) if (c.ukey == ukey && c.letter == b) result = EXISTS_ID;
			Collected c = new Collected();
			if (result == 0) {
				c.nId = nextId++;
				c.ukey = ukey;
				c.letter = b;
				collections.add(c);
			}
			return buffer(12).putInt(result).putLong(c.nId);
		}
		case 0x9056: { // my collections, newest first; a deleted letter has time 0
			int page = in.getInt();
			List<Collected> mine = new ArrayList<Collected>();
			for (Collected c : collections) if (c.ukey == ukey) mine.add(0, c);
			List<Collected> p = page(mine, page, 20);
			out = buffer(20 + 16720).putInt(0).putInt(page).putInt(p.size()).putLong(ukey);
			for (Collected c : p) {
				fat(out, c.letter, Float.NaN, 0, true);
				out.putLong(c.nId);
			}
			return out;
		}
		case 0x9058: { // drop a collection
			long nId = in.getLong();
			boolean found = collections.removeIf(c -> c.nId == nId && c.ukey == ukey);
			return buffer(12).putInt(found ? 0 : NO_ID).putLong(nId);
		}
		case 0x9060: { // report
			long id = in.getLong();
			String text = str(in, 300);
			reports.add(note(in.getLong(), id, 0, text));
			return buffer(12).putLong(id).putInt(0);
		}
		case 0x9074: { // version
			int type = in.getInt();
			out = buffer(1108).putInt(0).putLong(ukey);
			str(out, data.getProperty("version", ""), 32);
			str(out, data.getProperty("describe", ""), 512);
			out.putInt(now);
			str(out, data.getProperty("ShareDesc", ""), 512);
			out.putInt(type);
			str(out, data.getProperty("LastVersion", ""), 32);
			return out;
		}
		case 0x9085: // recorded, no reply
			records.add(note(ukey, 0, in.getInt(), null));
			return null;
		case 0xF002: { // registration: F003 carries the new key, 0 when the account exists
			String name = str(in, 40), password = str(in, 40);
			long key = name.isEmpty() || users.containsKey(name) ? 0 : addUser(name, password).ukey;
			out = buffer(88);
			str(out, name, 40);
			str(out, password, 40);
			return out.putLong(key);
		}
		default:
			return null;
		}
	}

	/** A page of bubbles in the x9009 / x900d / x900f layout (the last with sort type). */
	private ByteBuffer letters(long ukey, int page, List<Bubble> all, float lon, float lat, boolean mine) {
		List<Bubble> p = page(all, page, 20);
		ByteBuffer out = buffer((mine ? 24 : 20) + 16560);
		out.putInt(mine && p.isEmpty() ? NO_ID : 0).putLong(ukey).putInt(page).putInt(p.size());
		if (mine) out.putInt(0);
		for (Bubble b : p) fat(out, b, lon, lat, false);
		return out;
	}

	/** FatLetterStruct: distance in metres (as float in the collection list), NaN place = 0. */
	private void fat(ByteBuffer out, Bubble b, float lon, float lat, boolean floatDistance) {
		int d = Float.isNaN(lon) ? 0 : (int) distance(b, lon, lat);
		out.putLong(b.id).putInt(b.up).putInt(0).putInt(commentCount(b.id)).putInt(0);
		if (floatDistance) out.putFloat(d);
		else out.putInt(d);
		out.putInt(b.deleted ? 0 : b.createTime);
		out.putLong(b.ukey).putInt(b.size).putFloat(b.lon).putFloat(b.lat).putFloat(b.height);
		out.putLong(b.guid).putLong(b.checksum).putLong(b.guidLittle).putLong(b.checksumLittle);
		for (long s : b.styles) out.putLong(s);
		out.putInt(b.imageCount).putInt(b.haveAudio).putInt(b.haveVideo);
		str(out, b.title, 64);
		str(out, b.nickName, 32);
		str(out, b.text, 512);
		str(out, b.pwd, 64);
		out.putInt(b.usertype).putInt(b.illegal).putLong(b.headInfo);
	}

	private static Bubble readThin(ByteBuffer in) {
		Bubble b = new Bubble();
		b.ukey = in.getLong();
		b.size = in.getInt();
		b.lon = in.getFloat();
		b.lat = in.getFloat();
		b.height = in.getFloat();
		b.guid = in.getLong();
		b.checksum = in.getLong();
		b.guidLittle = in.getLong();
		b.checksumLittle = in.getLong();
		for (int i = 0; i < 5; i++) b.styles[i] = in.getLong();
		b.imageCount = in.getInt();
		b.haveAudio = in.getInt();
		b.haveVideo = in.getInt();
		b.title = str(in, 64);
		b.nickName = str(in, 32);
		b.text = str(in, 512);
		b.pwd = str(in, 64);
		b.usertype = in.getInt();
		b.illegal = in.getInt();
		b.headInfo = in.getLong();
		return b;
	}

	private List<Bubble> live() {
		List<Bubble> l = new ArrayList<Bubble>();
		for (Bubble b : bubbles) if (!b.deleted) l.add(b);
		return l;
	}

	private Bubble bubble(long id) {
		for (Bubble b : live()) if (b.id == id) return b;
		return null;
	}

	public User user(long ukey) {
		for (User u : users.values()) if (u.ukey == ukey) return u;
		return null;
	}

	private String nick(long ukey) {
		User u = user(ukey);
		return u == null || u.nickName.isEmpty() ? "\0" : u.nickName;
	}

	private int commentCount(long id) {
		int n = 0;
		for (Comment c : comments) if (c.letterId == id) n++;
		return n;
	}

	private static List<Bubble> near(List<Bubble> l, float lon, float lat) {
		l.sort(Comparator.comparingDouble(b -> distance(b, lon, lat)));
		return l;
	}

	/** Great-circle distance in metres. */
	static double distance(Bubble b, float lon, float lat) {
		double a = Math.pow(Math.sin(Math.toRadians(b.lat - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(Math.toRadians(b.lon - lon) / 2), 2);
		return 12742000 * Math.asin(Math.sqrt(a));
	}

	private static <T> List<T> page(List<T> all, int page, int size) {
		int from = page * size;
		return from < 0 || from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static Note note(long ukey, long id, int type, String text) {
		Note n = new Note();
		n.ukey = ukey;
		n.id = id;
		n.type = type;
		n.text = text;
		return n;
	}

	private static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static void skip(ByteBuffer b, int n) {
		b.position(b.position() + n);
	}

	private static String str(ByteBuffer in, int len) {
		byte[] b = new byte[len];
		in.get(b);
		return Tran.byteToString(b);
	}

	private static void str(ByteBuffer out, String s, int len) {
		out.put(Tran.StringToByte(s, len));
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}
}
