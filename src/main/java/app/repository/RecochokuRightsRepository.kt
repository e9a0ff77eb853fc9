/*
 * Declares the suspend operations for Recochoku rights, each returning a Result so failures are
 * reported as values.
 */
package app.repository

import app.preferences.SoundQuality
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.model.RecochokuAlbumDetail

interface RecochokuRightsRepository {

    suspend fun fetchRightsByCode(mailAddress: String): Result<String>

    suspend fun fetchCloudRightsForAlbum(
        productId: Long,
        rightsNumber: String,
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Result<RecochokuAlbumDetail>

    /**
     * The implementation shown maps every entry on the requested page at this sound quality.
     */
    suspend fun fetchCloudRightsContentsList(
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Result<List<Recochoku>>

}
