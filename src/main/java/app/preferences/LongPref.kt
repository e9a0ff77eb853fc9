package app.preferences

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import app.preferences.AppPreferences.PrefKey
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 长整型偏好设置委托
 * 
 * 封装长整型偏好设置的委托，提供类型安全的长整型值存取功能。
 * 支持空值处理和安全解析。
 *
 * @property preferences SharedPreferences文件的延迟访问器
 * @property prefKey 偏好设置的键
 */
class LongPref(
    private val preferences: Lazy<SharedPreferences>,
    private val prefKey: PrefKey
) : ReadWriteProperty<AppPreferences?, Long?> {

    /**
     * 获取解密后的长整型值
     * 
     * @param thisRef 偏好设置容器
     * @param property 属性描述符
     * @return 解密后的长整型值，如果获取失败或解析失败则返回null
     */
    @WorkerThread
    override fun getValue(thisRef: AppPreferences?, property: KProperty<*>): Long? {
        // This delegate has no default: a missing or undecryptable entry reads as null.
        val value = preferences.value.getDecryptedString(prefKey.name) ?: return null
        // Text that is not a valid Long, including the "null" written for a null value, also reads
        // as null.
        return value.toLongOrNull() ?: return null
    }

    /**
     * 设置并加密存储长整型值
     * 
     * @param thisRef 偏好设置容器
     * @param property 属性描述符
     * @param value 要设置的长整型值，可为null
     */
    override fun setValue(thisRef: AppPreferences?, property: KProperty<*>, value: Long?) {
        // A null value is stored as the string "null" and the key is kept.
        preferences.value.putEncryptedString(prefKey.name, value.toString(), false)
    }
}
