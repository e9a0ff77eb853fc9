package app.preferences

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import app.preferences.AppPreferences.PrefKey
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 枚举偏好设置委托
 * 
 * 封装枚举类型偏好设置的委托，提供类型安全的枚举值存取功能。
 * 支持自定义枚举解析器和默认值处理。
 *
 * @param T 枚举类型
 * @property preferences SharedPreferences文件的延迟访问器
 * @property prefKey 偏好设置的键
 * @property defaultValue 当键不存在或解析失败时返回的默认值
 * @property parser 枚举字符串解析器，用于将字符串转换为枚举值
 */
class EnumPref<T : QualityLevel>(
    private val preferences: Lazy<SharedPreferences>,
    private val prefKey: PrefKey,
    private val defaultValue: T,
    private val parser: EnumParser
    // QualityLevel 是个自定义接口，用于限定枚举类型 T 的范围
) : ReadWriteProperty<AppPreferences?, T> { // 读取偏好设置,就像它是一个普通的属性
    // 是否提交
    private val commit: Boolean = false

    /**
     * 获取解密后的枚举值
     * 
     * @param thisRef 偏好设置容器
     * @param property 属性描述符
     * @return 解密后的枚举值，如果获取失败则返回默认值
     */
    @WorkerThread
    override fun getValue(thisRef: AppPreferences?, property: KProperty<*>): T {
        // A missing or undecryptable entry returns defaultValue without calling the parser.
        val value = preferences.value.getDecryptedString(prefKey.name) ?: return defaultValue
        // An IllegalArgumentException from the parser, such as for an unknown name, returns
        // defaultValue.
        return try {
            parser.parse(value) as? T ?: defaultValue
        } catch (e: IllegalArgumentException) {
            defaultValue
        }
    }

    /**
     * 设置并加密存储枚举值
     * 
     * @param thisRef 偏好设置容器
     * @param property 属性描述符
     * @param value 要设置的枚举值
     */
    override fun setValue(thisRef: AppPreferences?, property: KProperty<*>, value: T) {
        // Stores toString(), which for these enums is the constant name the parsers pass to
        // valueOf; commit is false, so this uses apply().
        preferences.value.putEncryptedString(prefKey.name, value.toString(), commit = commit)
    }

}
