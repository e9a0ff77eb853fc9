package app.domain

import logging.Logger2
import e6.s_2
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result

/**
 * 検索語で楽曲一覧を絞り込む。
 */
fun filterSearchedMusic(listResult: Result<*>, searchWord:String): Result<*> {
    Logger2.log("invokeSearchedMusicList searchWord:"+searchWord)
    if (listResult is Result.Success) {
       // Success data is taken as LocalMusic items. A track is kept if its title, title reading,
       // artist name or artist reading matches the search word.
       return Result.Success(
            (listResult.data as Iterable<LocalMusic>).filter { localMusic ->
                s_2.y(localMusic.title,searchWord, true)
                || s_2.y(localMusic.titleReading,searchWord, true)
                || s_2.y(localMusic.artistName,searchWord, true)
                || s_2.y(localMusic.artistReading,searchWord, true)
            }
        )
    } else {
        // Error results pass through unfiltered.
        return listResult
    }
}
