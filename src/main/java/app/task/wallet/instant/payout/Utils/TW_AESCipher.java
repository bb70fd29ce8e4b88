/*
 * Symmetric encrypt and decrypt helpers with hex conversion. encrypt returns raw bytes that
 * callers turn into text with bytesToHex, and decrypt takes that hex text back to plain bytes.
 * Both go through the private cipher factory with the same static key and IV, so text from
 * bytesToHex(encrypt(s)) always decrypts back to the UTF-8 bytes of s.
 */
package app.task.wallet.instant.payout.Utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire format of every request's "details" and every reply's "encrypt" value: AES/CBC with
 * PKCS5 padding under one app-wide key and IV, carried as lowercase hex. Each call builds its own
 * Cipher, so calls don't depend on earlier ones.
 */
public class TW_AESCipher {
    private static final byte[] KEY = "TwK3y#Payout2024".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "TwIv!Wallet#0001".getBytes(StandardCharsets.UTF_8);

    public byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Takes the hex text of a ciphertext and returns the plain bytes.
     */
    public byte[] decrypt(String text) throws Exception {
        // Two hex characters make one byte, so "0aff" gives {0x0a, (byte) 0xff}; an odd trailing
        // character is dropped, and a non-hex pair such as "g1" throws NumberFormatException to
        // the caller.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        // doFinal can throw IllegalBlockSizeException when the byte count isn't a multiple of 16,
        // or BadPaddingException when the bytes weren't made under this key and IV; either goes to
        // the caller.
        return cipher(Cipher.DECRYPT_MODE).doFinal(bytes);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher for every call, because a Cipher instance keeps state between init and
        // doFinal and can't be shared across threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads to two lowercase digits and prints a negative byte as its unsigned value,
            // so 5 gives "05" and (byte) -1 gives "ff"; an empty array gives "".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
