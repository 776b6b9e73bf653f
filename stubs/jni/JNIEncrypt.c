/*
 * Stand-in for libJNIEncrypt, the native half of com.android.aesjni.AESEncrypt, which can't be
 * had. encode/decode: AES-128-CBC with PKCS#7 padding, Base64 text, with this replacement's own
 * key; undecodable text throws IllegalArgumentException. checkSignature holds no valid
 * signature and always refuses (-1).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>

static const unsigned char KEY[16] = "vpn-list-key-016";
static const unsigned char IV[16] = "vpn-list-iv-0016";

static jstring fail(JNIEnv *env, const char *message) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), message);
    return NULL;
}

/* Runs AES over in; returns the output length, or -1 when the cipher refuses it. */
static int crypt(int encrypt, const unsigned char *in, int len, unsigned char *out) {
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int n = 0, last = 0;
    int ok = ctx != NULL
            && EVP_CipherInit_ex(ctx, EVP_aes_128_cbc(), NULL, KEY, IV, encrypt)
            && EVP_CipherUpdate(ctx, out, &n, in, len)
            && EVP_CipherFinal_ex(ctx, out + n, &last);
    EVP_CIPHER_CTX_free(ctx);
    return ok ? n + last : -1;
}

JNIEXPORT jstring JNICALL Java_com_android_aesjni_AESEncrypt_encode(JNIEnv *env, jclass cls, jobject context, jstring text) {
    if (text == NULL) {
        return fail(env, "no text");
    }
    const char *plain = (*env)->GetStringUTFChars(env, text, NULL);
    int len = (int) strlen(plain);
    unsigned char *cipher = malloc(len + 16);
    int cipherLen = crypt(1, (const unsigned char *) plain, len, cipher);
    (*env)->ReleaseStringUTFChars(env, text, plain);
    char *base64 = malloc(4 * ((cipherLen + 2) / 3) + 1);
    EVP_EncodeBlock((unsigned char *) base64, cipher, cipherLen);
    jstring result = (*env)->NewStringUTF(env, base64);
    free(cipher);
    free(base64);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_android_aesjni_AESEncrypt_decode(JNIEnv *env, jclass cls, jobject context, jstring text) {
    if (text == NULL) {
        return fail(env, "no text");
    }
    const char *base64 = (*env)->GetStringUTFChars(env, text, NULL);
    int len = (int) strlen(base64);
    while (len > 0 && strchr(" \t\r\n", base64[len - 1])) {
        len--;
    }
    unsigned char *cipher = malloc(len / 4 * 3 + 1);
    int cipherLen = len % 4 == 0 ? EVP_DecodeBlock(cipher, (const unsigned char *) base64, len) : -1;
    /* EVP_DecodeBlock counts the '=' padding as zero bytes. */
    for (int i = len - 1; cipherLen > 0 && i >= len - 2 && base64[i] == '='; i--) {
        cipherLen--;
    }
    (*env)->ReleaseStringUTFChars(env, text, base64);
    unsigned char *plain = malloc(cipherLen > 0 ? cipherLen + 1 : 1);
    int plainLen = cipherLen > 0 && cipherLen % 16 == 0 ? crypt(0, cipher, cipherLen, plain) : -1;
    free(cipher);
    if (plainLen < 0) {
        free(plain);
        return fail(env, "text is not encoded server data");
    }
    plain[plainLen] = '\0';
    jstring result = (*env)->NewStringUTF(env, (const char *) plain);
    free(plain);
    return result;
}

JNIEXPORT jint JNICALL Java_com_android_aesjni_AESEncrypt_checkSignature(JNIEnv *env, jclass cls, jobject object) {
    return -1;
}
