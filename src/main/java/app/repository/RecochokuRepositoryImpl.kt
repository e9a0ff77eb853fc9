/*
 * Implements RecochokuRightsRepository and moves every call onto the injected dispatcher. The
 * contents list goes through RecochokuCloudRightsListFetch, which is given this repository so it
 * can reach remoteDataSource. The code lookup passes the address to DecodeMailAddressAction.
 */
package app.repository

import app.history.dao.MusicInsertDao
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.client.RecochokuRightsRemoteDataSource
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RecochokuRepositoryImpl(
    val remoteDataSource: RecochokuRightsRemoteDataSource,
    internal val localDataSource: MusicInsertDao,
    private val dispatcher: CoroutineDispatcher
) : RecochokuRightsRepository {

    override suspend fun fetchRightsByCode(mailAddress: String): Result<String> =
        withContext(dispatcher) {
            DecodeMailAddressAction(mailAddress)
        }

    override suspend fun fetchCloudRightsForAlbum(
        productId: Long,
        rightsNumber: String,
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Result<RecochokuAlbumDetail> =
        withContext(dispatcher) {
            // Page number and size are placed ahead of sound quality here, unlike in this method's
            // own parameter order.
            RecochokuFetchAlbumDetailAction(productId, rightsNumber, pageNumber, pageSize, soundQuality)
        }

    override suspend fun fetchCloudRightsContentsList(
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Result<List<Recochoku>> = withContext(dispatcher) {
        // The arguments are reordered here, because the fetch action takes page number and size
        // before sound quality.
        RecochokuCloudRightsListFetch(this@RecochokuRepositoryImpl, pageNumber, pageSize, soundQuality).invoke()
    }
}
