/*
 * Forwards a click to the owner's onMusicItemClick callback with its item; an unset callback does
 * nothing.
 */
package app.ui.adapter

import android.view.View
import jp.zenraren.android.player.model.MyPlaylistListItem

class ItemClickListener(
  val owner: MyPlaylistAdapter,
  val item: MyPlaylistListItem.LightweightMusicItem,
) : View.OnClickListener {
  override fun onClick(v: View) {
    owner.onMusicItemClick?.invoke(item)
  }
}
