/*
 * JNI code of com.ixdevel.speexlibrary.encoder.Speex over libspeex: one narrowband (8 kHz)
 * encoder and decoder, shared by every Speex object and kept while any of them is open.
 */
#include <jni.h>
#include <speex/speex.h>

static int open_count = 0;
static SpeexBits enc_bits, dec_bits;
static void *enc_state, *dec_state;
static int frame_size;

JNIEXPORT jint JNICALL Java_com_ixdevel_speexlibrary_encoder_Speex_open(JNIEnv *env, jobject obj, jint compression) {
    if (open_count++ > 0) {
        return 0;
    }
    int quality = compression;
    speex_bits_init(&enc_bits);
    speex_bits_init(&dec_bits);
    enc_state = speex_encoder_init(&speex_nb_mode);
    dec_state = speex_decoder_init(&speex_nb_mode);
    speex_encoder_ctl(enc_state, SPEEX_SET_QUALITY, &quality);
    speex_encoder_ctl(enc_state, SPEEX_GET_FRAME_SIZE, &frame_size);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixdevel_speexlibrary_encoder_Speex_getFrameSize(JNIEnv *env, jobject obj) {
    return frame_size;
}

/* Encodes one frame from lin[offset]; size is the samples given. Returns the bytes written. */
JNIEXPORT jint JNICALL Java_com_ixdevel_speexlibrary_encoder_Speex_encode(JNIEnv *env, jobject obj, jshortArray lin, jint offset, jbyteArray encoded, jint size) {
    if (open_count == 0 || size < frame_size) {
        return 0;
    }
    spx_int16_t buffer[frame_size];
    char out[(*env)->GetArrayLength(env, encoded)];
    (*env)->GetShortArrayRegion(env, lin, offset, frame_size, buffer);
    speex_bits_reset(&enc_bits);
    speex_encode_int(enc_state, buffer, &enc_bits);
    jint written = speex_bits_write(&enc_bits, out, sizeof out);
    (*env)->SetByteArrayRegion(env, encoded, 0, written, (jbyte *) out);
    return written;
}

/* Decodes one frame from the first size bytes of encoded into lin. Returns the samples. */
JNIEXPORT jint JNICALL Java_com_ixdevel_speexlibrary_encoder_Speex_decode(JNIEnv *env, jobject obj, jbyteArray encoded, jshortArray lin, jint size) {
    if (open_count == 0) {
        return 0;
    }
    char in[size > 0 ? size : 1];
    spx_int16_t out[frame_size];
    (*env)->GetByteArrayRegion(env, encoded, 0, size, (jbyte *) in);
    speex_bits_read_from(&dec_bits, in, size);
    if (speex_decode_int(dec_state, &dec_bits, out) != 0) {
        return 0;
    }
    (*env)->SetShortArrayRegion(env, lin, 0, frame_size, out);
    return frame_size;
}

JNIEXPORT void JNICALL Java_com_ixdevel_speexlibrary_encoder_Speex_close(JNIEnv *env, jobject obj) {
    if (open_count == 0 || --open_count > 0) {
        return;
    }
    speex_bits_destroy(&enc_bits);
    speex_bits_destroy(&dec_bits);
    speex_encoder_destroy(enc_state);
    speex_decoder_destroy(dec_state);
}
