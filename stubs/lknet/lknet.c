/*
 * Stand-in for the native network library LKNet (libLKNet.so) behind com.dortatix.ar.JNI:
 * the TCP link to the app server and FTP file transfer (libcurl) to the file server.
 * Only the native methods the app calls are here.
 *
 * Packets: 64-byte header, data_len bytes of body, 10-byte tail, numbers little-endian
 * (NetWorkManger.writeHead/writeTail). Login: the request 0x9000 (body: ukey 8, user name 64,
 * password 64, valid code 8, the layout of x9000) is answered by 0x9001 (body: result 4, ukey 8);
 * result 0 means accepted.
 *
 * Files live on the FTP server under the decimal guid. Uploads log in with Global.pUser /
 * Global.pPasswd (the app passes no user on upload, so the same defaults are written below).
 */
#include <jni.h>
#include <curl/curl.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <netdb.h>
#include <poll.h>
#include <time.h>
#include <sys/socket.h>

#define HEAD 64
#define TAIL 10
#define MAXCONN 256
#define MAXFILE 65536
#define REPLY_WAIT_MS 1000	/* how long one exchange waits for the reply to what it sent */
#define SEND_USER "anonymous"	/* Global.pUser */
#define SEND_PASSWD "anonymous@user.com"	/* Global.pPasswd */

static struct conn { int fd; unsigned char *buf; int len, cap; } conns[MAXCONN];
static int fstate[MAXFILE];	/* 0 unused, else state + 100 */
static int nextfile;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void put(unsigned char *p, unsigned long long v, int n) { while (n--) { *p++ = v; v >>= 8; } }
static unsigned long long get(const unsigned char *p, int n) { unsigned long long v = 0; while (n--) v = v << 8 | p[n]; return v; }

/* A Java byte[] holding a C string, copied and 0-terminated. */
static char *jstr(JNIEnv *env, jbyteArray a) {
	int n = a ? (*env)->GetArrayLength(env, a) : 0;
	char *s = calloc(n + 1, 1);
	if (n) (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) s);
	return s;
}

static long long now_ms(void) {
	struct timespec t;
	clock_gettime(CLOCK_MONOTONIC, &t);
	return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

static struct conn *conn_of(int h) { return h > 0 && h < MAXCONN && conns[h].fd > 0 ? &conns[h] : NULL; }

static int send_all(int fd, const unsigned char *p, int n) {
	while (n > 0) {
		int k = send(fd, p, n, MSG_NOSIGNAL);
		if (k <= 0) return -1;
		p += k; n -= k;
	}
	return 0;
}

/* Length of the whole packets at the start of the buffer, up to limit bytes. */
static int whole(struct conn *c, int limit) {
	int n = 0;
	while (c->len - n >= HEAD) {
		int size = HEAD + (int) get(c->buf + n + 56, 4) + TAIL;
		if (c->len - n < size || n + size > limit) break;
		n += size;
	}
	return n;
}

/* Reads what arrives within ms milliseconds (0: only what is there). -1 when the link is lost. */
static int fill(struct conn *c, int ms) {
	struct pollfd p = { c->fd, POLLIN, 0 };
	if (poll(&p, 1, ms) <= 0) return 0;
	if (c->cap - c->len < 65536) {
		c->cap = c->cap * 2 + 65536;
		c->buf = realloc(c->buf, c->cap);
	}
	int k = recv(c->fd, c->buf + c->len, c->cap - c->len, 0);
	if (k <= 0) return -1;
	c->len += k;
	return k;
}

JNIEXPORT jint JNICALL Java_com_dortatix_ar_JNI_InitNet(JNIEnv *env, jclass cls, jbyteArray path) {
	return curl_global_init(CURL_GLOBAL_ALL) == CURLE_OK ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_dortatix_ar_JNI_ConnectToServer(JNIEnv *env, jclass cls, jbyteArray ip, jint port) {
	char *host = jstr(env, ip), service[16];
	struct addrinfo hints = { 0 }, *res, *a;
	int fd = -1, h = 0;
	hints.ai_socktype = SOCK_STREAM;
	snprintf(service, sizeof service, "%d", port);
	if (getaddrinfo(host, service, &hints, &res) == 0) {
		for (a = res; a && fd < 0; a = a->ai_next) {
			fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
			if (fd >= 0 && connect(fd, a->ai_addr, a->ai_addrlen) != 0) { close(fd); fd = -1; }
		}
		freeaddrinfo(res);
	}
	free(host);
	if (fd < 0) return -1;
	pthread_mutex_lock(&lock);
	for (h = 1; h < MAXCONN && conns[h].fd > 0; h++);
	if (h < MAXCONN) { conns[h].fd = fd; conns[h].len = 0; } else { close(fd); h = -1; }
	pthread_mutex_unlock(&lock);
	return h;
}

JNIEXPORT jint JNICALL Java_com_dortatix_ar_JNI_DisConnectToServer(JNIEnv *env, jclass cls, jint h) {
	struct conn *c = conn_of(h);
	if (!c) return -1;
	pthread_mutex_lock(&lock);
	close(c->fd);
	free(c->buf);
	memset(c, 0, sizeof *c);
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jboolean JNICALL Java_com_dortatix_ar_JNI_LoginToServer(JNIEnv *env, jclass cls, jint h,
		jbyteArray user, jbyteArray passwd, jint game, jlongArray skey) {
	struct conn *c = conn_of(h);
	unsigned char p[HEAD + 144 + TAIL] = { 0 };
	char *u = jstr(env, user), *w = jstr(env, passwd);
	int ok = 0, n;
	long long end = now_ms() + 5000;
	put(p, 0xF8A8, 2);	/* headflag -1880 */
	put(p + 2, 0x9000, 2);
	put(p + 56, 144, 4);
	put(p + 60, game, 4);
	strncpy((char *) p + HEAD + 8, u, 63);
	strncpy((char *) p + HEAD + 72, w, 63);
	put(p + HEAD + 144 + 8, 0x8A8F, 2);	/* tailflag -30065 */
	free(u); free(w);
	if (!c || send_all(c->fd, p, sizeof p)) return JNI_FALSE;
	while (!(n = whole(c, HEAD + 12 + TAIL)) && now_ms() < end && fill(c, (int) (end - now_ms())) >= 0);
	if (n && get(c->buf + 2, 2) == 0x9001) {
		jlong key = (jlong) get(c->buf + HEAD + 4, 8);
		ok = get(c->buf + HEAD, 4) == 0;
		if (ok) (*env)->SetLongArrayRegion(env, skey, 0, 1, &key);
	}
	if (n) { c->len -= n; memmove(c->buf, c->buf + n, c->len); }
	return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_dortatix_ar_JNI_ExchangeDataToServer(JNIEnv *env, jclass cls, jint h,
		jlong ukey, jlong token, jbyteArray out, jint out_len, jbyteArray in, jint in_len) {
	struct conn *c = conn_of(h);
	int n, k;
	long long end = now_ms() + (out_len > 0 ? REPLY_WAIT_MS : 0);
	if (!c) return -1;
	if (out_len > 0) {
		jbyte *b = (*env)->GetByteArrayElements(env, out, NULL);
		int r = send_all(c->fd, (unsigned char *) b, out_len);
		(*env)->ReleaseByteArrayElements(env, out, b, JNI_ABORT);
		if (r) { Java_com_dortatix_ar_JNI_DisConnectToServer(env, cls, h); return -1; }
	}
	while ((k = fill(c, 0)) > 0);	/* everything already there */
	while (k >= 0 && !whole(c, c->len) && now_ms() < end) k = fill(c, (int) (end - now_ms()));
	if ((n = whole(c, in_len))) {
		(*env)->SetByteArrayRegion(env, in, 0, n, (jbyte *) c->buf);
		c->len -= n;
		memmove(c->buf, c->buf + n, c->len);
	} else if (k < 0) {	/* link lost: the caller logs in again on a new handle */
		Java_com_dortatix_ar_JNI_DisConnectToServer(env, cls, h);
		return -1;
	}
	return n;
}

/* ---------------------------------- files ---------------------------------- */

struct job { int handle, upload, port; long long guid; char *path, *host, *user, *passwd; };

static void set_state(int h, int s) { pthread_mutex_lock(&lock); fstate[h] = s + 100; pthread_mutex_unlock(&lock); }

static size_t write_cb(void *p, size_t size, size_t n, void *f) { return fwrite(p, size, n, f); }
static size_t read_cb(void *p, size_t size, size_t n, void *f) { return fread(p, size, n, f); }

static void *transfer(void *arg) {
	struct job *j = arg;
	char url[512], part[1024];
	int state;
	FILE *f;
	snprintf(url, sizeof url, "ftp://%s:%d/%lld", j->host, j->port, j->guid);
	snprintf(part, sizeof part, "%s.part", j->path);
	f = j->upload ? fopen(j->path, "rb") : fopen(part, "wb");
	if (!f) {
		state = j->upload ? -6 : -1;	/* SEND_FILE_BUFFER_READ_ERROR, GET_FILE_DOWNLOAD_ERROR */
	} else {
		CURL *curl = curl_easy_init();
		CURLcode r;
		curl_easy_setopt(curl, CURLOPT_URL, url);
		curl_easy_setopt(curl, CURLOPT_USERNAME, j->user);
		curl_easy_setopt(curl, CURLOPT_PASSWORD, j->passwd);
		curl_easy_setopt(curl, CURLOPT_NOSIGNAL, 1L);
		curl_easy_setopt(curl, CURLOPT_CONNECTTIMEOUT, 10L);
		curl_easy_setopt(curl, CURLOPT_TIMEOUT, 300L);
		if (j->upload) {
			fseek(f, 0, SEEK_END);
			curl_easy_setopt(curl, CURLOPT_INFILESIZE_LARGE, (curl_off_t) ftell(f));
			rewind(f);
			curl_easy_setopt(curl, CURLOPT_UPLOAD, 1L);
			curl_easy_setopt(curl, CURLOPT_READFUNCTION, read_cb);
			curl_easy_setopt(curl, CURLOPT_READDATA, f);
		} else {
			curl_easy_setopt(curl, CURLOPT_WRITEFUNCTION, write_cb);
			curl_easy_setopt(curl, CURLOPT_WRITEDATA, f);
		}
		r = curl_easy_perform(curl);
		curl_easy_cleanup(curl);
		fclose(f);
		if (j->upload) {
			state = r == CURLE_OK ? 1
				: r == CURLE_COULDNT_CONNECT || r == CURLE_COULDNT_RESOLVE_HOST ? -2	/* SEND_FILE_SOCKET_ERROR */
				: r == CURLE_LOGIN_DENIED || r == CURLE_UPLOAD_FAILED || r == CURLE_REMOTE_ACCESS_DENIED ? -5
				: -4;	/* SEND_FILE_BUFFER_RECV_ERROR */
		} else {
			state = r == CURLE_OK ? 1
				: r == CURLE_REMOTE_FILE_NOT_FOUND ? 0	/* FILE_HANDLE_NOT_FOUND */
				: r == CURLE_LOGIN_DENIED ? -2	/* GET_FILE_LOGIN_ERROR */
				: -1;	/* GET_FILE_DOWNLOAD_ERROR */
			if (state == 1 && rename(part, j->path) != 0) state = -1;
			if (state != 1) remove(part);
		}
	}
	set_state(j->handle, state);
	free(j->path); free(j->host); free(j->user); free(j->passwd); free(j);
	return NULL;
}

/* Starts a transfer in the background; the handle's state is 2 until it ends. */
static int start(struct job *j) {
	pthread_t t;
	pthread_mutex_lock(&lock);
	nextfile = nextfile % (MAXFILE - 1) + 1;
	j->handle = nextfile;
	fstate[j->handle] = 2 + 100;
	pthread_mutex_unlock(&lock);
	if (pthread_create(&t, NULL, transfer, j) != 0) { set_state(j->handle, -1); return j->handle; }
	pthread_detach(t);
	return j->handle;
}

static int state_of(int h, int unknown) {
	int s;
	pthread_mutex_lock(&lock);
	s = h > 0 && h < MAXFILE && fstate[h] ? fstate[h] - 100 : unknown;
	pthread_mutex_unlock(&lock);
	return s;
}

/* sendFile(guid, ukey, path, ip, port) */
JNIEXPORT jint JNICALL Java_com_dortatix_ar_JNI_SendCloudFile(JNIEnv *env, jclass cls, jlong guid, jlong ukey,
		jbyteArray path, jbyteArray ip, jint port) {
	struct job *j = calloc(1, sizeof *j);
	j->upload = 1; j->guid = guid; j->port = port;
	j->path = jstr(env, path); j->host = jstr(env, ip);
	j->user = strdup(SEND_USER); j->passwd = strdup(SEND_PASSWD);
	return start(j);
}

JNIEXPORT jint JNICALL Java_com_dortatix_ar_JNI_GetSendCloudFileState(JNIEnv *env, jclass cls, jint h) {
	return state_of(h, -1);	/* SEND_FILE_HANDLE_ERROR */
}

/* getFile(guid, path, ip, port, user, password) */
JNIEXPORT jint JNICALL Java_com_dortatix_ar_JNI_GetCloudFile(JNIEnv *env, jclass cls, jlong guid,
		jbyteArray path, jbyteArray ip, jint port, jbyteArray user, jbyteArray passwd) {
	struct job *j = calloc(1, sizeof *j);
	j->guid = guid; j->port = port;
	j->path = jstr(env, path); j->host = jstr(env, ip);
	j->user = jstr(env, user); j->passwd = jstr(env, passwd);
	return start(j);
}

JNIEXPORT jint JNICALL Java_com_dortatix_ar_JNI_GetCloudFileState(JNIEnv *env, jclass cls, jint h) {
	return state_of(h, 0);	/* FILE_HANDLE_NOT_FOUND */
}
