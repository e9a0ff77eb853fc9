/*
 * Turns four fetch results into one untyped list. Three of them are mapped through RightsMapper,
 * and the fourth is reduced to one IMAGE album per image pack. The output keeps a fixed order of
 * sounds, custom folders, videos, then image albums, and nothing is sorted here.
 */
package app.domain

import jp.zenraren.android.player.model.LocalPakAlbumImpl
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.PakAlbumType
import jp.zenraren.android.player.model.Result
import app.mapper.RightsMapper
import app.sortkey.JapaneseSortKeys

/**
 * 4つの取得結果を1つのアルバム一覧にまとめて返す。
 * Errorの結果は空の一覧として扱う。
 * 画像は (pakSite, pakId) ごとに1件のアルバムにまとめる。
 */
class AlbumLocalListFunction {

    suspend operator fun invoke(
        l_id: Result<*>,
        in_id: Result<*>,
        v_id: Result<*>,
        imageAlbumResult: Result<*>
    ): List<Any?> {
        // A Success whose value is not a List fails this cast with ClassCastException, and the
        // same holds for the other three results.
        val soundIdList = when (l_id){
            is Result.Success -> RightsMapper.toSoundIdList(l_id.value as List<*>)
            is Result.Error -> emptyList<Any?>()
        }
        val customSoundFolderList = when (in_id){
            is Result.Success -> RightsMapper.toCustomSoundFolderList(in_id.value as List<*>)
            is Result.Error -> emptyList<Any?>()
        }
        val videoIdList = when (v_id){
            is Result.Success -> RightsMapper.toVideoIdList(v_id.value as List<*>)
            is Result.Error -> emptyList<Any?>()
        }

        val imageAlbumList = when (imageAlbumResult) {
            is Result.Error -> emptyList<LocalPakAlbumImpl>()
            is Result.Success -> {
                // Elements of any other type are dropped silently, so a list with no
                // LocalPakImageImpl yields no image albums.
                val pks = (imageAlbumResult.value as List<*>).filterIsInstance<LocalPakImageImpl>()

                // (pakSite, pakId) ごとに、orderKey が最小の画像だけ残す
                val oneAlbumPerPakId = pks
                    .groupBy { Pair(it.pakSite, it.pakId) }
                    .mapNotNull { (_, list) ->
                        list.minByOrNull { p -> p.orderKey }
                    }
                    .map {
                        // The album's sort reading comes from the title of the representative
                        // image.
                        val reading = JapaneseSortKeys.toReading(it.title)

                        // The album takes every field from the single image with the smallest
                        // orderKey. For example, two images of one pack with orderKey 3 and 1 give
                        // an album using the imagePath and thumbnailPath of the orderKey 1 image.
                        LocalPakAlbumImpl(
                            it.pakSite,
                            it.pakId,
                            it.pakName,
                            it.siteName,
                            it.imagePath,
                            it.title,
                            reading,
                            it.thumbnailPath,
                            PakAlbumType.IMAGE
                        )
                    }

                val finalImageAlbums =
                    oneAlbumPerPakId.distinctBy { Pair(it.pakSite, it.pakId) } // 同一pakKeyの重複潰し
                finalImageAlbums
            }
        }

        // The appending order below fixes the order of the returned list.
        val combinedList = ArrayList<Any?>()
        combinedList.addAll(soundIdList)
        combinedList.addAll(customSoundFolderList)
        combinedList.addAll(videoIdList)
        combinedList.addAll(imageAlbumList)

        return combinedList
    }
}
