/*
 * Wraps a SharedPreferences so that boolean, float, int, long and string values are stored as
 * encrypted text, while keys stay in plain form. Writes go through ObscuredEditor, which turns
 * each value into a string and encrypts it with a PBEWithMD5AndDES key derived from the fixed
 * password. The result is Base64-encoded and staged on one delegate editor until apply or commit.
 * Reads fetch that string from the delegate, decrypt it with the same parameters and parse it back
 * to the requested type.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings.Secure
import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

class ObscuredSharedPreferences(private val context: Context, val delegate: SharedPreferences) :
    SharedPreferences {

    /**
     * Keys are not encrypted, so a plain key lookup on the delegate answers this directly.
     */
    override fun contains(key: String) = delegate.contains(key)

    /**
     * Always throws UnsupportedOperationException, so stored entries can't be enumerated through
     * this wrapper.
     */
    override fun getAll(): MutableMap<String, *> = throw UnsupportedOperationException()

    /**
     * Each typed getter reads the raw string with a null default, so a missing key yields
     * defValue; otherwise the text is decrypted and parsed, e.g. a stored encrypt("true") reads
     * back as true.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return delegate.getString(key, null)?.let { decrypt(it).toBoolean() } ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return delegate.getString(key, null)?.let { decrypt(it).toFloat() } ?: defValue
    }

    /**
     * Decrypted text that isn't a valid integer makes toInt throw NumberFormatException instead of
     * falling back to defValue.
     */
    override fun getInt(key: String, defValue: Int): Int {
        return delegate.getString(key, null)?.let { decrypt(it).toInt() } ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        return delegate.getString(key, null)?.let { decrypt(it).toLong() } ?: defValue
    }

    override fun getString(key: String, defValue: String?): String? {
        // defValue is used only when the key is absent; a stored empty string decrypts to "" and
        // is returned as is.
        return delegate.getString(key, null)?.let { decrypt(it) } ?: defValue
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return null
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener)
    }

    // The device's ANDROID_ID serves as the PBE salt.
    @SuppressLint("HardwareIds")
    protected fun encrypt(value: String?): String {
        // A null value is encrypted as an empty byte array, so it later decrypts to "". A fresh
        // key and cipher are built on every call with 20 iterations; since the salt is the device
        // ID, text written under one ANDROID_ID won't decrypt under another.
        try {
            val bytes = value?.toByteArray(Charset.forName("utf-8")) ?: ByteArray(0)
            val pbeKeySpec = PBEKeySpec(password)
            val keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val key = keyFactory.generateSecret(pbeKeySpec)
            val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
            // This local shadows the parameter; the plaintext was already turned into bytes above,
            // so only the salt comes from it.
            val value = Secure.getString(
                context.contentResolver,
                Secure.ANDROID_ID
            )
            pbeCipher.init(
                Cipher.ENCRYPT_MODE, key, PBEParameterSpec(
                    value.toByteArray(Charset.forName("utf-8")), 20
                )
            )
            // NO_WRAP keeps the Base64 output on one line; decrypt reads it back with
            // Base64.DEFAULT.
            return String(
                Base64.encode(
                    pbeCipher.doFinal(bytes),
                    Base64.NO_WRAP
                ), Charset.forName("utf-8")
            )
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }


    @SuppressLint("HardwareIds")
    protected fun decrypt(value: String?): String {
        try {
            // Text that isn't valid Base64, or wasn't produced with this password and salt, fails
            // here or in doFinal. The failure is rethrown as a RuntimeException, which the typed
            // getters pass on to the caller.
            val bytes = if (value != null) Base64.decode(
                value,
                Base64.DEFAULT
            ) else ByteArray(0)
            val pbeKeySpec = PBEKeySpec(password)
            val keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val key = keyFactory.generateSecret(pbeKeySpec)
            val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
            // Password, algorithm, salt and iteration count must match encrypt exactly; changing
            // any of them on one side leaves stored values unreadable.
            pbeCipher.init(
                Cipher.DECRYPT_MODE, key, PBEParameterSpec(
                    Secure.getString(
                        context.contentResolver,
                        Secure.ANDROID_ID
                    ).toByteArray(Charset.forName("utf-8")), 20
                )
            )
            return String(
                pbeCipher.doFinal(bytes),
                Charset.forName("utf-8")
            )
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }


    /**
     * Every put stringifies and encrypts its value at once and stages it on one delegate editor.
     * Nothing reaches storage until apply or commit, and all types end up stored as strings.
     */
    inner class ObscuredEditor : SharedPreferences.Editor {
        /**
         * Created once per ObscuredEditor, so each edit() call also starts a new delegate editor.
         */
        val editor: SharedPreferences.Editor = delegate.edit()
        override fun apply() {
            editor.apply()
        }

        override fun clear(): ObscuredEditor {
            clearAll()
            return this
        }

        override fun commit(): Boolean {
            return editor.commit()
        }

        override fun putBoolean(key: String, value: Boolean): ObscuredEditor {
            return putBooleanValue(key, value)
        }

        override fun putFloat(key: String, value: Float): ObscuredEditor {
            return putFloatValue(key, value)
        }

        override fun putInt(key: String, value: Int): ObscuredEditor {
            return putIntValue(key, value)
        }

        override fun putLong(key: String, value: Long): ObscuredEditor {
            return putLongValue(key, value)
        }

        override fun putString(key: String, value: String?): ObscuredEditor {
            return putStringValue(key, value)
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): ObscuredEditor {
            return putStringSetValue(key, values)
        }

        override fun remove(key: String): ObscuredEditor {
            return removeValue(key)
        }

        fun putBooleanValue(key: String, value: Boolean): ObscuredEditor {
            editor.putString(
                key, encrypt(value.toString())
            )
            return this
        }

        fun putFloatValue(key: String, value: Float): ObscuredEditor {
            editor.putString(
                key, encrypt(value.toString())
            )
            return this
        }

        /**
         * For example putInt(key, 42) stages encrypt("42"), which getInt decrypts to "42" and
         * parses back to 42.
         */
        fun putIntValue(key: String, value: Int): ObscuredEditor {
            editor.putString(key, encrypt(value.toString()))
            return this
        }

        fun putLongValue(key: String, value: Long): ObscuredEditor {
            editor.putString(
                key, encrypt(value.toString())
            )
            return this
        }

        /**
         * A null value is not a removal: encrypt(null) stores the encryption of empty input, which
         * getString later returns as "".
         */
        fun putStringValue(key: String, value: String?): ObscuredEditor {
            editor.putString(
                key, encrypt(value)
            )
            return this
        }

        fun putStringSetValue(key: String, values: MutableSet<String>?): ObscuredEditor {
            return this
        }

        fun removeValue(key: String): ObscuredEditor {
            editor.remove(key)
            return this
        }

        fun clearAll(): ObscuredEditor {
            editor.clear()
            return this
        }
    }

    override fun edit() = ObscuredEditor()

    /**
     * Shared by encrypt and decrypt; changing it makes existing stored values undecryptable.
     */
    companion object {
        protected val password = charArrayOf('P',
            'L',
            'A',
            'C',
            'E',
            'H',
            'O',
            'L',
            'D',
            'E',
            'R')
    }
}
