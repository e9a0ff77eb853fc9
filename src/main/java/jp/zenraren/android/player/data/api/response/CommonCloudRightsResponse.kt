/*
 * Declares read-only contracts for album, track, store and rights data whose properties are all
 * nullable. StoreImpl is the only concrete class here: a data class that implements Store and adds
 * four fields that Store does not expose. All of these types are nested in one object, so callers
 * refer to them through that object's name.
 */
package jp.zenraren.android.player.data.api.response

/**
 * クラウド権利情報共通
 */
object CommonCloudRightsResponse {

    /**
     * Every field may be null.
     */
    interface Album {
        val comment: String?
        val albumId: String?
        val albumName: String?
        val albumNameEn: String?
        val albumNameKana: String?
        val albumImageUrl: String?
        val albumArtistName: String?
        val albumArtistNameEn: String?
        val albumArtistNameKana: String?
        val artistId: String?
        val albumTotalPlayTime: Float?
        val releaseYear: Long?
        val discCount: Int?
        val trackCount: Int?
    }

    interface Track {
        /**
         * Track's play times and file sizes are Strings, unlike Album's Float total play time, so
         * callers must parse them before doing any arithmetic.
         */
        val contentType: String?
        val trackId: String?
        val trackName: String?
        val trackNameEn: String?
        val trackNameKana: String?
        val trackNumber: Int?
        val trackImageUrl: String?
        val discNumber: Int?
        val lowPlayTime: String?
        val lowFileSize: String?
        val highPlayTime: String?
        val highFileSize: String?
        val hiresPlayTime: String?
        val hiresFileSize: String?
        val hiresRate: String?
        val hiresBit: String?
        val videoPlayTime: String?
        val videoFileSize: String?
        val artistId: String?
        val artistName: String?
        val artistNameEn: String?
        val artistNameKana: String?
    }

    interface Store {
        val storeId: Int?
        val storeName: String?
        val storeIdentifier: String?
        val storeLogoUrl: String?
    }

    /**
     * rightsOccursDate is a raw Long, and nothing here converts it to a date type.
     */
    interface CloudRights {
        val rightsNum: String?
        val productTypeNameKana: String?
        val productTypeNameEn: String?
        val rightsOccursDate: Long?
        val purchaseType: String?
    }

    /**
     * Every parameter defaults to null, so StoreImpl() is valid. Generated equality covers all
     * eight fields, so two instances with matching Store values but a different crid are unequal.
     */
    data class StoreImpl(
        val recoCooperatedId: Int? = null,
        val crid: String? = null,
        val murketUserId: String? = null,
        val storeGroupId: Int? = null,
        override val storeId: Int? = null,
        override val storeName: String? = null,
        override val storeIdentifier: String? = null,
        override val storeLogoUrl: String? = null,
    ) : Store
}
