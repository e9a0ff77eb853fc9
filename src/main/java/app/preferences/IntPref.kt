package app.preferences

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import app.preferences.AppPreferences.PrefKey
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 整数偏好设置委托
 * 
 * 封装整数偏好设置的委托，提供类型安全的整数值存取功能。
 * 支持空值处理和默认值回退。
 *
 * @property preferences SharedPreferences文件的延迟访问器
 * @property prefKey 偏好设置的键
 * @property defaultValue 当键不存在或解析失败时返回的默认值，可为null
 */
class IntPref(
    private val preferences: Lazy<SharedPreferences>,
    private val prefKey: PrefKey,
    private val defaultValue: Int?
) : ReadWriteProperty<AppPreferences?, Int?> {

    /**
     * 获取解密后的整数值
     * 
     * @param thisRef 偏好设置容器
     * @param property 属性描述符
     * @return 解密后的整数值，如果获取失败则返回默认值
     */
    @WorkerThread
    override fun getValue(thisRef: AppPreferences?, property: KProperty<*>): Int? {
        // A missing or undecryptable entry returns defaultValue, which may itself be null.
        val value = preferences.value.getDecryptedString(prefKey.name) ?: return defaultValue
        // Text that is not a valid Int, such as "abc" or "99999999999", also falls back to
        // defaultValue.
        return value.toIntOrNull() ?: defaultValue
    }

    /**
     * 设置并加密存储整数值
     * 
     * @param thisRef 偏好设置容器
     * @param property 属性描述符
     * @param value 要设置的整数值，可为null
     */
    override fun setValue(thisRef: AppPreferences?, property: KProperty<*>, value: Int?) {
        // A null value is stored as the text "null", which the reader turns back into
        // defaultValue.
        preferences.value.putEncryptedString(prefKey.name, value.toString(), false)
    }
}
