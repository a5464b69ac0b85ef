/* Stand-in for the game's native library libcocos2dcpp: each entry point prints its call and
 * arguments on Java's standard output (System.out), one line a call, and flushes. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void out(JNIEnv *env, const char *line) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject stream = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jclass cls = (*env)->GetObjectClass(env, stream);
	(*env)->CallVoidMethod(env, stream, (*env)->GetMethodID(env, cls, "println", "(Ljava/lang/String;)V"),
		(*env)->NewStringUTF(env, line));
	(*env)->CallVoidMethod(env, stream, (*env)->GetMethodID(env, cls, "flush", "()V"));
}

/* Prints name(value, value, ...tail). */
static void print_call(JNIEnv *env, const char *name, int count, const jstring *values, const char *tail) {
	char buf[4096];
	size_t used = (size_t) snprintf(buf, sizeof buf, "%s(", name);
	for (int i = 0; i < count && used < sizeof buf; i++) {
		const char *text = values[i] ? (*env)->GetStringUTFChars(env, values[i], NULL) : NULL;
		used += (size_t) snprintf(buf + used, sizeof buf - used, "%s%s", i ? ", " : "", text ? text : "null");
		if (text) (*env)->ReleaseStringUTFChars(env, values[i], text);
	}
	if (used < sizeof buf) snprintf(buf + used, sizeof buf - used, "%s)", tail);
	out(env, buf);
}

JNIEXPORT void JNICALL Java_com_velsavan_ror_GameActivity_InitPaths(JNIEnv *env, jclass cls,
		jstring resourcePath, jstring filesPath, jstring saveFilesPath, jstring name, jstring version,
		jstring deviceID, jstring phoneVersion, jstring deviceName, jint channel) {
	jstring values[] = { resourcePath, filesPath, saveFilesPath, name, version, deviceID, phoneVersion, deviceName };
	char tail[32];
	snprintf(tail, sizeof tail, ", %d", (int) channel);
	print_call(env, "InitPaths", 8, values, tail);
}

JNIEXPORT void JNICALL Java_com_velsavan_ror_GameActivity_UnZipFiles(JNIEnv *env, jclass cls,
		jstring zipFile, jstring filePath) {
	jstring values[] = { zipFile, filePath };
	print_call(env, "UnZipFiles", 2, values, "");
}

JNIEXPORT void JNICALL Java_com_Cytalor_sdk_Cytalor_payVerify(JNIEnv *env, jclass cls,
		jstring signature, jstring orderdata) {
	jstring values[] = { signature, orderdata };
	print_call(env, "payVerify", 2, values, "");
}

JNIEXPORT void JNICALL Java_com_Cytalor_sdk_Cytalor_loginVerify(JNIEnv *env, jclass cls,
		jstring token, jstring username, jstring deviceId, jstring countryCode) {
	jstring values[] = { token, username, deviceId, countryCode };
	print_call(env, "loginVerify", 4, values, "");
}

JNIEXPORT void JNICALL Java_com_Cytalor_sdk_Cytalor_logoutComplete(JNIEnv *env, jclass cls) {
	print_call(env, "logoutComplete", 0, NULL, "");
}

JNIEXPORT void JNICALL Java_com_Cytalor_sdk_Cytalor_showMessage(JNIEnv *env, jclass cls, jstring str) {
	print_call(env, "showMessage", 1, &str, "");
}
