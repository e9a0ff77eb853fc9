/*
 * Saves a music-store login response as a LoginEntity under service id 4L, the id that
 * DeleteSessionKey removes.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LoginEntity
import jp.zenraren.android.player.data.api.response.LoginResponse

class SaveLoginMusicStore(
    private val repository: LoginSessionRepositoryImpl,
    private val store: LoginResponse.MusicStore
) {
    suspend operator fun invoke(): Unit {
        val login = store.login
        // A missing login time is stored as 0L.
        val limitTimeMillis = login ?: 0L
        val sessionKey = store.sessionKey
        // A null session key is saved as an empty string, and updateDate is the time of the save.
        repository.musicStoreDataSource.insert(
            LoginEntity(
                serviceId = 4L,
                sessionKey = sessionKey.orEmpty(),
                login = limitTimeMillis,
                accountId = "",
                mailAddress = "",
                updateDate = System.currentTimeMillis(),
            )
        )
    }
}
