/*
 * Turns a playlist-summary result into MyPlaylist items and keeps those whose name contains the
 * search term, ignoring case. An error passes through unchanged, and on success each summary's
 * thumbnail candidates go through the provider's filterExistingFiles.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.PlaylistSummary
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result

/** 名前に検索語を含むマイプレイリストだけに絞り込む。 */
class VideoPlaylistFilterLambda(
  private val outer: DownloadContentsProvider
) {
  suspend fun filter(result: Result<List<PlaylistSummary>>, query: String): Result<List<MyPlaylist>> {
    return when (result) {
      is Result.Error -> result
      is Result.Success -> {
        // Thumbnails are checked for every playlist, including those the name filter later drops.
        val rv = result.value.map { item ->
          val existing = outer.filterExistingFiles(item.thumbnailCandidates)
          val local = item.myPlaylist
          MyPlaylist(
            myPlaylistId = local.id,
            myPlaylistName = local.myPlaylistName,
            imageUriList = existing,
            contentsType = local.contentsType
          )
        }
        val out = ArrayList<MyPlaylist>()
        for (c in rv) {
          val name = c.myPlaylistName
          // For example, the query "mix" keeps a playlist named "Summer MIX".
          if (name.contains(query, true)) {
            out.add(c)
          }
        }
        Result.Success(out)
      }
    }
  }
}
