package app.preferences

/**
 * ThemeMode枚举解析器
 * 
 * 本解析器实现了EnumParser接口，用于将主题模式的字符串名称解析为对应的ThemeMode枚举值。
 * 这在需要从偏好设置中读取主题模式设置时非常有用。
 */
object ThemeModeParser : EnumParser {
    /**
     * 解析主题模式字符串为ThemeMode枚举值
     * 
     * 将给定的字符串名称转换为对应的ThemeMode枚举值。
     * 如果字符串与任何枚举值都不匹配，将抛出IllegalArgumentException。
     * 
     * @param name 主题模式的名称字符串
     * @return 与给定名称匹配的主题模式枚举值
     */
    override fun parse(name: String): QualityLevel {
        // valueOf is case-sensitive and throws IllegalArgumentException for an unknown name, so
        // callers must handle that.
        return ThemeMode.valueOf(name)
    }
}
