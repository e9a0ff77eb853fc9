package app.repository

import app.history.dao.MusicInsertDao
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.api.client.MusicStoreRightsRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Works the same way as the Recochoku repository: switch to the dispatcher, then delegate to an
 * action that reads remoteDataSource.
 */
class MusicStoreRepositoryImpl(
    val remoteDataSource: MusicStoreRightsRemoteDataSource,
    private val localDataSource: MusicInsertDao,
    private val dispatcher: CoroutineDispatcher
) : MurketRightsSource {

    override suspend fun fetchCloudRightsLatestList(
        countryCode: Long,
        myCountryCode: String,
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): DetailPresentationState =
        withContext(dispatcher) {
            // countryCode is a Long and myCountryCode is a String. The action expects pageNumber
            // and pageSize before soundQuality.
            MusicStoreFetchAlbumDetailAction(this@MusicStoreRepositoryImpl, countryCode, myCountryCode, pageNumber, pageSize, soundQuality).invoke()
        }


    override suspend fun fetchCloudRightsContentsList(
        soundQuality: SoundQuality,
        pageNumber: Int,
        pageSize: Int
    ): Result<List<MusicStoreRights>> = withContext(dispatcher) {
        MusicStoreCloudRightsListFetch(this@MusicStoreRepositoryImpl, pageNumber, pageSize, soundQuality).invoke()
    }

}
