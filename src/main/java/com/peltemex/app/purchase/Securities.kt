/*
 * Answers whether purchase data carries a valid signature from the app's RSA key. verifyPurchase
 * screens the inputs, then generatePublicKey parses the key and verify checks the signature bytes
 * against the data bytes. Every failure along the way ends as false with a log line rather than an
 * exception.
 */
package com.peltemex.app.purchase

import android.util.Base64
import android.util.Log
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a purchase's signature against the app's base64 (X.509) RSA public key from Play Console.
 */
object Securities {
    private const val TAG = "Securities"
    private const val KEY_FACTORY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    /**
     * A blank key means no local check, as BillingService does for a null key. With a key, the
     * purchase passes only if [signature] is a valid SHA1withRSA signature of [signedData].
     */
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        if (base64PublicKey.isBlank()) {
            Log.w(TAG, "verifyPurchase: no public key, signature not checked")
            return true
        }
        // Only empty strings are rejected here; whitespace-only data or a blank signature fails
        // later, in decoding or verification.
        if (signedData.isEmpty() || signature.isEmpty()) {
            Log.w(TAG, "verifyPurchase: missing data or signature")
            return false
        }
        // Key text that is not base64, or a key that is not an X.509 RSA key, throws, and the
        // catch turns that into false.
        return try {
            verify(generatePublicKey(base64PublicKey), signedData, signature)
        } catch (e: Exception) {
            Log.e(TAG, "verifyPurchase: ${e.message}")
            false
        }
    }

    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
        return KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            .generatePublic(X509EncodedKeySpec(decodedKey))
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "verify: signature is not valid base64")
            return false
        }
        val verifier = Signature.getInstance(SIGNATURE_ALGORITHM)
        verifier.initVerify(publicKey)
        // toByteArray encodes as UTF-8, so these must be the same bytes that were signed.
        verifier.update(signedData.toByteArray())
        if (!verifier.verify(signatureBytes)) {
            Log.w(TAG, "verify: signature verification failed")
            return false
        }
        return true
    }
}
