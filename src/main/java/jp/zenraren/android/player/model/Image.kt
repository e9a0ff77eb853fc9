/*
 * Image Contents with artist, album and title text and their readings; isPdf and mediaId have
 * default getters, derived from contentType and titleReading, that implementers may override.
 */
package jp.zenraren.android.player.model

interface Image : Contents {
    val artistName: String
    val artistReading: String
    val albumName: String
    val title: String
    val titleReading: String
    val contentType: ImageType

    /**
     * PDF の種類だけが PDF。
     */
    val isPdf: Boolean
        get() = contentType == ImageType.PDF

    /**
     * 検索で照らし合わせる読み。
     */
    val mediaId: String
        get() = titleReading

    /**
     * Of these, only PDF makes isPdf true.
     */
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
