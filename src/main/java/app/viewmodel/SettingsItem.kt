/*
 * Defines settings rows as SettingsItem implementations, each pairing a title with a message
 * exposed as LiveData. Most items compute their message once at construction from a Context, a
 * PlayerSettingsProvider or fixed text, and their initSetting does nothing.
 * LoginAccountSettingsItem instead fills its message while initSetting collects the login flow, so
 * that call must keep running for the message to follow login changes. DebugInfoSettingsItem
 * derives its message from the player state flow through a MediatorLiveData, building a device and
 * codec report on each update.
 */
package app.viewmodel

import android.content.Context
import android.media.MediaCodecList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.domain.LoginUseCase
import app.domain.PlayerSettingsProvider
import app.domain.RightsUrlResolver
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * initSetting is the hook for loading a message asynchronously, and only LoginAccountSettingsItem
 * gives it a body.
 */
interface SettingsItem {
    suspend fun initSetting()
    val message: LiveData<String>
    val title: MutableLiveData<String>

    /**
     * The three count items differ only in the string resource used for their title, which is
     * looked up once with the given Context.
     */
    class CountOneSettingsItem(context: Context) : SettingsItem {
        override suspend fun initSetting() {}
        // The message is fixed text set at construction, and nothing in this class changes it
        // afterwards.
        override val message: LiveData<String> = MutableLiveData("0件")
        override val title = MutableLiveData(context.getString(2131952208))
    }

    class CountThreeSettingsItem(context: Context) : SettingsItem {
        override suspend fun initSetting() {}
        override val message: LiveData<String> = MutableLiveData("0件")
        override val title = MutableLiveData(context.getString(2131952210))
    }

    class CountTwoSettingsItem(context: Context) : SettingsItem {
        override suspend fun initSetting() {}
        override val message: LiveData<String> = MutableLiveData("0件")
        override val title = MutableLiveData(context.getString(2131952209))
    }

    /**
     * The report covers the OS release, the device model, the decoders now in use and every
     * decoder the device lists, grouped by MIME type.
     */
    class DebugInfoSettingsItem(playerUseCase: RightsUrlResolver) : SettingsItem {
        override suspend fun initSetting() {}

        override val title = MutableLiveData("端末・プレイヤー情報")

        /**
         * Rebuilt on every playerState emission, but only while observed, because
         * asLiveData collects only with an active observer.
         */
        override val message: LiveData<String> =
            MediatorLiveData<String>().also { result ->
                result.addSource(playerUseCase.playerState.asLiveData()) { info ->
                    result.value = buildString {
                        append("Android OS: ${android.os.Build.VERSION.RELEASE}\n")
                        append("モデル名: ${android.os.Build.MODEL}\n")
                        append("ソフトウェアデコーダの適応: ${info.enabledSoftwareDecoder}\n")
                        val enabledSoftwareDecoder = info.enabledSoftwareDecoder
                        // When the software decoder is enabled and the playing type is audio/raw,
                        // the label LibFlacAudio replaces audioDecoderName here. The ◁ marker
                        // below still compares against audioDecoderName.
                        append(
                            "再生中の音声コーデック: " +
                                "${if (enabledSoftwareDecoder && info.mimeType == "audio/raw") "LibFlacAudio" else info.audioDecoderName}\n"
                        )
                        append("再生中の動画コーデック: ${info.videoDecoderName}\n")

                        val supportedCodecs = buildString {
                            append("\nサポートされているコーデック")
                            // ALL_CODECS is queried again on every playerState emission, so the
                            // codec list is rebuilt each time rather than cached.
                            val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
                            // mutableMapOf keeps insertion order, so MIME types print in the order
                            // they are first met among the decoders.
                            val supportedTypes = mutableMapOf<String, MutableList<String>>()

                            // Encoders are skipped. A decoder that supports two types is listed
                            // under both MIME entries.
                            mediaCodecList.codecInfos.forEach { codecInfo ->
                                if (!codecInfo.isEncoder) {
                                    codecInfo.supportedTypes.forEach { type ->
                                        supportedTypes.getOrPut(type) { mutableListOf() }
                                            .add(codecInfo.name)
                                    }
                                }
                            }

                            supportedTypes.forEach { (mimeType, codecs) ->
                                append("\nMIME Type: $mimeType")
                                codecs.forEach { codecName ->
                                    append("\n- Codec Name: $codecName")
                                    // Marks the decoders currently in use.
                                    if (codecName == info.audioDecoderName || codecName == info.videoDecoderName) {
                                        append(" ◁")
                                    }
                                }
                                // Ends each MIME block with a blank line, so consecutive types
                                // read as separate groups.
                                append("\n")
                            }
                        }

                        append(supportedCodecs)
                    }
                }
            }
    }

    class LoginAccountSettingsItem(
        context: Context,
        loginUseCase: LoginUseCase,
    ) : SettingsItem {
        private val loginUseCase = loginUseCase
        /**
         * Starts empty and stays empty until initSetting receives its first login value.
         */
        private val _message = MutableLiveData("")
        override val message: LiveData<String> = _message

        /**
         * Does not return while the login flow keeps emitting; each value replaces the message.
         */
        override suspend fun initSetting() {
            // Only the getLoginEntity lookup moves to Dispatchers.IO, and the assignment runs in
            // the collector's context. A null entity or a null mailAddress also yields an empty
            // message.
            loginUseCase.loginRepository.isLogin().collect { loggedIn ->
                // A logged-in account shows its mail address; logged out shows nothing.
                this@LoginAccountSettingsItem._message.value =
                    if (loggedIn) withContext(Dispatchers.IO) { loginUseCase.loginRepository.getLoginEntity() }?.mailAddress.orEmpty() else ""
            }
        }

        override val title = MutableLiveData(context.getString(2131952262))
    }

    class OpenDateSettingsItem(
        context: Context,
        settingsUseCase: PlayerSettingsProvider,
    ) : SettingsItem {
        override suspend fun initSetting() {}
        /**
         * The message is formatted once at construction, and Timestamp reads the stored value as
         * epoch milliseconds. Seconds are the literal 00, so a stored time of 12:34:56 shows as
         * 12:34:00.
         */
        override val message: LiveData<String> =
            MutableLiveData(
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:00",
                    Locale.getDefault(),
                ).format(Timestamp(settingsUseCase.settingsRepository.getStoredTimestamp())),
            )
        override val title = MutableLiveData(context.getString(2131952214))
    }

    class ResourceSettingsItem(
        context: Context,
        settingsUseCase: PlayerSettingsProvider,
    ) : SettingsItem {
        override suspend fun initSetting() {}
        /**
         * The message is the string resource named by the front environment's resId, resolved
         * once, so a later environment change does not show here.
         */
        override val message: LiveData<String> =
            MutableLiveData(
                context.getString(
                    settingsUseCase.settingsRepository.getFrontEnvironment().resId,
                ),
            )
        override val title = MutableLiveData(context.getString(2131952216))
    }

    class StoreLinkSettingsItem : SettingsItem {
        override suspend fun initSetting() {}
        override val message: LiveData<String> = MutableLiveData("")
        override val title = MutableLiveData("連携ストア")
    }

    /**
     * The title is the given text as is, and the message stays empty.
     */
    class StringSettingsItem(string: String) : SettingsItem {
        override suspend fun initSetting() {}
        override val message: LiveData<String> = MutableLiveData("")
        override val title = MutableLiveData(string)
    }

    class UserNameSettingsItem(
        context: Context,
        settingsUseCase: PlayerSettingsProvider,
    ) : SettingsItem {
        override suspend fun initSetting() {}
        /**
         * Shows the stored title, or the stored label's current value when the title is empty.
         * Both are read once at construction, so later changes do not appear.
         */
        override val message: LiveData<String> =
            MutableLiveData(
                if (settingsUseCase.settingsRepository.getStoredTitle().isEmpty()) {
                    settingsUseCase.settingsRepository.getStoredLabel().value
                } else {
                    settingsUseCase.settingsRepository.getStoredTitle()
                },
            )
        override val title = MutableLiveData(context.getString(2131952211))
    }

    class VersionSettingsItem(context: Context) : SettingsItem {
        override suspend fun initSetting() {}

        /**
         * The message is fixed literal text rather than anything read at runtime.
         */
        override val message: LiveData<String> = MutableLiveData("5.4.00_cd035678")
        override val title = MutableLiveData(context.getString(2131952246))
    }

    /**
     * Reordering these constants changes each one's ordinal and the order compareTo gives them.
     */
    enum class SettingsItemType {
        LOGINACCOUNT,
        DELETE_ALL_MUSIC,
        DELETE_ALL_VIDEO,
        DELETE_ALL_IMAGE,
        CALENDAR,
        FIXED_DEVICE_ID,
        VERSION_HASH,
        ENVIRONMENT,
        SHOW_CRID_SESSION_KEY,
        SHOW_AUID_SESSION_KEY,
        MURKET_STORE_LIST,
        PLAYER_DEBUG_INFO,
    }

    companion object
}
