/*
 * Stores a username and password in shared preferences, encrypted with an RSA key pair kept in the
 * Android keystore. It can also encrypt text with a public key compiled into the app. The setters
 * create the key pair under one alias on first use, encrypt with the public key from its
 * certificate and save the result as Base64. The getters read that text back and decrypt it with
 * the private key. context must be assigned, through the secondary constructor or directly, before
 * either property is used.
 */
package app.util

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.math.BigInteger
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.spec.X509EncodedKeySpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal
import timber.log.Timber

class KeyStoreCipher() {

    /**
     * Reading or writing username or password before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * The keystore must be loaded before it can be queried. The Android keystore takes no stream,
     * hence load(null).
     */
    private val keyStore: KeyStore =
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    constructor(context: Context) : this() {
        this.context = context
    }

    var username: String
    set(value) {
        val alias = ALIAS
        // The key is generated only when the alias is missing, which keeps the existing pair, so
        // values saved earlier can still be decrypted.
        if (!keyStore.containsAlias(alias)) {
            generateKey(alias, context)
        }
        // Plaintext longer than the RSA key allows with PKCS#1 padding makes doFinal throw, and
        // this setter does not catch it.
        val encrypted = encrypt(alias, value)
        SharePrefsUtil.getInstance(context).preferences.edit().putString(PREF_USERNAME, encrypted).apply()
    }

    get() {
        // The "" default keeps the !! from failing when nothing was saved. An empty value returns
        // "" without touching the keystore.
        val encrypted = SharePrefsUtil.getInstance(context).preferences.getString(PREF_USERNAME, "")!!
        if (encrypted.isNotEmpty()) {
            try {
                return decrypt(ALIAS, encrypted)
            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
        }
        return ""
    }

    var password: String
    set(value) {
        val alias = ALIAS
        if (!keyStore.containsAlias(alias)) {
            generateKey(alias, context)
        }
        val encrypted = encrypt(alias, value)
        SharePrefsUtil.getInstance(context).preferences.edit().putString(PREF_PASSWORD, encrypted).apply()
    }

    get() {
        val encrypted = SharePrefsUtil.getInstance(context).preferences.getString(PREF_PASSWORD, "")!!
        if (encrypted.isNotEmpty()) {
            try {
                return decrypt(ALIAS, encrypted)
            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
        }
        return ""
    }

    private fun encrypt(alias: String, plainText: String): String {
        Timber.d("encrypt -> alias: $alias")
        // Throws if the alias has no certificate, which is why the setters create the key first.
        val certificate: Certificate = keyStore.getCertificate(alias)!!
        val publicKey = certificate.publicKey
        return encryptWithKey(plainText, publicKey)
    }

    private fun encryptWithKey(plainText: String, publicKey: PublicKey): String {
        Timber.d("encrypt -> public key")

        val inputCipher = cipherCreator(Cipher.ENCRYPT_MODE, RSA_TRANSFORMATION, publicKey)
        // Kotlin's toByteArray uses UTF-8, the same charset decrypt uses.
        val bytes = plainText.toByteArray()
        val encryptedBytes = inputCipher.doFinal(bytes)
        return getBase64EncodedStringFromBytes(encryptedBytes)
    }


    private fun decrypt(alias: String, encryptedText: String): String {
        Timber.d("decrypt -> alias: $alias, encryptedText: $encryptedText")
        // The cast throws when getKey returns null for a missing alias. The getters catch this.
        val privateKey = keyStore.getKey(alias, null) as PrivateKey;
        val cipher = cipherCreator(Cipher.DECRYPT_MODE, RSA_TRANSFORMATION, privateKey)

        val encryptedBytes: ByteArray = getBytesFromBase64EncodeString(encryptedText)
        val decryptedBytes = cipher.doFinal(encryptedBytes)
        return decryptedBytes.toString(charset("UTF-8"))
    }


    private fun generateKey(alias: String, context: Context) {
        // API 23 and later use KeyGenParameterSpec. Older versions use KeyPairGeneratorSpec, which
        // needs an explicit self-signed certificate subject, serial number and validity period.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Timber.d("no alias: $alias, so generate key")
            val keyPairGenerator: KeyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA,
                AndroidKeyStore_NAME
            )
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).run {
                setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                // The key must allow PKCS1 padding, or initialising a cipher with
                // RSA_TRANSFORMATION fails.
                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                build()
            }.let {
                keyPairGenerator.initialize(it)
            }
            // generateKeyPair stores the pair in the keystore under the alias. The returned pair
            // itself is not kept.
            keyPairGenerator.generateKeyPair()
        } else {
            val start: Calendar = Calendar.getInstance()
            val end: Calendar = Calendar.getInstance()
            // The certificate is valid from now until 100 years ahead.
            end.add(Calendar.YEAR, 100)

            val builder = KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(X500Principal("CN=$alias"))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.time)
                .setEndDate(end.getTime())
                .build()
            val keyPairGenerator: KeyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA,
                AndroidKeyStore_NAME
            )
            keyPairGenerator.initialize(builder)
            keyPairGenerator.generateKeyPair()
        }

    }

    private fun cipherCreator(mode: Int, transformation: String, key: Key): Cipher {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(mode, key)
        return cipher
    }

    // Encrypts with the public key bundled in the app
    fun encryptWithEmbeddedKey(plainText: String): String? {
        // Any failure in parsing the key or encrypting is printed, and the method returns null
        // instead of throwing.
        try {
            val encodedPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmTSbCVRLjf/YUR4O1cQFL5x1fNc6wtSvkrZidrYeLSCet6acsoSrMHc/zkEX/pIR98ijpcCTRsAk4arbNUswbwdbqXcms9qc3HbNLBELOBgJelBJwaX5LbFOFKQBOAYRfaogvHgjB5sfkcWJsPHr9KO1qBBQujjbSeNSvC+weswIDAQAB"
            // The Base64 text is decoded and parsed as an X.509-encoded public key. Nothing in
            // this class holds the matching private key, so it cannot decrypt the result.
            val publicBytes = Base64.decode(encodedPublicKey, Base64.NO_WRAP)
            val keySpec = X509EncodedKeySpec(publicBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(keySpec)
            return encryptWithKey(plainText, publicKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // read bytes and convert to string
    private fun getBase64EncodedStringFromBytes(bytes: ByteArray?): String {
        // NO_WRAP keeps the output on one line, and decoding uses the same flag so the text
        // round-trips exactly.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    private fun getBytesFromBase64EncodeString(base64: String?): ByteArray {
        return Base64.decode(base64, Base64.NO_WRAP)
    }

    companion object {
        /**
         * One alias serves both the username and the password.
         */
        private const val ALIAS = "EmqSendPassword"
        private const val RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        private const val AndroidKeyStore_NAME = "AndroidKeyStore"

        private const val PREF_USERNAME = "key_username"
        private const val PREF_PASSWORD = "key_password"
    }
}
