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

/* Appends sep and the value to buf. */
static void arg(JNIEnv *env, char *buf, size_t size, const char *sep, jstring value) {
	const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	size_t used = strlen(buf);
	snprintf(buf + used, size - used, "%s%s", sep, text ? text : "null");
	if (text) (*env)->ReleaseStringUTFChars(env, value, text);
}

JNIEXPORT void JNICALL Java_com_velsavan_ror_GameActivity_InitPaths(JNIEnv *env, jclass cls,
		jstring resourcePath, jstring filesPath, jstring saveFilesPath, jstring name, jstring version,
		jstring deviceID, jstring phoneVersion, jstring deviceName, jint channel) {
	char buf[4096] = "InitPaths(";
	jstring values[] = { resourcePath, filesPath, saveFilesPath, name, version, deviceID, phoneVersion, deviceName };
	for (int i = 0; i < 8; i++) arg(env, buf, sizeof buf, i ? ", " : "", values[i]);
	size_t used = strlen(buf);
	snprintf(buf + used, sizeof buf - used, ", %d)", (int) channel);
	out(env, buf);
}

JNIEXPORT void JNICALL Java_com_velsavan_ror_GameActivity_UnZipFiles(JNIEnv *env, jclass cls,
		jstring zipFile, jstring filePath) {
	char buf[4096] = "UnZipFiles(";
	arg(env, buf, sizeof buf, "", zipFile);
	arg(env, buf, sizeof buf, ", ", filePath);
	strncat(buf, ")", sizeof buf - strlen(buf) - 1);
	out(env, buf);
}

JNIEXPORT void JNICALL Java_com_Cytalor_sdk_Cytalor_payVerify(JNIEnv *env, jclass cls,
		jstring signature, jstring orderdata) {
	char buf[4096] = "payVerify(";
	arg(env, buf, sizeof buf, "", signature);
	arg(env, buf, sizeof buf, ", ", orderdata);
	strncat(buf, ")", sizeof buf - strlen(buf) - 1);
	out(env, buf);
}

JNIEXPORT void JNICALL Java_com_Cytalor_sdk_Cytalor_loginVerify(JNIEnv *env, jclass cls,
		jstring token, jstring username, jstring deviceId, jstring countryCode) {
	char buf[4096] = "loginVerify(";
	arg(env, buf, sizeof buf, "", token);
	arg(env, buf, sizeof buf, ", ", username);
	arg(env, buf, sizeof buf, ", ", deviceId);
	arg(env, buf, sizeof buf, ", ", countryCode);
	strncat(buf, ")", sizeof buf - strlen(buf) - 1);
	out(env, buf);
}

JNIEXPORT void JNICALL Java_com_Cytalor_sdk_Cytalor_logoutComplete(JNIEnv *env, jclass cls) {
	out(env, "logoutComplete()");
}

JNIEXPORT void JNICALL Java_com_Cytalor_sdk_Cytalor_showMessage(JNIEnv *env, jclass cls, jstring str) {
	char buf[4096] = "showMessage(";
	arg(env, buf, sizeof buf, "", str);
	strncat(buf, ")", sizeof buf - strlen(buf) - 1);
	out(env, buf);
}
