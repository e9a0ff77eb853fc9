/*
 * Plain factory functions that construct a request header builder and a player settings provider,
 * passing each argument through unchanged.
 */
package app.di2

import app.domain.PlayerSettingsProvider
import app.network.BaseRequestHeaderBuilder
import app.history.dao.LoginDao
import app.preferences.AppSettings
import app.repository.PreferenceStorage
import jp.zenraren.android.player.model.AppEnvironment
import kotlinx.coroutines.CoroutineDispatcher
import android.content.Context

object AppModule {

    internal fun provideRequestHelper(
        dispatcher: CoroutineDispatcher,
        context: Context,
        loginDao: LoginDao,
        preferenceStorage: AppSettings
    ): BaseRequestHeaderBuilder {
        // The arguments are positional, so their order here must match the
        // BaseRequestHeaderBuilder constructor.
        return BaseRequestHeaderBuilder(dispatcher, context, loginDao, preferenceStorage)
    }

    fun provideEnvironmentUseCase(
        appEnvironment: AppEnvironment,
        settingsRepository: PreferenceStorage
    ): PlayerSettingsProvider {
        // Same rule as above: the argument order must follow the PlayerSettingsProvider
        // constructor.
        return PlayerSettingsProvider(appEnvironment, settingsRepository)

    }
}
