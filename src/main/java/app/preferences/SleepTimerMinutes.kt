package app.preferences

/**
 * 睡眠定时器分钟数枚举
 * 
 * 本枚举定义了睡眠定时器的预设时间选项。
 * 提供从关闭到120分钟的不同时间选项。
 *
 * @property value 定时器持续时间值（分钟）
 */
enum class SleepTimerMinutes(val value: Long) {
    /**
     * 关闭睡眠定时器
     */
    MINUTE_OFF(0),
    
    /**
     * 5分钟
     */
    MINUTE_5(5),
    
    /**
     * 10分钟
     */
    MINUTE_10(10),
    
    /**
     * 15分钟
     */
    MINUTE_15(15),
    
    /**
     * 30分钟
     */
    MINUTE_30(30),
    
    /**
     * 45分钟
     */
    MINUTE_45(45),
    
    /**
     * 60分钟
     */
    MINUTE_60(60),
    
    /**
     * 90分钟
     */
    MINUTE_90(90),
    
    /**
     * 120分钟
     */
    MINUTE_120(120);

    /**
     * 重写toString方法，提供友好的显示文本
     * 
     * 对于关闭选项返回"OFF"，其他选项返回数字加"分"的文本
     * 
     * @return 友好的显示文本
     */
    override fun toString(): String {
        // For display only: MINUTE_OFF shows "OFF" and the others show minutes, so MINUTE_45 gives
        // "45分". Because of this, toString() differs from name.
        return when (this) {
            MINUTE_OFF -> "OFF"
            else -> "${value}分"
        }
    }
}
