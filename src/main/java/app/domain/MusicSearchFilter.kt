/*
 * Filters a local music search result by a keyword. Ringtone entries are removed first, then a
 * track stays only if its title, title reading, artist name or artist reading contains the word,
 * ignoring case. An Error result is returned unchanged.
 */
package app.domain

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result
import logging.Logger

/**
 * キーワード検索結果から isOffline() の楽曲を除き、
 * タイトル・タイトル読み・アーティスト名・アーティスト読みのいずれかが検索ワードに該当する楽曲に絞り込む。
 * @param result Result<List<LocalMusic>> 楽曲データの状態。Errorの場合は、そのまま返す。
 * @param searchWord String キーワード検索ワード
 * @return Result<List<LocalMusic>> 楽曲データの状態。Successの場合は、絞り込んだ一覧を返す
 */
class MusicSearchFilter(
    private val result: Result<List<LocalMusic>>,
    private val searchWord: String
){
    operator fun invoke(): Result<List<LocalMusic>> {
        var localMusicResult = result
        Logger.log("invokeSearchedMusicListWithoutRingtone searchWord:${searchWord}")
        when (localMusicResult) {
            is Result.Success -> {
                localMusicResult = Result.Success(
                    localMusicResult.value.filter {
                        !it.isRingtone
                    }.filter {
                        // Null readings and a null artist name are treated as empty text, so they
                        // never block a match on the other fields. For example, the word "abc"
                        // keeps a track titled "ABCD" that has no artist.
                        it.title.contains(searchWord, true) ||
                            (it.titleReading ?: "").contains(searchWord, true) ||
                            (it.artistName ?: "").contains(searchWord, true) ||
                            (it.artistReading ?: "").contains(searchWord, true)
                    }
                )
            }
            else -> {}
        }
        return localMusicResult
    }
}
