/*
 * Stores a new jacket image URI for one album through the music DAO on invoke.
 */
package app.repository

import app.database.ForwardLockMusicDao

internal class JacketUriUpdate(
    private val albumId: Long,
    private val imageUri: String,
    private val dao: ForwardLockMusicDao,
) {
    suspend operator fun invoke() {
        dao.updateJacketUri(albumId, imageUri)
    }
}
