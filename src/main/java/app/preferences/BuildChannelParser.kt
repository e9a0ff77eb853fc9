package app.preferences

/**
 * BuildChannel枚举解析器
 * 
 * 本解析器实现了EnumParser接口，用于将构建通道的字符串名称解析为对应的BuildChannel枚举值。
 * 这在需要从偏好设置中读取构建通道设置时非常有用。
 */
object BuildChannelParser : EnumParser {
    /**
     * 解析构建通道字符串为BuildChannel枚举值
     * 
     * 将给定的字符串名称转换为对应的BuildChannel枚举值。
     * 如果字符串与任何枚举值都不匹配，将抛出IllegalArgumentException。
     * 
     * @param name 构建通道的名称字符串
     * @return 与给定名称匹配的构建通道枚举值
     */
    override fun parse(name: String): QualityLevel {
        // The name must match a BuildChannel constant exactly, including case, or valueOf throws
        // IllegalArgumentException.
        return BuildChannel.valueOf(name)
    }
}
