/*
 * Stand-in for libEncode, the app's native signing library, which can't be had.
 * Encode.GetEncodeStr(query, context) signs a request's query string: here it answers the MD5
 * hex digest of the string, as Encode.encodeMD5's Java branch does, through commons-codec.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_cytavo_official_util_Encode_GetEncodeStr(JNIEnv *env, jclass cls, jstring query, jobject context)
{
    jclass digest = (*env)->FindClass(env, "org/apache/commons/codec/digest/DigestUtils");
    jmethodID md5Hex;

    if (digest == NULL) {
        return NULL;
    }
    md5Hex = (*env)->GetStaticMethodID(env, digest, "md5Hex", "(Ljava/lang/String;)Ljava/lang/String;");
    if (md5Hex == NULL) {
        return NULL;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, digest, md5Hex, query);
}
