/*
 * Lists three quality levels (high, normal, low) that serve wherever a QualityLevel is expected.
 */
package app.preferences

/**
 * 音频品质枚举
 * 
 * 本枚举定义了应用支持的不同音频品质选项。
 */
enum class AudioQuality : QualityLevel {
    /**
     * 高品质模式
     */
    QUALITY_HIGH,
    
    /**
     * 普通品质模式
     */
    QUALITY_NORMAL,
    
    /**
     * 低品质模式
     */
    QUALITY_LOW;

    companion object
}
