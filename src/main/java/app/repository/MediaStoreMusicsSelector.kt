/*
 * Returns the DAO's media-store musics for an external id wrapped in Result.Success.
 */
package app.repository

import jp.zenraren.android.player.model.Result

internal fun selectMediaStoreMusics(
    albumDao: AlbumDao,
    externalId: String
) = Result.Success(albumDao.selectMediaStoreMusics(externalId))
