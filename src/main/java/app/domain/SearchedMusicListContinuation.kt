/*
 * Narrows a successful LocalMusic list to the items whose title, title reading, artist name or
 * artist reading contains the search word, ignoring case.
 */
package app.domain

import logging.Logger
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result

/**
 * 検索語で楽曲一覧を絞り込む。
 */
fun filterSearchedMusic(listResult: Result<*>, searchWord:String): Result<*> {
    Logger.log("invokeSearchedMusicList searchWord:"+searchWord)
    if (listResult is Result.Success) {
       // Missing readings and artist names count as empty text, so only the fields present can
       // match.
       return Result.Success(
            (listResult.data as Iterable<LocalMusic>).filter { localMusic ->
                localMusic.title.contains(searchWord, true)
                || (localMusic.titleReading ?: "").contains(searchWord, true)
                || (localMusic.artistName ?: "").contains(searchWord, true)
                || (localMusic.artistReading ?: "").contains(searchWord, true)
            }
        )
    } else {
        // Errors pass through unchanged.
        return listResult
    }
}
