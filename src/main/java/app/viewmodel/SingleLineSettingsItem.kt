/*
 * Defines the settings screen's single-line rows as one sealed family. Each row has a title loaded
 * from resources at construction, a fixed isEnabled answer and a suspend initSetting hook.
 * LoginNameItem's initSetting keeps loginName in step with the login state, and the other classes'
 * initSetting bodies are empty. ClubRuleWebItem builds its club-rule URL once, in its constructor,
 * from the app and front environments.
 */
package app.viewmodel

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import service.config.ClubHost
import app.domain.ContentUrlProvider
import app.domain.LoginUseCase
import app.domain.PlayerSettingsProvider
import jp.zenraren.android.player.R
import app.preferences.BuildChannel

/**
 * Because the interface is sealed, every implementation is nested here, so a when over it can be
 * exhaustive without an else branch.
 */
sealed interface SingleLineSettingsItem {
    /**
     * This empty companion lets extensions be declared on SingleLineSettingsItem.Companion.
     */
    companion object {}

    /**
     * For LoginNameItem, this collects a flow and returns only when that flow completes or the
     * coroutine is cancelled. Code after it in the same coroutine waits until then.
     */
    suspend fun initSetting()

    /**
     * The title is read from a string resource when the row is built, so a Context is needed at
     * construction.
     */
    val title: MutableLiveData<String>

    /**
     * Every Toggleable class returns true here. The Static classes, LoginNameItem and
     * ClubRuleWebItem return false.
     */
    fun isEnabled(): Boolean

    class StaticItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_develop))

        override fun isEnabled(): Boolean {
            return false
        }

        override suspend fun initSetting() {
        }
    }

    /**
     * The Toggleable rows differ only in their title resource, and none of them has anything to
     * initialise.
     */
    class ToggleableItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_tutorial))

        override fun isEnabled(): Boolean {
            return true
        }

        override suspend fun initSetting() {
        }
    }

    class ToggleableAccountItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_setting_accounts))

        override fun isEnabled(): Boolean {
            return true
        }

        override suspend fun initSetting() {
        }
    }

    class ToggleableItemWithLink(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_qr_reader))

        override fun isEnabled(): Boolean {
            return true
        }

        override suspend fun initSetting() {
        }
    }

    class ToggleableSupportItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_faq))

        override fun isEnabled(): Boolean {
            return true
        }

        override suspend fun initSetting() {
        }
    }

    class ToggleablePrivacyItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_privacy))

        override fun isEnabled(): Boolean {
            return true
        }

        override suspend fun initSetting() {
        }
    }

    class ToggleableTermsItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_terms))

        override fun isEnabled(): Boolean {
            return true
        }

        override suspend fun initSetting() {
        }
    }

    /**
     * loginName stays empty until initSetting has been launched and its flow has emitted at least
     * once.
     */
    class LoginNameItem(
        val context: Context,
        val settingsUseCase: PlayerSettingsProvider,
        private val loginUseCase: LoginUseCase
    ) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.setting_account_name_edit))

        /**
         * Empty until the first login state arrives through initSetting; then the signed-in
         * account's mail address, empty while signed out.
         */
        var loginName = String()

        override fun isEnabled(): Boolean {
            return false
        }

        override suspend fun initSetting() {
                // Every emission of isLogin, whatever its value, triggers a fresh read of the
                // stored login entity. A missing entity or a null mail address gives an empty
                // string.
                loginUseCase.loginRepository.isLogin().collect {
                    // Room answers a blocking query only off the main thread.
                    loginName = withContext(Dispatchers.IO) { loginUseCase.loginRepository.getLoginEntity() }?.mailAddress.orEmpty()
                }
        }
    }

    /**
     * Like StaticItem, the Static rows differ only in their title resource and have an empty
     * initSetting.
     */
    class StaticLinkItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.setting_account_link_recochoku_and_reomote))

        override fun isEnabled(): Boolean {
            return false
        }

        override suspend fun initSetting() {
        }
    }

    class StaticInfoItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_general_update))

        override fun isEnabled(): Boolean {
            return false
        }

        override suspend fun initSetting() {
        }
    }

    /**
     * The URL is computed eagerly, so the front environment is read once at construction. Later
     * changes to the environment do not alter url.
     */
    class ClubRuleWebItem(
        context: Context, webUseCase: ContentUrlProvider
    ) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_club_rule))

        /**
         * This is assigned only in init and holds the full club-rule address, already lowercased.
         */
        val url: String

        init {
            // frontEnv matters only when the app environment is not production.
            val frontEnv = webUseCase.settingsRepository.getFrontEnvironment()
            val env = webUseCase.appEnvironment
            // A production app environment always uses the production host
            val host: ClubHost = if (env.isProduct()) {
                ClubHost.ProdClubHost
            } else {
                // For example, a non-production app with front STAGE gets StgClubHost. Any channel
                // not listed falls back to DevClubHost.
                when (frontEnv) {
                    BuildChannel.DEVELOP, BuildChannel.DEVELOP_API_1 -> {
                        ClubHost.DevClubHost
                    }

                    BuildChannel.STAGE -> {
                        ClubHost.StgClubHost
                    }

                    BuildChannel.PRODUCT -> {
                        ClubHost.ProdClubHost
                    }

                    else -> {
                        ClubHost.DevClubHost
                    }
                }
            }
            val uri = Uri.Builder().apply {
                val schema = "https"
                scheme(schema)
                authority(host.host)
                appendEncodedPath("web/clubrule")
            }.build().buildUpon()
                .appendQueryParameter("r_url", "exampleapp://member/return")
                .build()
            // The whole string is lowercased, including the host, the path and the percent
            // escapes. For example, %3A becomes %3a.
            url = uri.toString().lowercase()
        }

        override fun isEnabled(): Boolean {
            return false
        }

        override suspend fun initSetting() {
        }
    }

    class StaticHelpItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_help))

        override fun isEnabled(): Boolean {
            return false
        }

        override suspend fun initSetting() {
        }
    }

    class StaticLicenseItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.settings_licenses))

        override fun isEnabled(): Boolean {
            return false
        }

        override suspend fun initSetting() {
        }
    }

    class StaticPrivacyItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.setting_tutorial_privacy_policy))

        override fun isEnabled(): Boolean {
            return false
        }

        override suspend fun initSetting() {
        }
    }

    class StaticTutorialItem(context: Context) : SingleLineSettingsItem {
        override val title: MutableLiveData<String> =
            MutableLiveData(context.getString(R.string.setting_tutorial))

        override fun isEnabled(): Boolean {
            return false
        }

        override suspend fun initSetting() {
        }
    }

    /**
     * Declaration order fixes each ordinal, running from ACCOUNT_LIST at 0 to DEVELOP at 14.
     * Inserting or reordering constants shifts every later ordinal.
     */
    enum class SettingsItemType {
        ACCOUNT_LIST,
        LOAD_JACKET,
        EQUALIZER,
        TIMER,
        QRREADER,
        DARK,
        RINGTONE,
        DOZE,
        TERMS,
        PRIVACY,
        MEMBERSHIP,
        FAQ,
        LICENSE,
        TUTORIAL,
        DEVELOP,
    }
}
