/*
 * Names five build channels, each tied to a string resource for its on-screen label. As a
 * QualityLevel it is read back by BuildChannelParser through valueOf, so stored text must match a
 * constant name exactly or parsing throws.
 */
package app.preferences

import androidx.annotation.StringRes
import jp.zenraren.android.player.R

/**
 * 构建通道枚举
 * 
 * 本枚举定义了应用支持的不同构建通道选项。
 * 每个构建通道都有一个对应的字符串资源ID，用于界面显示。
 *
 * @property resId 构建通道名称的字符串资源ID
 */
enum class BuildChannel(@StringRes val resId: Int) : QualityLevel {
    /**
     * 开发API 1通道
     */
    DEVELOP_API_1(R.string.check_update_channel_develop_api_1),
    
    /**
     * 开发通道
     */
    DEVELOP(R.string.check_update_channel_develop),
    
    /**
     * 预发布通道
     */
    STAGE(R.string.check_update_channel_stage),
    
    /**
     * 正式发布通道
     */
    PRODUCT(R.string.check_update_channel_product),
    
    /**
     * 无通道
     */
    NONE(R.string.check_update_channel_none);

    companion object
}
