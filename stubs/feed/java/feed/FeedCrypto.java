/* Part of the stand-in for the sports feed server (see FeedServer): the reply encryption the app
 * decrypts, RC6-CBC-PKCS#7 through BouncyCastle, and the DES decoding of the install report. */
package feed;

import org.bouncycastle.crypto.engines.RC6Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class FeedCrypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private FeedCrypto() {
    }

    /** The app's key file: a line "id hex-key" each. */
    public static Map<Integer, byte[]> readKeys(Path file) throws IOException {
        Map<Integer, byte[]> keys = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.US_ASCII)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2) {
                byte[] key = new byte[parts[1].length() / 2];
                for (int i = 0; i < key.length; i++) {
                    key[i] = (byte) Integer.parseInt(parts[1].substring(2 * i, 2 * i + 2), 16);
                }
                keys.put(Integer.parseInt(parts[0]), key);
            }
        }
        return keys;
    }

    /** Base64 of key id (4 bytes, big-endian), a fresh IV (16 bytes) and the RC6-CBC ciphertext. */
    public static String encryptReply(int keyId, byte[] key, String text) {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new RC6Engine()));
        cipher.init(true, new ParametersWithIV(new KeyParameter(key), iv));
        byte[] out = new byte[cipher.getOutputSize(plain.length)];
        int n = cipher.processBytes(plain, 0, plain.length, out, 0);
        try {
            n += cipher.doFinal(out, n);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(20 + n).putInt(keyId).put(iv).put(out, 0, n).array());
    }

    /** The plain text of an install report: Base64 of DES-CBC-PKCS5 under an 8-byte key and IV. */
    public static String decryptDes(String key, String iv, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
