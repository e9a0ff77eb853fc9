package app.preferences

/**
 * 枚举解析器接口
 * 
 * 本接口定义了一个标准的契约，用于将字符串名称解析为对应的枚举值。
 * 实现此接口的类可以将字符串转换为特定的QualityLevel实现。
 * 这在从偏好设置中反序列化枚举值时非常有用。
 */
interface EnumParser {
    /**
     * 解析字符串为枚举值
     * 
     * 将给定的字符串名称转换为对应的QualityLevel枚举值。
     * 如果字符串不匹配任何枚举值，实现可以抛出异常。
     * 
     * @param name 枚举值的名称字符串
     * @return 与给定名称匹配的枚举值
     */
    fun parse(name: String): QualityLevel
}
