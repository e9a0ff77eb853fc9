package app.domain

import app.repository.VersionCheckRepository
import jp.zenraren.android.player.model.Result

/**
 * アプリのバージョンが使えるかをサーバーに確かめる。強制アップデートが要るときはサーバーが
 * ForceUpdateApiResponseExceptionImpl の Error で答える。
 */
class VersionCheckUseCase(val repository: VersionCheckRepository) {

    /** The same repository; callers read it under either name. */
    val dataSource: VersionCheckRepository
        get() = repository

    suspend fun run(): Result<String> = repository.checkVersion()
}
