package app.repository

import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * The images of the library: the forward-lock images (with their pak) and the images scanned
 * from the device.
 */
internal interface MediaLocalDataSource {
    /** Every forward-lock image. */
    fun observeAllAlbums(): Flow<Result<List<ForwardLockImageWithPakView>>>

    /** The forward-lock images of an artist, the track's or the pak's. */
    fun observeVideosByAlbum(artistName: String): Flow<Result<List<ForwardLockImageWithPakView>>>

    /** The forward-lock images whose track or pak artist has the name searched for. */
    fun observeMusicsByAlbum(name: String): Flow<Result<List<ForwardLockImageWithPakView>>>

    /** Every image scanned from the device. */
    fun getMusicList(): Flow<Result<List<LocalImageEntity>>>

    /** The device images of an artist. */
    fun getMusicListByMusicId(artistName: String?): Flow<Result<List<LocalImageEntity>>>

    suspend fun saveMusic(item: ForwardLockImageEntity)

    /** The device images of a cloud track bought under an order number; none found is an Error. */
    suspend fun findMusicIds(cloudTrackId: String?, cloudOrderNumber: String?): Result<List<LocalImageEntity>>

    suspend fun deleteMusic(msMediaId: Long)

    /** The device images bought under an order number. */
    suspend fun findImagesByOrderNumber(cloudOrderNumber: String): List<LocalImageEntity>

    /** Deletes a forward-lock image; a track and rights number name one. */
    suspend fun deletePakImage(pakId: String, trackId: Long, rightsNumber: String)

    /** Adds [images] to the device images. */
    suspend fun insertImages(images: List<LocalImageEntity>)
}
