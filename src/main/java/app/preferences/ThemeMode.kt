package app.preferences

/**
 * 主题模式枚举
 * 
 * 本枚举定义了应用支持的主题模式选项。
 */
enum class ThemeMode : QualityLevel {
    /**
     * 默认模式
     */
    DEFAULT,
    
    /**
     * 浅色模式
     */
    LIGHT,
    
    /**
     * 深色模式
     */
    DARK;

    /**
     * Empty companion object, a receiver for extensions declared on ThemeMode.Companion.
     */
    companion object
}
