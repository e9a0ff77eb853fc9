package app.telravik

interface Track {
	/**
	 * The empty companion object lets extension functions be declared on Track.Companion and
	 * called as Track.name().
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

	// カタログ
	val mimeType: String
	val artworkUrl: String
	val genre: String
	val composer: String
	val bitrate: Long
	val isLossless: Boolean
	val dateAdded: Long
	val dateModified: Long
	val albumImageUrl: String
	val fileSize: Long

	val isFavorite: Boolean
}
