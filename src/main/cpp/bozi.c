/* libbozi: RC6-32/20 decryption for the feed's replies (util/utilhelper). The key comes first, as
 * its callers pass it: with an IV, CBC; without, ECB; PKCS#7 padding either way. Bad input gives null. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define ROUNDS 20
#define WORDS (2 * ROUNDS + 4)

static uint32_t rol(uint32_t x, uint32_t n) { n &= 31; return n ? (x << n) | (x >> (32 - n)) : x; }
static uint32_t ror(uint32_t x, uint32_t n) { n &= 31; return n ? (x >> n) | (x << (32 - n)) : x; }

static void key_schedule(const uint8_t *key, size_t len, uint32_t S[WORDS]) {
    size_t c = len == 0 ? 1 : (len + 3) / 4;
    uint32_t *L = calloc(c, sizeof(uint32_t));
    for (size_t k = len; k-- > 0;) L[k / 4] = (L[k / 4] << 8) + key[k];
    S[0] = 0xB7E15163u;
    for (int i = 1; i < WORDS; i++) S[i] = S[i - 1] + 0x9E3779B9u;
    uint32_t A = 0, B = 0;
    size_t i = 0, j = 0, v = 3 * (c > WORDS ? c : WORDS);
    for (size_t s = 0; s < v; s++) {
        A = S[i] = rol(S[i] + A + B, 3);
        B = L[j] = rol(L[j] + A + B, A + B);
        i = (i + 1) % WORDS;
        j = (j + 1) % c;
    }
    free(L);
}

static uint32_t load32(const uint8_t *p) { return p[0] | (p[1] << 8) | (p[2] << 16) | ((uint32_t) p[3] << 24); }
static void store32(uint8_t *p, uint32_t v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }

static void decrypt_block(const uint32_t S[WORDS], const uint8_t in[16], uint8_t out[16]) {
    uint32_t A = load32(in), B = load32(in + 4), C = load32(in + 8), D = load32(in + 12), t, u, x;
    C -= S[2 * ROUNDS + 3];
    A -= S[2 * ROUNDS + 2];
    for (int i = ROUNDS; i >= 1; i--) {
        x = D; D = C; C = B; B = A; A = x;
        u = rol(D * (2 * D + 1), 5);
        t = rol(B * (2 * B + 1), 5);
        C = ror(C - S[2 * i + 1], t) ^ u;
        A = ror(A - S[2 * i], u) ^ t;
    }
    D -= S[1];
    B -= S[0];
    store32(out, A); store32(out + 4, B); store32(out + 8, C); store32(out + 12, D);
}

static jbyteArray decrypt(JNIEnv *env, jbyteArray key, jbyteArray iv, jbyteArray data) {
    if (key == NULL || data == NULL) return NULL;
    jsize len = (*env)->GetArrayLength(env, data);
    if (len == 0 || len % 16 != 0) return NULL;
    if (iv != NULL && (*env)->GetArrayLength(env, iv) != 16) return NULL;

    uint32_t S[WORDS];
    jsize key_len = (*env)->GetArrayLength(env, key);
    jbyte *k = (*env)->GetByteArrayElements(env, key, NULL);
    key_schedule((const uint8_t *) k, key_len, S);
    (*env)->ReleaseByteArrayElements(env, key, k, JNI_ABORT);

    uint8_t chain[16] = {0};
    if (iv != NULL) (*env)->GetByteArrayRegion(env, iv, 0, 16, (jbyte *) chain);
    uint8_t *in = malloc(len), *out = malloc(len);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) in);
    for (jsize off = 0; off < len; off += 16) {
        decrypt_block(S, in + off, out + off);
        if (iv != NULL) {
            for (int b = 0; b < 16; b++) out[off + b] ^= chain[b];
            memcpy(chain, in + off, 16);
        }
    }
    jbyteArray result = NULL;
    uint8_t pad = out[len - 1];
    int ok = pad >= 1 && pad <= 16;
    for (int b = 1; ok && b <= pad; b++) ok = out[len - b] == pad;
    if (ok) {
        result = (*env)->NewByteArray(env, len - pad);
        (*env)->SetByteArrayRegion(env, result, 0, len - pad, (const jbyte *) out);
    }
    free(in);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_fendabex_livestreaming_util_utilhelper_rc6_1Decrypt___3B_3B(
        JNIEnv *env, jclass cls, jbyteArray key, jbyteArray data) {
    return decrypt(env, key, NULL, data);
}

JNIEXPORT jbyteArray JNICALL Java_com_fendabex_livestreaming_util_utilhelper_rc6_1Decrypt___3B_3B_3B(
        JNIEnv *env, jclass cls, jbyteArray key, jbyteArray iv, jbyteArray data) {
    return decrypt(env, key, iv, data);
}
