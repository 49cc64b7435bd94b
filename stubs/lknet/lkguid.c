/*
 * Stand-in for the native guid library lkguid (liblkguid.so) behind com.dortatix.ar.Guid:
 * createGuid gives unique positive 64-bit ids, rising within a process. Each id is even, so
 * guid - 1 (Guid's guidLittle, the thumbnail's name) never equals another id.
 */
#include <jni.h>
#include <sys/time.h>

static long long last;

JNIEXPORT jlong JNICALL Java_com_dortatix_ar_Guid_createGuid(JNIEnv *env, jclass cls) {
	struct timeval t;
	long long old, id;
	gettimeofday(&t, 0);
	do {
		old = __atomic_load_n(&last, __ATOMIC_SEQ_CST);
		id = (t.tv_sec * 1000LL + t.tv_usec / 1000) << 21;	/* milliseconds, room for 2^20 ids each */
		if (id <= old) id = old + 2;
	} while (!__atomic_compare_exchange_n(&last, &old, id, 0, __ATOMIC_SEQ_CST, __ATOMIC_SEQ_CST));
	return id;
}
