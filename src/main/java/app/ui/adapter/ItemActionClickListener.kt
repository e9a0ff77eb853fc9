/*
 * Forwards a click to the owner's onMusicItemLongClick callback with its item; an unset callback
 * does nothing.
 */
package app.ui.adapter

import android.view.View
import jp.zenraren.android.player.model.MyPlaylistListItem

class ItemActionClickListener(
  val owner: MyPlaylistAdapter,
  val item: MyPlaylistListItem.LightweightMusicItem,
) : View.OnClickListener {
  override fun onClick(v: View) {
    owner.onMusicItemLongClick?.invoke(item)
  }
}
