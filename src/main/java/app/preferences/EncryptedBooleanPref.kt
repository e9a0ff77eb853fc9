package app.preferences

import android.content.SharedPreferences
import android.text.TextUtils
import androidx.annotation.WorkerThread
import app.preferences.AppPreferences.PrefKey
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 加密Boolean偏好设置委托
 * 
 * 使用加密存储的Boolean类型偏好设置委托。
 * "1"表示true，其他值表示false。
 *
 * @property preferences SharedPreferences文件的延迟访问器
 * @property prefKey 偏好设置的键
 * @property defaultValue 当键不存在时返回的默认值
 */
class EncryptedBooleanPref (
    private val preferences: Lazy<SharedPreferences>,
    private val prefKey: PrefKey,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {

    /**
     * 获取解密后的Boolean值
     * 
     * @param thisRef 偏好设置容器
     * @param property 属性描述符
     * @return 解密后的Boolean值，如果解密失败则返回默认值
     */
    @WorkerThread
    override fun getValue(
        thisRef: Any, property: KProperty<*>
    ): Boolean {
        // A missing key or a value that fails to decrypt returns defaultValue; any other stored
        // text is tested below.
        val value = preferences.value.getDecryptedString(prefKey.name) ?: return defaultValue
        // Only the exact string "1" reads as true, so "0", "true" and an empty string all read as
        // false.
        return TextUtils.equals(value, "1")
    }

    /**
     * 设置并加密存储Boolean值
     * 
     * @param thisRef 偏好设置容器
     * @param property 属性描述符
     * @param value 要设置的Boolean值
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // Written as "1" or "0" to match the reader, using apply().
        preferences.value.putEncryptedString(prefKey.name, if (value) "1" else "0", false)
    }

    companion object

}
