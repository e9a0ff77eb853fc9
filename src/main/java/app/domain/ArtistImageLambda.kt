/*
 * Picks an artist's representative image by putting music image URLs, then video thumbnails, then
 * image content URIs into one candidate list, and returning the first non-empty one that the
 * loader's fileHelper can access.
 */
package app.domain

import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result

/**
 * アーティストの代表画像URIを解決するラムダ。
 *   - 楽曲 -> 動画 -> 画像 の順で、空でなく fileHelper.canAccess が真になる最初の URI を返す。
 *   - どれもヒットしなければ空文字を返す。
 */
fun artistImage(
    musicResult: Result<List<LocalMusic>>,
    videoResult: Result<List<LocalVideo>>,
    imageResult: Result<List<LocalImage>>,
    useCase: ArtistBundleLoader
): Result<String> {
    // An Error result adds no candidates, so a failed music query simply falls through to the
    // videos and images.
    val musics = when (musicResult) {
        is Result.Error -> emptyList()
        is Result.Success -> musicResult.value.map { it.imageUrl.orEmpty() }
    }
    val videos = when (videoResult) {
        is Result.Error -> emptyList()
        is Result.Success -> videoResult.value.map { it.thumbnail }
    }
    val images = when (imageResult) {
        is Result.Error -> emptyList()
        is Result.Success -> imageResult.value.map { it.contentUri }
    }

    (musics + videos + images).forEach {
        if (it.isNotEmpty() && useCase.fileHelper.canAccess(it)) {
            return Result.Success(it)
        }
    }
    // When nothing matches, the result is a Success holding an empty string, not an Error.
    return Result.Success("")
}
