package jp.zenraren.android.player.databinding

/** The binding of layout list_item_music_local: a local track's row. */
typealias ListItemMusicLocalBinding = app.databinding.LocalMusicItemBinding
