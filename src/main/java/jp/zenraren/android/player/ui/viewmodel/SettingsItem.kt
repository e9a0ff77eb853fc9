/*
 * Defines the rows of a settings list and the types that select them. Each item reads its title
 * and subtitle strings from resources once, in its constructor, and exposes them as LiveData.
 * ItemTypeViewModelFactory maps each SettingsItemType to one item class, and ItemViewModel
 * displays it.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.R

interface SettingsItem {
    val title: MutableLiveData<String>
    val isEnabled: Boolean
    /**
     * Each implementation returns the same LiveData instance on every call, so a value set on it
     * reaches every observer of it.
     */
    fun getSubtitle(): MutableLiveData<String>

    companion object {}

    /**
     * ItemTypeViewModelFactory's when covers every constant, so a new constant needs a matching
     * branch and item class there.
     */
    enum class SettingsItemType {
        SOUND_NORMAL,
        SOUND_HIGH,
        VIDEO_LOW,
        VIDEO_NORMAL,
        VIDEO_HIGH,
        APPINFO
    }

    /**
     * Strings come from the Context passed in, so they are fixed at construction in that Context's
     * locale.
     */
    class SoundNormalItem(ctx: Context) : SettingsItem {
        override val title = MutableLiveData<String>(ctx.getString(R.string.caption_audio_quality))
        private val subtitle = MutableLiveData<String>(ctx.getString(R.string.caption_audio_normal))
        override val isEnabled: Boolean = true

        override fun getSubtitle() = subtitle
    }

    class SoundHighItem(ctx: Context) : SettingsItem {
        override val title = MutableLiveData<String>(ctx.getString(R.string.caption_audio_quality))
        private val subtitle = MutableLiveData<String>(ctx.getString(R.string.caption_audio_high))
        override val isEnabled: Boolean = true

        override fun getSubtitle() = subtitle
    }

    class VideoLowItem(ctx: Context) : SettingsItem {
        override val title = MutableLiveData<String>(ctx.getString(R.string.caption_video_quality))
        private val subtitle = MutableLiveData<String>(ctx.getString(R.string.caption_video_low))
        override val isEnabled: Boolean = true

        override fun getSubtitle() = subtitle
    }

    class VideoNormalItem(ctx: Context) : SettingsItem {
        override val title = MutableLiveData<String>(ctx.getString(R.string.caption_video_quality))
        private val subtitle = MutableLiveData<String>(ctx.getString(R.string.caption_video_high))
        override val isEnabled: Boolean = true

        override fun getSubtitle() = subtitle
    }

    class VideoHighItem(ctx: Context) : SettingsItem {
        override val title = MutableLiveData<String>(ctx.getString(R.string.caption_video_quality))
        private val subtitle = MutableLiveData<String>(ctx.getString(R.string.caption_video_hihigh))
        override val isEnabled: Boolean = true

        override fun getSubtitle() = subtitle
    }

    class AppInfoItem(ctx: Context) : SettingsItem {
        override val title = MutableLiveData<String>(ctx.getString(R.string.caption_app_version))
        /**
         * The version text is a literal here and is not read from the installed package.
         */
        private val version = MutableLiveData<String>("5.4.00")
        /**
         * This is the only item that reports itself as disabled.
         */
        override val isEnabled: Boolean = false
        override fun getSubtitle() = version
    }
}
