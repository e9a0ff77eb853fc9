/*
 * Looks up one music row of a downloaded pak by image name, music id and album id through the
 * repository's local data source, and copies its fields into a LocalPakMusicImpl; a missing row
 * gives null.
 */
package app.repository

import jp.zenraren.android.player.model.LocalPakMusicImpl

/**
 * Suspending call that returns a locally downloaded music item.
 */
internal class DownloadedMusicSuspend(
    private val repository: PakRightsRepositoryImpl,
    private val imageName: String,
    private val musicId: Long,
    private val albumId: Long
) {
    suspend fun invoke(): LocalPakMusicImpl? {
        val music =
            repository.localDataSource.findMusicInPak(imageName, musicId, albumId)
                ?: return null
        // The arguments are positional, so their order must match the LocalPakMusicImpl
        // constructor; cloudTrackId is the only field converted, into its string form.
        return LocalPakMusicImpl(
            music.pakId,
            music.cloudTrackId.toString(),
            music.title,
            music.titleReading,
            music.sortKey,
            music.artistId,
            music.artistName,
            music.artistReading,
            music.artistSortKey,
            music.albumId,
            music.albumName,
            music.albumReading,
            music.albumSortKey,
            music.rightsNumber,
            music.contentUri,
            music.albumImage,
            music.trackNumber,
            music.discNumber,
            music.duration,
            music.fileSize,
            music.bitrate,
            music.albumArtistName,
            music.isRingtone,
            music.isHires,
            music.addedDate
        )
    }
}
