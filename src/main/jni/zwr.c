/*
 * libzwr, the native half of com.telvanex.ZWR, built with gcc for the JVM that runs the app.
 *  - StackBlur: a stack blur of ARGB pixels: each channel is averaged over the given radius with
 *    weights that fall off linearly from the centre, along the rows and then the columns.
 *  - zwr: loads the colour tables, then refuses. The check compares the install with the
 *    publisher's signing certificate, which is not in this source, so no build made here passes.
 *  - zq: posts the entity that ZQ.p made through android-async-http. No cloud keys are sent. The
 *    JVM system property zwr.server, when set, replaces the origin https://api.bmob.cn.
 */
#include <jni.h>
#include <stdlib.h>

#define ORIGIN "https://api.bmob.cn"

/* Blurs n pixels that lie step apart in src into the same places in dst. */
static void blur_line(const jint *src, jint *dst, int n, int step, int radius) {
    for (int i = 0; i < n; i++) {
        long sum[4] = {0, 0, 0, 0}, weight = 0;
        for (int k = -radius; k <= radius; k++) {
            int j = i + k < 0 ? 0 : (i + k >= n ? n - 1 : i + k);
            long w = radius + 1 - abs(k);
            unsigned int pixel = (unsigned int) src[j * step];
            for (int c = 0; c < 4; c++)
                sum[c] += ((pixel >> (c * 8)) & 0xff) * w;
            weight += w;
        }
        unsigned int out = 0;
        for (int c = 0; c < 4; c++)
            out |= (unsigned int) ((sum[c] + weight / 2) / weight) << (c * 8);
        dst[i * step] = (jint) out;
    }
}

JNIEXPORT jintArray JNICALL Java_com_telvanex_ZWR_StackBlur(JNIEnv *env, jclass cls, jintArray icon,
        jint width, jint height, jint radius) {
    jsize size = width * height;
    jint *pixels = malloc(sizeof(jint) * size);
    jint *rows = malloc(sizeof(jint) * size);
    (*env)->GetIntArrayRegion(env, icon, 0, size, pixels);
    for (int y = 0; y < height; y++)
        blur_line(pixels + y * width, rows + y * width, width, 1, radius);
    for (int x = 0; x < width; x++)
        blur_line(rows + x, pixels + x, height, width, radius);
    jintArray result = (*env)->NewIntArray(env, size);
    (*env)->SetIntArrayRegion(env, result, 0, size, pixels);
    free(pixels);
    free(rows);
    return result;
}

JNIEXPORT jboolean JNICALL Java_com_telvanex_ZWR_zwr(JNIEnv *env, jclass cls, jobject context) {
    jobject zwr = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    jmethodID load = (*env)->GetMethodID(env, cls, "loadColorNames", "(Landroid/content/Context;)V");
    (*env)->CallVoidMethod(env, zwr, load, context);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    return JNI_FALSE;
}

static jobject client;

JNIEXPORT void JNICALL Java_com_telvanex_ZWR_zq(JNIEnv *env, jclass cls, jobjectArray params) {
    jobject url = (*env)->GetObjectArrayElement(env, params, 1);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject server = (*env)->CallStaticObjectMethod(env, system,
            (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"),
            (*env)->NewStringUTF(env, "zwr.server"));
    if (server != NULL) {
        jclass string = (*env)->FindClass(env, "java/lang/String");
        url = (*env)->CallObjectMethod(env, url, (*env)->GetMethodID(env, string, "replace",
                "(Ljava/lang/CharSequence;Ljava/lang/CharSequence;)Ljava/lang/String;"),
                (*env)->NewStringUTF(env, ORIGIN), server);
    }
    jclass http = (*env)->FindClass(env, "com/loopj/android/http/AsyncHttpClient");
    if (client == NULL)
        client = (*env)->NewGlobalRef(env, (*env)->NewObject(env, http,
                (*env)->GetMethodID(env, http, "<init>", "()V")));
    jmethodID post = (*env)->GetMethodID(env, http, "post", "(Landroid/content/Context;Ljava/lang/String;"
            "Lorg/apache/http/HttpEntity;Ljava/lang/String;Lcom/loopj/android/http/ResponseHandlerInterface;)"
            "Lcom/loopj/android/http/RequestHandle;");
    (*env)->CallObjectMethod(env, client, post, (*env)->GetObjectArrayElement(env, params, 0), url,
            (*env)->GetObjectArrayElement(env, params, 2), (*env)->GetObjectArrayElement(env, params, 3),
            (*env)->GetObjectArrayElement(env, params, 4));
}
