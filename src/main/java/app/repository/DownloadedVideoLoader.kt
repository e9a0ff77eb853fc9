/*
 * Loads one video from a pak through the rights data source and copies its fields into a
 * LocalPakVideoImpl; a missing row yields null rather than an error.
 */
package app.repository

import app.database.PakRightsLocalDataSource
import jp.zenraren.android.player.model.LocalPakVideoImpl

// Maps the stored video row to a LocalPakVideoImpl; the second argument is always 0.
internal fun loadDownloadedVideo(
    dataSource: PakRightsLocalDataSource,
    pakKey: String,
    materialId: Long,
    productId: Long,
): LocalPakVideoImpl? {
    // All three keys go to the lookup; a null row skips the mapping and becomes the result.
    return dataSource.findVideoInPak(pakKey, materialId, productId)?.let {
        // Arguments are positional, so their order must follow the constructor's; swapping
        // same-typed fields such as the names and readings would compile yet mix values.
        LocalPakVideoImpl(
            it.videoPakKey,
            0L,
            it.libraryId,
            it.title,
            it.titleReading,
            it.artistId,
            it.artistName,
            it.artistReading,
            it.albumArtistName2,
            it.productId,
            it.productName,
            it.productReading,
            it.albumArtistName,
            it.labelId,
            it.videoContentUri,
            it.jacketThumbnailUri,
            it.description,
            it.width,
            it.height,
            it.durationMillis,
            it.resourceUri,
            it.resourceSize
        )
    }
}
