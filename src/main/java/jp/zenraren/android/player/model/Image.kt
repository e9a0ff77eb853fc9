package jp.zenraren.android.player.model

/**
 * Image extends Contents, so every image also carries the Contents members.
 */
interface Image : Contents {
    val artistName: String
    val albumName: String
    val title: String
    val contentType: ImageType
    val isPdf: Boolean
    val mediaId: String

    enum class ImageType() {
        /**
         * image/jpeg
         */
        JPEG,
        /**
         * image/png
         */
        PNG,
        /**
         * application/pdf
         */
        PDF
    }
}
