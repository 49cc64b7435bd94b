package standin;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Starts and stops the stand-ins of the app server (AppServer on Global.port) and of the file
 * server: Apache FtpServer on Global.sendFilePort (uploads) and Global.getFilePort (downloads),
 * loopback only, user Global.pUser / Global.pPasswd with write rights, files in a temp folder
 * under the names the LKNet stand-in gives them (the decimal guid). And the update server that
 * Write downloads an upgrade from: HTTP on loopback port 80, GET /app.apk answers with the app's
 * own package that the build makes (aapt's output, PACKAGE) and its Content-Length.
 */
public class Servers {
	public static AppServer app;
	public static File files;
	private static FtpServer ftp;
	private static HttpServer updates;
	public static final String PACKAGE = "target/paopao.ap_";

	public static synchronized void start() throws Exception {
		if (app != null) return;
		files = Files.createTempDirectory("paopao-files").toFile();
		FtpServerFactory f = new FtpServerFactory();
		ListenerFactory l = new ListenerFactory();
		l.setServerAddress("127.0.0.1");
		l.setPort(5100); // Global.sendFilePort
		f.addListener("default", l.createListener());
		l.setPort(21); // Global.getFilePort
		f.addListener("get", l.createListener());
		ConnectionConfigFactory c = new ConnectionConfigFactory();
		c.setMaxLogins(100);
		c.setMaxAnonymousLogins(100);
		f.setConnectionConfig(c.createConnectionConfig());
		PropertiesUserManagerFactory m = new PropertiesUserManagerFactory();
		m.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager users = m.createUserManager();
		BaseUser u = new BaseUser();
		u.setName("anonymous"); // Global.pUser
		u.setPassword("anonymous@user.com"); // Global.pPasswd
		u.setHomeDirectory(files.getPath());
		u.setAuthorities(Collections.singletonList(new WritePermission()));
		users.save(u);
		f.setUserManager(users);
		ftp = f.createServer();
		ftp.start();
		updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		updates.createContext("/app.apk", x -> {
			byte[] apk = Files.readAllBytes(new File(PACKAGE).toPath());
			x.sendResponseHeaders(200, apk.length);
			x.getResponseBody().write(apk);
			x.close();
		});
		updates.start();
		app = new AppServer();
		app.start();
	}

	public static synchronized void stop() throws Exception {
		if (app == null) return;
		app.stop();
		ftp.stop();
		updates.stop(0);
		app = null;
	}
}
