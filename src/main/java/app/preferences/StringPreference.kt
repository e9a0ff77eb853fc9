/*
 * Property delegate that keeps one nullable string under its key's name, reading through
 * getDecryptedString and writing through putEncryptedString.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val key: AppPreferences.PrefKey,
    private val defaultValue: String?
) : ReadWriteProperty<AppPreferences, String?> {
    @WorkerThread
    override fun getValue(thisRef: AppPreferences, property: KProperty<*>): String? {
        // A missing stored value falls back to defaultValue, which may itself be null.
        return preferences.value.getDecryptedString(key.name) ?: defaultValue
    }

    override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: String?) {
        // Null writes are ignored, so the previously stored value stays and the key is never
        // removed this way.
        if (value == null) return
        preferences.value.putEncryptedString(key.name, value, false)
    }
}
