package jp.zenraren.android.player.databinding

/** The binding of layout list_item_album_detail_info: its three text views. */
typealias ListItemAlbumDetailInfoBinding = app.databinding.TextTripleBinding
