/*
 * Encrypts and decrypts small values with an RSA key pair kept in the Android Keystore under one
 * alias. The publicKey and privateKey getters look up the alias on every access and generate the
 * pair on first use, so no setup call is needed before encrypt or decrypt. Typed encrypt overloads
 * turn a value into big-endian bytes, encrypt them and return Base64 text. The matching decryptX
 * methods reverse those steps and must be paired with the same type. Keystore and cipher failures
 * are rethrown as RuntimeException.
 */
package jp.fendario.tigerstv.content

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.IOException
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

class SecureKeyProvider private constructor(private var mContext: Context, private val alias:String) {
    private val mKeyStore: KeyStore

    /**
     * Reads the certificate's public key when the alias exists. Otherwise, creating the pair also
     * stores it in the keystore under the alias, so later calls take the first branch.
     */
    val publicKey: PublicKey
        get() {
            try {
                return if (mKeyStore.containsAlias(alias)) {
                    mKeyStore.getCertificate(alias).publicKey
                }
                else {
                    createKeyPair().public
                }
            }
            catch (e: GeneralSecurityException) {
                e.printStackTrace()
                throw RuntimeException("Unable Public Key.")
            }
        }

    val privateKey: PrivateKey
        get() {
            try {
                return if (mKeyStore.containsAlias(alias)) {
                    // The Android Keystore takes no password, hence null; the cast assumes the
                    // alias holds a private-key entry.
                    mKeyStore.getKey(alias, null) as PrivateKey
                }
                else {
                    createKeyPair().private
                }
            }
            catch (e: GeneralSecurityException) {
                e.printStackTrace()
                throw RuntimeException("Unable Private Key.")
            }
        }

    @Throws(GeneralSecurityException::class)
    private fun createKeyPair(): KeyPair {
        val keyPairGenerator: KeyPairGenerator
        try {
            // Three checked exceptions are rewrapped as GeneralSecurityException so callers,
            // namely the key getters, handle one type.
            keyPairGenerator = KeyPairGenerator.getInstance(KEY_STORE_ALGORITHM, KEY_PROVIDER)
            keyPairGenerator.initialize(createKeyGenParameterSpec())
        }
        catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            throw GeneralSecurityException(e)
        }
        catch (e: NoSuchProviderException) {
            e.printStackTrace()
            throw GeneralSecurityException(e)
        }
        catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
            throw GeneralSecurityException(e)
        }

        return keyPairGenerator.generateKeyPair()
    }

    private fun createKeyGenParameterSpec(): KeyGenParameterSpec {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        // Certificate validity runs from the moment of creation to 100 years later; the serial
        // number is fixed, so every alias gets the same one.
        end.add(Calendar.YEAR, 100)

        // The pair is used with the RSA/ECB/PKCS1Padding cipher, so it is made for encryption and
        // decryption with that padding.
        return KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setCertificateSubject(X500Principal(String.format("CN=%s", alias)))
                .setCertificateSerialNumber(BigInteger.valueOf(100000))
                .setCertificateNotBefore(start.time)
                .setCertificateNotAfter(end.time)
                .build()
    }

    // KeyPairGeneratorSpec を使う方式の仕様生成（現在は未使用）
    private fun createKeyPairGeneratorSpec(): KeyPairGeneratorSpec {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        end.add(Calendar.YEAR, 100)

        return KeyPairGeneratorSpec.Builder(mContext)
                .setAlias(alias)
                .setSubject(X500Principal(String.format("CN=%s", alias)))
                .setSerialNumber(BigInteger.valueOf(100000))
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()
    }


    private fun encode(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, 0, bytes.size, Base64.NO_WRAP)
    }

    private fun decode(value: String): ByteArray {
        return Base64.decode(value, Base64.NO_WRAP)
    }

    private fun toBytes(value: String): ByteArray {
        return value.toByteArray()
    }

    /**
     * Big-endian, since ByteBuffer defaults to that order. For example, 258 becomes 00 00 01 02,
     * and toInt reads it back the same way.
     */
    private fun toBytes(value: Int): ByteArray {
        return ByteBuffer.allocate(4).putInt(value).array()
    }

    private fun toBytes(value: Long): ByteArray {
        return ByteBuffer.allocate(8).putLong(value).array()
    }

    /**
     * Stores the float's raw IEEE bit pattern as an int, so NaN and negative zero survive the
     * round trip through toFloat.
     */
    private fun toBytes(value: Float): ByteArray {
        return toBytes(java.lang.Float.floatToIntBits(value))
    }

    /**
     * True is stored as Integer.MAX_VALUE and false as 0; toBoolean treats any nonzero int as
     * true.
     */
    private fun toBytes(value: Boolean): ByteArray {
        return toBytes(if (value) Integer.MAX_VALUE else 0)
    }

    private fun toString(buffer: ByteArray): String {
        return String(buffer)
    }

    private fun toInt(buffer: ByteArray): Int {
        return ByteBuffer.wrap(buffer).int
    }

    private fun toLong(buffer: ByteArray): Long {
        return ByteBuffer.wrap(buffer).long
    }

    private fun toFloat(buffer: ByteArray): Float {
        return java.lang.Float.intBitsToFloat(toInt(buffer))
    }

    private fun toBoolean(buffer: ByteArray): Boolean {
        return 0 != toInt(buffer)
    }

    /**
     * Fetches publicKey on each call, creating the pair if it is missing. PKCS#1 padding lets one
     * RSA block carry only a few bytes less than the key size, so longer input makes doFinal fail
     * and this throws RuntimeException.
     */
    fun encrypt(bytes: ByteArray): ByteArray {
        try {
            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            return cipher.doFinal(bytes)
        }
        catch (e: GeneralSecurityException) {
            e.printStackTrace()
            throw RuntimeException("Encryption failed.")
        }

    }

    /**
     * The result is Base64 without line breaks, so it fits in one preference string; decode in
     * decryptString expects the same flag.
     */
    fun encrypt(string: String): String {
        return encode(encrypt(toBytes(string)))
    }

    fun encrypt(value: Int): String {
        return encode(encrypt(toBytes(value)))
    }

    fun encrypt(value: Long): String {
        return encode(encrypt(toBytes(value)))
    }

    fun encrypt(value: Float): String {
        return encode(encrypt(toBytes(value)))
    }

    fun encrypt(value: Boolean): String {
        return encode(encrypt(toBytes(value)))
    }

    /**
     * Uses privateKey, which generates a fresh pair if the alias is missing. Data encrypted under
     * an earlier pair then fails to decrypt and surfaces as RuntimeException.
     */
    fun decrypt(bytes: ByteArray): ByteArray {
        try {
            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            return cipher.doFinal(bytes)
        }
        catch (e: GeneralSecurityException) {
            e.printStackTrace()
            throw RuntimeException("Decryption failed.")
        }

    }

    fun decryptString(str: String): String {
        return toString(decrypt(decode(str)))
    }

    /**
     * A decrypted buffer shorter than four bytes makes ByteBuffer throw BufferUnderflowException,
     * for example when a stored short string is read as an int.
     */
    fun decryptInt(str: String): Int {
        return toInt(decrypt(decode(str)))
    }

    fun decryptLong(str: String): Long {
        return toLong(decrypt(decode(str)))
    }

    fun decryptFloat(str: String): Float {
        return toFloat(decrypt(decode(str)))
    }

    fun decryptBoolean(str: String): Boolean {
        return toBoolean(decrypt(decode(str)))
    }

    init {
        try {
            mKeyStore = KeyStore.getInstance(KEY_PROVIDER)
            // Loading with null initializes the Android Keystore, which has no file to read; it
            // must run before any key lookup.
            mKeyStore.load(null)
        }
        catch (e: IOException) {
            e.printStackTrace()
            throw RuntimeException("I/O Exception")
        }
        catch (e: GeneralSecurityException) {
            e.printStackTrace()
            throw RuntimeException("Security Exception")
        }
    }

    companion object {

        private val KEY_STORE_ALGORITHM = "RSA"
        private val KEY_PROVIDER = "AndroidKeyStore"
        private val CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding"

        /**
         * Each call builds a new instance with its own keystore handle; instances with the same
         * alias share the same stored keys.
         */
        fun getInstance(context: Context, keyAlias:String) = SecureKeyProvider(context, keyAlias)
    }
}
