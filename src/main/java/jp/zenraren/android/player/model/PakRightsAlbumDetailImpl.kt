/*
 * Pairs one album record with its contents split into groups, where each group is an Int key plus
 * the items under it in order. The class does no grouping or sorting itself, so whoever builds it
 * decides the keys and the order, and readers walk the pairs as given. Its companion supplies
 * EMPTY as a zero-valued default. It also holds private fixtures that show the expected shapes:
 * one list of music tracks, one of videos, and one mixing both kinds across two keys. Every
 * fixture album and item points at RightsPakProduct.EMPTY rather than a populated product.
 */
package jp.zenraren.android.player.model

/**
 * As a data class, equality and copy cover both the album and the whole grouped list, and list
 * equality is ordered, so two details match only when every pair is equal in the same position.
 * The Int in each pair is a key chosen by the builder: the fixtures below use 0 and 1, and the key
 * need not equal the items' own discNo.
 */
data class PakRightsAlbumDetailImpl(
    val album: PakRightsAlbumImpl,
    val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>,
) {
    /**
     * Members marked private here are visible only inside this class, so the fixtures below cannot
     * be reached from other files, while EMPTY can.
     */
    companion object {
        /**
         * Shared zero-valued instance in which ids and counts are 0, strings are empty and the
         * group list is empty, so a loop over its groups runs zero times. Because this is a data
         * class, any instance built with these same field values compares equal to EMPTY with ==.
         */
        val EMPTY = PakRightsAlbumDetailImpl(
            album = PakRightsAlbumImpl(
                artistId = 0,
                albumId = 0,
                rightsNum = "",
                durationMs = 0,
                discCount = 0,
                trackCount = 0,
                productType = "",
                productTypeKana = "",
                rightsOccursDate = 0,
                salesDate = 0,
                albumTitle = "",
                albumReading = "",
                artistName = "",
                imageUrl = "",
                pakId = 0,
                manageType = 0,
                pakProduct = RightsPakProduct.EMPTY,
            ),
            mixedContentsListGroupByDiscNo = emptyList(),
        )

        // Sample data: single album with two tracks
        private val singleAlbum = PakRightsAlbumImpl(
            artistId = 777,
            albumId = 777,
            rightsNum = "REDDD98372498324",
            durationMs = 50000,
            discCount = 1,
            trackCount = 1,
            productType = "single",
            productTypeKana = "シングル",
            rightsOccursDate = 1752577260,
            salesDate = 1752577260,
            albumTitle = "星の王子様の冒険",
            albumReading = "ホシノオウジサマノボウケン",
            artistName = "星の王子様",
            imageUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
            pakId = 111,
            manageType = 0,
            pakProduct = RightsPakProduct.EMPTY,
        )

        /**
         * Groups two music tracks under the single key 1. Their discNo values are 1 and 2 and both
         * have trackNo 1, so the key is set by hand here and is not read from each track's discNo;
         * code that needs an item's disc must read discNo from the item itself. Both tracks share
         * the rightsNum, artistId and albumId values of singleAlbum.
         */
        private val list = listOf(
            1 to listOf(
                PakRightsMusicImpl(
                    trackId = 10293432,
                    rightsNum = "REDDD98372498324",
                    artistId = 777,
                    albumId = 777,
                    productType = "シングル",
                    productTypeKana = "single",
                    isHires = false,
                    title = "だって僕は星だからぁーーー",
                    titleReading = "ダッテボクハホシダカラァー",
                    artistName = "星の王子様",
                    artistReading = "ホシノオウジサマ",
                    albumTitle = "星の王子様の冒険",
                    albumReading = "ホシノオウジサマノボウケン",
                    albumArtist = "星の王子様",
                    imageUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    trackNo = 1,
                    discNo = 1,
                    durationMs = 50000,
                    bitrate = 320000,
                    fileSize = 5000000,
                    contentUri = "",
                    pakId = 111,
                    manageType = 0,
                    pakProduct = RightsPakProduct.EMPTY,
                    qualityList = listOf("128"),
                ),
                PakRightsMusicImpl(
                    trackId = 10293433,
                    rightsNum = "REDDD98372498324",
                    artistId = 777,
                    albumId = 777,
                    productType = "シングル",
                    productTypeKana = "single",
                    isHires = false,
                    title = "ビビットバットブートしてぇー",
                    titleReading = "ビビットバットブートシテェー",
                    artistName = "星の王子様",
                    artistReading = "ホシノオウジサマ",
                    albumTitle = "星の王子様の冒険",
                    albumReading = "ホシノオウジサマノボウケン",
                    albumArtist = "星の王子様",
                    imageUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    trackNo = 1,
                    discNo = 2,
                    durationMs = 50000,
                    bitrate = 320000,
                    fileSize = 5000000,
                    contentUri = "",
                    pakId = 111,
                    manageType = 0,
                    pakProduct = RightsPakProduct.EMPTY,
                    qualityList = listOf("128"),
                ),
            ),
        )


        // Sample data: video album with two videos
        private val videoAlbum = PakRightsAlbumImpl(
            artistId = 778,
            albumId = 778,
            rightsNum = "REDDD98372754825",
            durationMs = 50000,
            discCount = 1,
            trackCount = 1,
            productType = "video",
            productTypeKana = "ビデオ",
            rightsOccursDate = 1752577260,
            salesDate = 1752577260,
            albumTitle = "星の王子様の冒険",
            albumReading = "ホシノオウジサマノボウケン",
            artistName = "星の王子様",
            imageUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
            pakId = 111,
            manageType = 0,
            pakProduct = RightsPakProduct.EMPTY,
        )

        /**
         * Holds two videos under key 1. Both have discNo 1 and are written in trackNo order, 1
         * then 2, and they stay in that order because nothing in this class sorts them. Both leave
         * downloadLinkApiUrl and contentUri as empty strings.
         */
        private val videoContents = listOf(
            1 to listOf(
                PakRightsVideoImpl(
                    trackId = 102934736,
                    rightsNum = "REDDD98372754825",
                    artistId = 778,
                    albumId = 778,
                    productType = "video",
                    productTypeKana = "ビデオ",
                    downloadLinkApiUrl = "",
                    title = "だって僕は星だからぁーーー",
                    titleReading = "ダッテボクハホシダカラァー",
                    artistName = "星の王子様",
                    artistReading = "ホシノオウジサマ",
                    albumTitle = "星の王子様の冒険",
                    albumReading = "ホシノオウジサマノボウケン",
                    albumArtist = "星の王子様",
                    thumbnail = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    durationMs = 50000,
                    discNo = 1,
                    trackNo = 1,
                    fileSize = 5000000,
                    contentUri = "",
                    pakId = 111,
                    manageType = 0,
                    pakProduct = RightsPakProduct.EMPTY,
                    qualityList = listOf("128"),
                ),
                PakRightsVideoImpl(
                    trackId = 102934737,
                    rightsNum = "REDDD98372754824",
                    artistId = 778,
                    albumId = 778,
                    productType = "video",
                    productTypeKana = "ビデオ",
                    downloadLinkApiUrl = "",
                    title = "ビビットバットブートしてぇー",
                    titleReading = "ビビットバットブートシテェー",
                    artistName = "星の王子様",
                    artistReading = "ホシノオウジサマ",
                    albumTitle = "星の王子様の冒険",
                    albumReading = "ホシノオウジサマノボウケン",
                    albumArtist = "星の王子様",
                    thumbnail = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    durationMs = 50000,
                    discNo = 1,
                    trackNo = 2,
                    fileSize = 5000000,
                    contentUri = "",
                    pakId = 111,
                    manageType = 0,
                    pakProduct = RightsPakProduct.EMPTY,
                    qualityList = listOf("128"),
                ),
            ),
        )

        // Sample data: mixed album holding a video and a music track
        private val mixedAlbum = PakRightsAlbumImpl(
            artistId = 778,
            albumId = 778,
            rightsNum = "REDDD98372754824",
            durationMs = 50000,
            discCount = 1,
            trackCount = 1,
            productType = "mix",
            productTypeKana = "混在",
            rightsOccursDate = 1752577260,
            salesDate = 1752577260,
            albumTitle = "星の王子様の冒険",
            albumReading = "ホシノオウジサマノボウケン",
            artistName = "星の王子様",
            imageUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
            pakId = 111,
            manageType = 0,
            pakProduct = RightsPakProduct.EMPTY,
        )

        /**
         * Declared separately so that mixedContents can refer to it by name. It must stay above
         * mixedContents because companion properties are initialized in declaration order. It
         * reuses the trackId and title of the first entry in videoContents, but takes its
         * rightsNum from mixedAlbum.
         */
        private val mixedVideo = PakRightsVideoImpl(
            trackId = 102934736,
            rightsNum = "REDDD98372754824",
            artistId = 778,
            albumId = 778,
            productType = "video",
            productTypeKana = "ビデオ",
            downloadLinkApiUrl = "",
            title = "だって僕は星だからぁーーー",
            titleReading = "ダッテボクハホシダカラァー",
            artistName = "星の王子様",
            artistReading = "ホシノオウジサマ",
            albumTitle = "星の王子様の冒険",
            albumReading = "ホシノオウジサマノボウケン",
            albumArtist = "星の王子様",
            thumbnail = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
            durationMs = 50000,
            discNo = 1,
            trackNo = 1,
            fileSize = 5000000,
            contentUri = "",
            pakId = 111,
            manageType = 0,
            pakProduct = RightsPakProduct.EMPTY,
            qualityList = listOf("128"),
        )

        /**
         * Mixes a video and a music track in one list, so the element type of the inner lists is
         * inferred as a common supertype of the two item classes. Key 0 holds the video and key 1
         * holds the music track, even though both items have discNo 1, so the pairs' keys and
         * order, not discNo, define the grouping. The music entry copies the first track of list,
         * including albumId 777, while mixedAlbum uses 778.
         */
        private val mixedContents = listOf(
            0 to listOf(mixedVideo),
            1 to listOf(
                PakRightsMusicImpl(
                    trackId = 10293432,
                    rightsNum = "REDDD98372498324",
                    artistId = 777,
                    albumId = 777,
                    productType = "シングル",
                    productTypeKana = "single",
                    isHires = false,
                    title = "だって僕は星だからぁーーー",
                    titleReading = "ダッテボクハホシダカラァー",
                    artistName = "星の王子様",
                    artistReading = "ホシノオウジサマ",
                    albumTitle = "星の王子様の冒険",
                    albumReading = "ホシノオウジサマノボウケン",
                    albumArtist = "星の王子様",
                    imageUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    trackNo = 1,
                    discNo = 1,
                    durationMs = 50000,
                    bitrate = 320000,
                    fileSize = 5000000,
                    contentUri = "",
                    pakId = 111,
                    manageType = 0,
                    pakProduct = RightsPakProduct.EMPTY,
                    qualityList = listOf("128"),
                ),
            ),
        )
    }
}
