/*
 * Stand-in for libSohaCorpCpi, the native ad-tracking library (not rebuilt here): its natives
 * log their arguments through android.util.Log (tag "SohaCorpCpi"); each send answers true.
 */
#include <jni.h>
#include <stdio.h>

static void logs(JNIEnv *env, const char *call, jstring a, jstring b, jstring c, jstring d) {
    jstring args[] = {a, b, c, d};
    char buf[4096];
    int n = snprintf(buf, sizeof buf, "%s(", call);
    for (int i = 0; i < 4 && args[i] != NULL; i++) {
        const char *s = (*env)->GetStringUTFChars(env, args[i], NULL);
        n += snprintf(buf + n, sizeof buf - n, "%s\"%s\"", i ? ", " : "", s);
        (*env)->ReleaseStringUTFChars(env, args[i], s);
    }
    snprintf(buf + n, sizeof buf - n, ")");
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID m = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, m, (*env)->NewStringUTF(env, "SohaCorpCpi"), (*env)->NewStringUTF(env, buf));
}

JNIEXPORT jstring JNICALL Java_com_tormerex_tracking_SohaCorpCpi_getLibVersion(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

JNIEXPORT jboolean JNICALL Java_com_tormerex_tracking_SohaCorpCpi_sendLogClickBanner(JNIEnv *env, jclass c, jobject context, jstring urlPath, jstring status, jstring gameToken, jstring passBackMsg) {
    logs(env, "sendLogClickBanner", urlPath, status, gameToken, passBackMsg);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_tormerex_tracking_SohaCorpCpi_sendLogConfirm(JNIEnv *env, jclass c, jobject context, jstring urlPath) {
    logs(env, "sendLogConfirm", urlPath, NULL, NULL, NULL);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_tormerex_tracking_SohaCorpCpi_sendLogAction(JNIEnv *env, jclass c, jobject context, jstring urlPath, jstring action) {
    logs(env, "sendLogAction", urlPath, action, NULL, NULL);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_tormerex_tracking_SohaCorpCpi_sendLogInstall(JNIEnv *env, jclass c, jobject context, jstring urlPath) {
    logs(env, "sendLogInstall", urlPath, NULL, NULL, NULL);
    return JNI_TRUE;
}
