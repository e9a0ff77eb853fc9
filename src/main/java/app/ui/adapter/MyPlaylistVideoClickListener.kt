/*
 * Handles a click by passing its video item to the adapter's onVideoItemLongClick callback, if one
 * was given.
 */
package app.ui.adapter

import android.view.View

import jp.zenraren.android.player.model.MyPlaylistListItem

class MyPlaylistVideoClickListener(private val adapter: MyPlaylistAdapter, private val listItem: MyPlaylistListItem.LightweightVideoItem):
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onVideoItemLongClick?.invoke(listItem)
    }

}
