/* Stand-in for the native integrity-check library "rx" (com.dorvotix.rx.Rx): it reports an unverified copy. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_dorvotix_rx_Rx_a(JNIEnv *env, jclass cls, jobject context) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dorvotix_rx_Rx_b(JNIEnv *env, jclass cls, jobject method) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dorvotix_rx_Rx_c(JNIEnv *env, jclass cls) {
    return 1;
}
