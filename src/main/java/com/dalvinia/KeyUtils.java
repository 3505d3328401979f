/*
 * Static AES helpers in two separate formats. getKey Base64-decodes a blob and uses its 16-byte
 * prefix as the IV and as the start of the key. It then decrypts the rest with CBC and no padding.
 * encrypt gets a CBC/PKCS5 cipher with a fresh random IV from initCipher and returns Base64 of
 * that IV followed by the cipher text. encryptAES zero-pads UTF-8 input and encrypts under a fixed
 * key string. getKey and encryptAES print failures and return an empty string or null.
 */
package com.dalvinia;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyUtils {

    /**
     * Empty input returns an empty string before any decoding. Input that decodes to fewer than 16
     * bytes makes the arraycopy calls throw, and because they sit outside the try block, that
     * exception reaches the caller.
     */
    public static String  getKey(String keyInfo ) {
        if(keyInfo.isEmpty()){
            return "";
        }
        byte[] decodedBytes = Base64.getDecoder().decode(keyInfo);

        byte[] ivBytes = new byte[16];
        System.arraycopy(decodedBytes, 0, ivBytes, 0, 16);
        byte[] encryptedBytes = new byte[decodedBytes.length - 16];
        System.arraycopy(decodedBytes, 16, encryptedBytes, 0, encryptedBytes.length);
        // Only the first 16 bytes of this 32-byte array are filled, from the same prefix as the
        // IV, and its length makes it a 256-bit AES key.
        byte[] passwdBytes = new byte[32];
        System.arraycopy(decodedBytes, 0, passwdBytes, 0, 16);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec secretKey = new SecretKeySpec(passwdBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, secretKey,ivSpec);
            // The bytes after the prefix are themselves Base64 text, so they are decoded a second
            // time. With NoPadding, the decoded length must be a multiple of 16 or doFinal throws
            // and an empty string is returned.
            byte[] decrypted= cipher.doFinal(Base64.getDecoder().decode(encryptedBytes));
            // trim strips leading and trailing characters up to space, which includes zero bytes
            // filling out the last block.
            String keyString = new String(decrypted).trim();

            return keyString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static SecretKey generateKey() throws  Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        return generator.generateKey();
    }


    public static Cipher initCipher(int opmode, SecretKey key)
            throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecureRandom random = new SecureRandom();
        // The IV is one block long, 16 bytes for AES, and is drawn fresh on every call whatever
        // opmode is passed.
        byte[] iv = new byte[cipher.getBlockSize()];
        random.nextBytes(iv);

        cipher.init(opmode, key, new IvParameterSpec(iv));

        return cipher;
    }

    public static String encrypt(String input, SecretKey key)
            throws Exception {
        Cipher cipher= initCipher(Cipher.ENCRYPT_MODE,  key);

        byte[] cipherText = cipher.doFinal(input.getBytes());
        // Example: a 5-byte input pads to one 16-byte block, so output is 16 IV bytes plus 16
        // cipher bytes, 32 bytes before Base64.
        byte[] iv = cipher.getIV();
        byte[] output = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(cipherText, 0, output, iv.length, cipherText.length);
        return Base64.getEncoder().encodeToString(output);
    }


    /**
     * Encrypts with a fixed key, zero-padding the input to the cipher block size.
     * @param res plain text
     * @return the cipher text, or null on failure
     * @throws Exception
     */
    public static String encryptAES(String res) throws Exception {
        // The key string's bytes serve both as the AES key and as the IV, so they must come to
        // exactly 16 bytes.
        String key = "YOUR_AES_KEY_16B";
        String trim = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();//获取加密块长度
            byte[] dataBytes = res.getBytes("utf-8");
            int plaintextLength = dataBytes.length;//数据长度
            // Example: 20 bytes with block size 16 leave remainder 4, so the length becomes 20 +
            // 12 = 32, and the added bytes stay zero. Input already a multiple of 16, empty
            // included, is not extended.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintext);
            trim = Base64.getEncoder().encodeToString(encrypted);
            // The Base64 cipher text is also written to the Android log at error level.
            Log.e("encrypt",trim);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return trim;
    }
}
