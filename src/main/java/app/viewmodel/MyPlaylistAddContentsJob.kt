/*
 * Adds selected items of one type to a playlist, keeping it at no more than 3000 items. It posts a
 * success flag and a count to mutableToggleResult.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.flow.first

suspend fun MyPlaylistListViewModel.addMyPlaylistContents(
  type: ContentsType,
  contents: List<Contents>,
  playlist: MyPlaylist
) {
  val selectedContentsCount = when(type){
    ContentsType.MUSIC -> contents.filterIsInstance<Music>().size
    ContentsType.VIDEO -> contents.filterIsInstance<Video>().size
  }
  val playlistContentsCount =
    when (val stored = useCase.myPlaylistRepository.observeById(playlist.myPlaylistId, type).first()) {
      is Result.Success -> stored.data.items.size
      is Result.Error -> 0
    }

  // プレイリストが３千曲を超えている場合のチェック
  if (playlistContentsCount >= 3000) {
    mutableToggleResult.setValue(Event(Pair(false, selectedContentsCount)))
    return
  }

  // 上限まで追加可能な数．3,000曲とか．
  val addableCount = 3000 - playlistContentsCount

  // プレイリストの上限数までのリストを作る．上限を超える曲や，上限を跨ぐ量を
  // 追加しようとした時のためにtakeしている．
  val addTargetContents = when(type){
    ContentsType.MUSIC ->  contents.filterIsInstance<Music>().take(addableCount)
    ContentsType.VIDEO -> contents.filterIsInstance<Video>().take(addableCount)
  }

  // プレイリストの上限数以内に含まれなかったコンテンツがないかチェックする
  if (addTargetContents.isEmpty()) {
    mutableToggleResult.setValue(Event(Pair(false, selectedContentsCount)))
    return
  }

  // 上限より追加しようとした数の方が多い場合
  val addedCount = if (addTargetContents.size < selectedContentsCount) {
    selectedContentsCount - addTargetContents.size
  } else {
    null
  }

  val result = when(type){
    ContentsType.MUSIC -> useCase.updateMusicPlaylist(playlist.myPlaylistId, addTargetContents)
    ContentsType.VIDEO -> useCase.updateVideoPlaylist(playlist.myPlaylistId, addTargetContents)
  }

  if (result is Result.Error) {
      mutableToggleResult.setValue(Event(Pair(false, null)))
  } else if (result is Result.Success) {
      mutableToggleResult.setValue(Event(Pair(true, addedCount)))
  }
}
