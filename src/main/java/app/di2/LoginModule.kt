/*
 * Supplies the analytics logger, obtained from FirebaseEventLogger.getInstance, and a LoginUseCase
 * built from the two login repositories.
 */
package app.di2

import analytics.FirebaseEventLogger
import android.content.Context
import app.domain.LoginUseCase
import app.repository.LoginRepository
import app.repository.LoginSessionRepository

object LoginModule {

    fun provideFirebaseAnalyticsHelper(context: Context): FirebaseEventLogger {
        return FirebaseEventLogger.getInstance(context)
    }

    fun provideLoginUseCase(
        loginRepository: LoginRepository, loginMusicRepository: LoginSessionRepository
    ): LoginUseCase {
        // The arguments are positional, so their order must follow the LoginUseCase constructor.
        return LoginUseCase(
            loginRepository,
            loginMusicRepository
        )
    }
}
