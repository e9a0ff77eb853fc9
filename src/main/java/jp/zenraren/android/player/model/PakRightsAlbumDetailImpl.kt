package jp.zenraren.android.player.model

/**
 * Album header plus its items grouped by disc. Each pair is a disc key and that disc's items, kept
 * in the order given; nothing here sorts the groups or rejects a repeated key. Items are typed as
 * Contents, so one album can carry both PakRightsMusicImpl and PakRightsVideoImpl entries, as the
 * mixed sample does. An empty group list is valid and is what EMPTY holds.
 */
data class PakRightsAlbumDetailImpl(
    val album: PakRightsAlbumImpl,
    val mixedContentsListGroupByDiscNo: List<Pair<Int, List<Contents>>>,
) {
    /**
     * Holds the shared EMPTY value and the sample fixtures. The fixtures are private, so only code
     * inside this class can reach them.
     */
    companion object {
        /**
         * Shared value with every id and count at 0, every string empty, RightsPakProduct.EMPTY as
         * its product and no disc groups. It lets callers hold a non-null detail. As a data class
         * it compares field by field with ==, so any detail built with the same fields equals
         * EMPTY.
         */
        val EMPTY = PakRightsAlbumDetailImpl(
            album = PakRightsAlbumImpl(
                fileId = 0,
                fileRightsId = 0,
                fileRightsIdCode = "",
                fullCharge = 0,
                albumPartFlag = 0,
                rightsCount = 0,
                contentsType = "",
                albumTypeName = "",
                downloadRightsExpired = 0,
                streamingRightsExpired = 0,
                title = "",
                artistName = "",
                author = "",
                jacketUrl = "",
                downloadCount = 0,
                streamingCount = 0,
                rightsProduct = RightsPakProduct.EMPTY,
            ),
            mixedContentsListGroupByDiscNo = emptyList(),
        )

        // Sample data: single album with two tracks
        private val singleAlbum = PakRightsAlbumImpl(
            fileId = 777,
            fileRightsId = 777,
            fileRightsIdCode = "REDDD98372498324",
            fullCharge = 50000,
            albumPartFlag = 1,
            rightsCount = 1,
            contentsType = "single",
            albumTypeName = "シングル",
            downloadRightsExpired = 1752577260,
            streamingRightsExpired = 1752577260,
            title = "星の王子様の冒険",
            artistName = "ホシノオウジサマノボウケン",
            author = "星の王子様",
            jacketUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
            downloadCount = 111,
            streamingCount = 0,
            rightsProduct = RightsPakProduct.EMPTY,
        )

        /**
         * Items for singleAlbum: one group keyed 1 holding tracks 1 and 2. Both tracks carry
         * parentFileRightsId 777, the same as singleAlbum's fileRightsId. Each track's
         * downloadCount of 111 matches the album's, and streamingCount stays 0.
         */
        private val list = listOf(
            1 to listOf(
                PakRightsMusicImpl(
                    fileId = 10293432,
                    fileRightsId = 777,
                    fileRightsIdCode = "REDDD98372498324",
                    parentFileRightsId = 777,
                    albumTypeName = "シングル",
                    contentsType = "single",
                    isBonus = false,
                    title = "だって僕は星だからぁーーー",
                    musicCredit = "ダッテボクハホシダカラァー",
                    author = "星の王子様",
                    masterer = "ホシノオウジサマ",
                    parentAlbum = "星の王子様の冒険",
                    artistName = "ホシノオウジサマノボウケン",
                    albumAuthor = "星の王子様",
                    albumJacketUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    discNumber = 1,
                    trackNo = 1,
                    maxDownloadCount = 50000,
                    maxStreamingCount = 320000,
                    fullCharge = 5000000,
                    lyricsUrl = "",
                    downloadCount = 111,
                    streamingCount = 0,
                    rightsProduct = RightsPakProduct.EMPTY,
                    bitrates = listOf("128"),
                ),
                PakRightsMusicImpl(
                    fileId = 10293433,
                    fileRightsId = 777,
                    fileRightsIdCode = "REDDD98372498324",
                    parentFileRightsId = 777,
                    albumTypeName = "シングル",
                    contentsType = "single",
                    isBonus = false,
                    title = "ビビットバットブートしてぇー",
                    musicCredit = "ビビットバットブートシテェー",
                    author = "星の王子様",
                    masterer = "ホシノオウジサマ",
                    parentAlbum = "星の王子様の冒険",
                    artistName = "ホシノオウジサマノボウケン",
                    albumAuthor = "星の王子様",
                    albumJacketUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    discNumber = 1,
                    trackNo = 2,
                    maxDownloadCount = 50000,
                    maxStreamingCount = 320000,
                    fullCharge = 5000000,
                    lyricsUrl = "",
                    downloadCount = 111,
                    streamingCount = 0,
                    rightsProduct = RightsPakProduct.EMPTY,
                    bitrates = listOf("128"),
                ),
            ),
        )


        // Sample data: video album with two videos
        private val videoAlbum = PakRightsAlbumImpl(
            fileId = 778,
            fileRightsId = 778,
            fileRightsIdCode = "REDDD98372754825",
            fullCharge = 50000,
            albumPartFlag = 1,
            rightsCount = 1,
            contentsType = "video",
            albumTypeName = "ビデオ",
            downloadRightsExpired = 1752577260,
            streamingRightsExpired = 1752577260,
            title = "星の王子様の冒険",
            artistName = "ホシノオウジサマノボウケン",
            author = "星の王子様",
            jacketUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
            downloadCount = 111,
            streamingCount = 0,
            rightsProduct = RightsPakProduct.EMPTY,
        )

        /**
         * Items for videoAlbum: one group keyed 1 holding two PakRightsVideoImpl entries, trackNo
         * 1 and 2. Both have parentFileRightsId 778, the same as videoAlbum's fileRightsId. Video
         * items take albumIconUrl and description where music items take albumJacketUrl and
         * isBonus, and they have no maxStreamingCount.
         */
        private val videoContents = listOf(
            1 to listOf(
                PakRightsVideoImpl(
                    fileId = 102934736,
                    fileRightsId = 778,
                    fileRightsIdCode = "REDDD98372754825",
                    parentFileRightsId = 778,
                    contentsType = "video",
                    albumTypeName = "ビデオ",
                    description = "",
                    title = "だって僕は星だからぁーーー",
                    musicCredit = "ダッテボクハホシダカラァー",
                    author = "星の王子様",
                    masterer = "ホシノオウジサマ",
                    parentAlbum = "星の王子様の冒険",
                    artistName = "ホシノオウジサマノボウケン",
                    albumAuthor = "星の王子様",
                    albumIconUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    maxDownloadCount = 50000,
                    discNumber = 1,
                    trackNo = 1,
                    fullCharge = 5000000,
                    lyricsUrl = "",
                    downloadCount = 111,
                    streamingCount = 0,
                    rightsProduct = RightsPakProduct.EMPTY,
                    bitrates = listOf("128"),
                ),
                PakRightsVideoImpl(
                    fileId = 102934737,
                    fileRightsId = 778,
                    fileRightsIdCode = "REDDD98372754824",
                    parentFileRightsId = 778,
                    contentsType = "video",
                    albumTypeName = "ビデオ",
                    description = "",
                    title = "ビビットバットブートしてぇー",
                    musicCredit = "ビビットバットブートシテェー",
                    author = "星の王子様",
                    masterer = "ホシノオウジサマ",
                    parentAlbum = "星の王子様の冒険",
                    artistName = "ホシノオウジサマノボウケン",
                    albumAuthor = "星の王子様",
                    albumIconUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    maxDownloadCount = 50000,
                    discNumber = 1,
                    trackNo = 2,
                    fullCharge = 5000000,
                    lyricsUrl = "",
                    downloadCount = 111,
                    streamingCount = 0,
                    rightsProduct = RightsPakProduct.EMPTY,
                    bitrates = listOf("128"),
                ),
            ),
        )

        // Sample data: mixed album holding a video and a music track
        private val mixedAlbum = PakRightsAlbumImpl(
            fileId = 778,
            fileRightsId = 778,
            fileRightsIdCode = "REDDD98372754824",
            fullCharge = 50000,
            albumPartFlag = 1,
            rightsCount = 1,
            contentsType = "mix",
            albumTypeName = "混在",
            downloadRightsExpired = 1752577260,
            streamingRightsExpired = 1752577260,
            title = "星の王子様の冒険",
            artistName = "ホシノオウジサマノボウケン",
            author = "星の王子様",
            jacketUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
            downloadCount = 111,
            streamingCount = 0,
            rightsProduct = RightsPakProduct.EMPTY,
        )

        /**
         * Declared on its own so mixedContents can place it in a group by name. Its fileId
         * 102934736 repeats the first entry of videoContents, so fileId alone does not single out
         * one fixture.
         */
        private val mixedVideo = PakRightsVideoImpl(
            fileId = 102934736,
            fileRightsId = 778,
            fileRightsIdCode = "REDDD98372754824",
            parentFileRightsId = 778,
            contentsType = "video",
            albumTypeName = "ビデオ",
            description = "",
            title = "だって僕は星だからぁーーー",
            musicCredit = "ダッテボクハホシダカラァー",
            author = "星の王子様",
            masterer = "ホシノオウジサマ",
            parentAlbum = "星の王子様の冒険",
            artistName = "ホシノオウジサマノボウケン",
            albumAuthor = "星の王子様",
            albumIconUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
            maxDownloadCount = 50000,
            discNumber = 1,
            trackNo = 1,
            fullCharge = 5000000,
            lyricsUrl = "",
            downloadCount = 111,
            streamingCount = 0,
            rightsProduct = RightsPakProduct.EMPTY,
            bitrates = listOf("128"),
        )

        /**
         * Items for mixedAlbum: two groups, with key 0 holding mixedVideo and key 1 holding one
         * music track. The key is the pair's first value and is not read from the items;
         * mixedVideo has discNumber 1 yet sits under key 0. Groups keep list order, so 0 comes
         * before 1 here.
         */
        private val mixedContents = listOf(
            0 to listOf(mixedVideo),
            1 to listOf(
                PakRightsMusicImpl(
                    fileId = 10293432,
                    fileRightsId = 777,
                    fileRightsIdCode = "REDDD98372498324",
                    parentFileRightsId = 777,
                    albumTypeName = "シングル",
                    contentsType = "single",
                    isBonus = false,
                    title = "だって僕は星だからぁーーー",
                    musicCredit = "ダッテボクハホシダカラァー",
                    author = "星の王子様",
                    masterer = "ホシノオウジサマ",
                    parentAlbum = "星の王子様の冒険",
                    artistName = "ホシノオウジサマノボウケン",
                    albumAuthor = "星の王子様",
                    albumJacketUrl = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEh-Y7rgTcW5NdDkxvwMW4Gdj2Q3G3lZVBvHHC10A3T_Iwxj0257NbTbdhvWKFOqn7nxXw6-V4P_0VFuJZ_5cQSDPxlazFKTD9N-d1A0IrX0k7LoaVpG3X9IwQ48H0zfXTJOT1JntRr0Lq3o/s1048/onepiece01_luffy.png",
                    discNumber = 1,
                    trackNo = 1,
                    maxDownloadCount = 50000,
                    maxStreamingCount = 320000,
                    fullCharge = 5000000,
                    lyricsUrl = "",
                    downloadCount = 111,
                    streamingCount = 0,
                    rightsProduct = RightsPakProduct.EMPTY,
                    bitrates = listOf("128"),
                ),
            ),
        )
    }
}
