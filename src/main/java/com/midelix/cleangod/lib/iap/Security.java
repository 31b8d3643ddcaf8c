package com.midelix.cleangod.lib.iap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.midelix.common.utils.Logger;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods. For a secure implementation, all of this code
 * should be implemented on a server that communicates with the
 * application on the device.
 */
public class Security {
    private static final String TAG = Security.class.getSimpleName();

    static {
        // Runs when the class is first used. The native method below is implemented in this
        // library, and calling it fails with UnsatisfiedLinkError if the library cannot be loaded.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns the Base64-encoded public key provided by the native library.
     */
    public static native String getBase64EncodedPublicKeyWithValidation(Context context);

    public static String getEncodedPublicKey(Context context) {
        String base64Encoded = getBase64EncodedPublicKeyWithValidation(context);
        Logger.info("base64Encoded:" + base64Encoded);
        return base64Encoded;
    }

    /**
     * Verifies that the data was signed with the given signature.
     *
     * @param base64PublicKey the base64-encoded public key to use for verifying.
     * @param signedData      the signed JSON string (signed, not encrypted)
     * @param signature       the signature for the data, signed with the private key
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData,
                                         String signature) {
        // Any null or empty argument returns false before the key is parsed.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) ||
                TextUtils.isEmpty(signature)) {
            Logger.error(TAG, "Purchase verification failed: missing data.");
            return false;
        }

        // parsePublicKey returns null when the algorithm is unavailable or the key spec is
        // invalid.
        PublicKey key = parsePublicKey(base64PublicKey);
        Logger.info("verifyPurchase:public key:" + key + " signedData:" + signedData + " signature:" + signature);
        return verifySignature(key, signedData, signature);
    }

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     * Returns null if the key cannot be created.
     *
     * @param base64PublicKey Base64-encoded public key
     */
    private static PublicKey parsePublicKey(String base64PublicKey) {
        KeyFactory keyFactory = null;
        try {
            // Base64.decode throws IllegalArgumentException on bad input. It is not caught here,
            // so it reaches the caller of verifyPurchase.
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // ignored, falls through to returning null
        } catch (InvalidKeySpecException e) {
            Logger.error(TAG, "Invalid key specification.");
        }
        return null;
    }

    /**
     * Verifies that the signature matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey  public key used for verification
     * @param signedData signed data
     * @param signature  Base64-encoded signature
     * @return true if the data and signature match
     */
    private static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] base64decoded = null;

        try {
            // A signature that is not valid Base64 yields false instead of an exception.
            base64decoded = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            java.security.Signature signature1 = java.security.Signature.getInstance("SHA1withRSA");
            signature1.initVerify(publicKey);
            // String.getBytes uses the platform default charset, so these bytes must equal the
            // bytes that were signed.
            signature1.update(signedData.getBytes());
            if (!signature1.verify(base64decoded)) {
                Logger.error(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "NoSuchAlgorithmException.");
        } catch (InvalidKeyException e) {
            Logger.error(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Logger.error(TAG, "Signature exception.");
        }
        // Every caught failure falls through to here. Only a successful verify returns true.
        return false;
    }


}
