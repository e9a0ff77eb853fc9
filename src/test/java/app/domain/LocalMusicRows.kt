package app.domain

import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import java.lang.reflect.Proxy

/** A scanned local music row of album [albumId], as the library sync stores it. */
fun localMusicRow(
    mediaId: Long, albumId: Long, cloudTrackId: String = "", order: String = "",
    sortKey: String = "t", addedDate: Long = 2, isRingtone: Int = 0,
) = LocalMusicEntity(
    id = 0, msMediaId = mediaId, cloudTrackId = cloudTrackId, cloudOrderNumber = order, title = "T$mediaId",
    musicReading = "t", sortKey = sortKey, msArtistId = 1, artistName = "Artist", artistReading = "a",
    artistSortKey = "a", msAlbumId = albumId, albumName = "A$albumId", albumArtistName = "Artist", albumReading = "a",
    albumSortKey = "a", duration = 1000, fileSize = 2000, musicContentUri = "content://media/external/audio/media/$mediaId",
    trackNumber = 1, discNumber = 1, isRingtone = isRingtone, bitrate = 320, isHires = false, updateDate = 1, addedDate = addedDate)

/** A stand-in for a repository that the job under test must not touch. */
inline fun <reified T> untouched(): T = Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java),
) { _, m, _ -> throw AssertionError("${T::class.java.simpleName}.${m.name} was not to be called") } as T

/** A scanned local video row of [artist], as the library sync stores it. */
fun localVideoRow(mediaId: Long, sortKey: String = "t", artist: String = "Artist") = LocalVideoEntity(
    id = 0, msMediaId = mediaId, cloudTrackId = "", cloudOrderNumber = "", title = "V$mediaId", titleReading = "v",
    sortKey = sortKey, artistName = artist, artistReading = "a", artistSortKey = "a", albumName = "Clips",
    albumArtistName = artist, albumReading = "c", albumSortKey = "c", duration = 5000,
    videoContentUri = "content://media/external/video/media/$mediaId", thumbnailUrl = "", fileSize = 10,
    trackNumber = 1, discNumber = 1, updateDate = 1)
