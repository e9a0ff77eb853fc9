package app.repository

import jp.zenraren.android.player.model.Result

interface VersionCheckRepository {
    /**
     * Success holds the newest app version the server offers ("" when it names none).
     */
    suspend fun checkVersion(): Result<String>

    /** The same check; callers ask for it under either name. */
    suspend fun checkAppVersion(): Result<String> = checkVersion()
}
