/*
 * Passes the item to the owner's isVideoItemSelected callback on long press; its result, or false
 * when the callback is unset, decides whether the press is consumed.
 */
package app.ui.adapter

import android.view.View
import jp.zenraren.android.player.model.MyPlaylistListItem

class VideoLongClickListener(
  val owner: MyPlaylistAdapter,
  val item: MyPlaylistListItem.LightweightVideoItem,
) : View.OnLongClickListener {
  override fun onLongClick(v: View): Boolean {
    return owner.isVideoItemSelected?.invoke(item) ?: false
  }
}
