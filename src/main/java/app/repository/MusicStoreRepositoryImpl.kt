/*
 * Serves music store cloud rights through MurketRightsSource and runs each call on the injected
 * dispatcher. The contents list goes through a fetch action that is given this repository so it
 * can reach remoteDataSource. The album detail call passes its arguments to
 * MusicStoreFetchAlbumDetailAction.
 */
package app.repository

import app.history.dao.MusicInsertDao
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.client.MusicStoreRightsRemoteDataSource
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MusicStoreRepositoryImpl(
    val remoteDataSource: MusicStoreRightsRemoteDataSource,
    internal val localDataSource: MusicInsertDao,
    private val dispatcher: CoroutineDispatcher
) : MurketRightsSource {

    override suspend fun fetchCloudRightsLatestList(
        albumId: Long,
        rightsNumber: String,
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Result<MusicStoreAlbumDetail> =
        withContext(dispatcher) {
            // The action expects pageNumber and pageSize before soundQuality.
            MusicStoreFetchAlbumDetailAction(albumId, rightsNumber, pageNumber, pageSize, soundQuality)
        }


    override suspend fun fetchCloudRightsContentsList(
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Result<List<MusicStore>> = withContext(dispatcher) {
        // The arguments are reordered here, because the action takes page number and size before
        // sound quality.
        MusicStoreCloudRightsListFetch(this@MusicStoreRepositoryImpl, pageNumber, pageSize, soundQuality).invoke()
    }

}
