/*
 * Declares the read-only properties every track exposes: album, artist, disc and track data,
 * content URI, bitrate, file size, cloud ID and hi-res and ringtone flags, all supplied by
 * implementations.
 */
package jp.zenraren.android.player.data.db.entity

interface Track {
	/**
	 * An empty companion object lets extension members be called as Track.name.
	 */
	companion object

	val albumId: Long
	val duration: Long

	// アルバム
	val albumSortKey: String
	val albumName: String

	// アルバムアーティスト
	val albumArtistName: String

	// トラック
	val discNumber: Int
	val title: String
	val trackNumber: Int
	val contentUri: String

	// アーティスト
	val artistSortKey: String
	val artistReading: String
	val artistId: Long
	val artistName: String

	val bitrate: Long
	val fileSize: Long

	val cloudTrackId: Long
	val rightsNumber: String
	val titleReading: String
	val sortKey: String
	val albumReading: String
	val albumImage: String
	val isHires: Boolean
	val isRingtone: Boolean
	val addedDate: Long
}
