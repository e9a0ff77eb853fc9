package app.metadata

import app.database.migrations.RecochokuMediaMetadataVideo
import jp.recochoku.android.lib.recometalibrary.RecoChokuMediaMetadataRetrieverWrapper

/**
 * Reads a media file's store tags through the vendor retriever. A tag the file does not carry is
 * null, so the caller falls back to the MediaStore value.
 */
object MetadataLoader {
    fun load(retriever: RecoChokuMediaMetadataRetrieverWrapper, path: String): RecochokuMediaMetadataVideo {
        retriever.setDataSource(path)
        return RecochokuMediaMetadataVideo(
            cloudTrackId = retriever.extractMetadata(RecoChokuMediaMetadataRetrieverWrapper.METADATA_KEY_CLOUD_TRACK_ID),
            cloudOrderNo = retriever.extractMetadata(RecoChokuMediaMetadataRetrieverWrapper.METADATA_KEY_CLOUD_ORDER_NO),
            title = retriever.extractMetadata(RecoChokuMediaMetadataRetrieverWrapper.METADATA_KEY_TITLE),
            titleReading = null,
            sortKey = null,
            artistName = retriever.extractMetadata(RecoChokuMediaMetadataRetrieverWrapper.METADATA_KEY_ARTIST),
            artistReading = null,
            albumName = null,
            albumReading = null,
            albumArtistName = null,
            albumArtistReading = null,
            duration = null,
            discNumber = null,
            trackNumber = null,
        )
    }
}
