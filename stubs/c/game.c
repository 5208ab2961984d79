/*
 * Stand-in for libgame, the native cocos2d-x game (not rebuilt here): it implements the natives
 * of mmddt.utils.ChannelJNIHelpr and mmddt.audio.AudioJNIHelper, and logs each call with its
 * values through android.util.Log (tag "libgame"), so what the game received can be read.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/stat.h>

static void logf_(JNIEnv *env, const char *fmt, ...) __attribute__((format(printf, 2, 3)));

static void logf_(JNIEnv *env, const char *fmt, ...) {
    char buf[4096];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "libgame"), (*env)->NewStringUTF(env, buf));
}

/* Copies a Java string into buf, "null" for null. */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (s == NULL) {
        return "null";
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return buf;
}

static const char *boxed(JNIEnv *env, jobject b) {
    if (b == NULL) {
        return "null";
    }
    jclass c = (*env)->GetObjectClass(env, b);
    jmethodID v = (*env)->GetMethodID(env, c, "booleanValue", "()Z");
    return (*env)->CallBooleanMethod(env, b, v) ? "true" : "false";
}

#define STR(name, s) char name##_buf[2048]; const char *name = str(env, s, name##_buf, sizeof name##_buf)

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_receiveNotification(JNIEnv *env, jclass c, jint n) {
    logf_(env, "receiveNotification(%d)", n);
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_sohagameSdkInviteResult(JNIEnv *env, jclass c, jstring infos) {
    STR(s, infos);
    logf_(env, "sohagameSdkInviteResult(\"%s\")", s);
}

/* Reads the list through the bridge's own helpers, as the engine does. */
JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_loginResualt(JNIEnv *env, jclass c, jint type, jstring userId, jstring userName, jobject others) {
    STR(id, userId);
    STR(name, userName);
    char list[2048] = "";
    jmethodID count = (*env)->GetStaticMethodID(env, c, "returnArrayCount", "(Ljava/lang/Object;)I");
    jmethodID get = (*env)->GetStaticMethodID(env, c, "returnStringFromArray", "(Ljava/lang/Object;I)Ljava/lang/String;");
    jint n = (*env)->CallStaticIntMethod(env, c, count, others);
    for (jint i = 0; i < n; i++) {
        STR(item, (jstring) (*env)->CallStaticObjectMethod(env, c, get, others, i));
        strncat(list, i ? ", " : "", sizeof list - strlen(list) - 1);
        strncat(list, item, sizeof list - strlen(list) - 1);
    }
    logf_(env, "loginResualt(%d, \"%s\", \"%s\", [%s])", type, id, name, list);
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_initGame(JNIEnv *env, jclass c) {
    logf_(env, "initGame()");
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_logoutResualt(JNIEnv *env, jclass c, jobject ok) {
    logf_(env, "logoutResualt(%s)", boxed(env, ok));
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_isLoginResualt(JNIEnv *env, jclass c, jint type) {
    logf_(env, "isLoginResualt(%d)", type);
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_logoInitResualt(JNIEnv *env, jclass c, jobject ok) {
    logf_(env, "logoInitResualt(%s)", boxed(env, ok));
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_purchaseFilish(JNIEnv *env, jclass c, jboolean ok, jstring orderId) {
    STR(s, orderId);
    logf_(env, "purchaseFilish(%s, \"%s\")", ok ? "true" : "false", s);
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_deviceInfo(JNIEnv *env, jclass c, jstring info) {
    STR(s, info);
    logf_(env, "deviceInfo(\"%s\")", s);
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_networkStatus(JNIEnv *env, jclass c, jint state) {
    logf_(env, "networkStatus(%d)", state);
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_onReciveShouldBack(JNIEnv *env, jclass c) {
    logf_(env, "onReciveShouldBack()");
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_onEnterBackground(JNIEnv *env, jclass c) {
    logf_(env, "onEnterBackground()");
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_onEnterForeground(JNIEnv *env, jclass c) {
    logf_(env, "onEnterForeground()");
}

JNIEXPORT void JNICALL Java_mmddt_utils_ChannelJNIHelpr_javaToCocosInfo(JNIEnv *env, jclass c, jint type, jstring info) {
    STR(s, info);
    logf_(env, "javaToCocosInfo(%d, \"%s\")", type, s);
}

/* A writable folder of this process, ending in '/'. */
JNIEXPORT jstring JNICALL Java_mmddt_audio_AudioJNIHelper_getAudioFolderPath(JNIEnv *env, jclass c) {
    char path[256];
    snprintf(path, sizeof path, "%s/libgame-audio-%d/", getenv("TMPDIR") ? getenv("TMPDIR") : "/tmp", (int) getpid());
    mkdir(path, 0700);
    logf_(env, "getAudioFolderPath() -> %s", path);
    return (*env)->NewStringUTF(env, path);
}

JNIEXPORT void JNICALL Java_mmddt_audio_AudioJNIHelper_onPlayEnd(JNIEnv *env, jclass c, jstring filePath) {
    STR(s, filePath);
    logf_(env, "onPlayEnd(\"%s\")", s);
}

JNIEXPORT void JNICALL Java_mmddt_audio_AudioJNIHelper_onRecordEnd(JNIEnv *env, jclass c, jint seconds) {
    logf_(env, "onRecordEnd(%d)", seconds);
}

JNIEXPORT void JNICALL Java_mmddt_audio_AudioJNIHelper_onRecordTimeout(JNIEnv *env, jclass c) {
    logf_(env, "onRecordTimeout()");
}
