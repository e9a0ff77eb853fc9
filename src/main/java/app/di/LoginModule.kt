/*
 * Creates the login session repository from the app settings, the LoginDao, a remote login data
 * source and a dispatcher. Each call builds a new LoginSessionRepositoryImpl.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import app.history.dao.LoginDao
import app.preferences.AppSettings
import app.repository.LoginSessionRepositoryImpl
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource

/**
 * ログインセッションリポジトリの生成を担う DI モジュール。
 */
object LoginModule {

    /**
     * [AppSettings]・[LoginDao]・[LoginMusicStoreRemoteDataSource] を組み合わせて
     * [LoginSessionRepositoryImpl] を生成して返す。
     */
    fun createLoginUseCase(
        preferenceStorage: AppSettings,
        loginDao: LoginDao,
        apiRepository: LoginMusicStoreRemoteDataSource,
        dispatcher: CoroutineDispatcher
    ): LoginSessionRepositoryImpl {
        // The four dependencies are passed in the order they are declared, so that order must
        // match the constructor's.
        return LoginSessionRepositoryImpl(preferenceStorage, loginDao, apiRepository, dispatcher)
    }

}
