package jp.zenraren.android.player.databinding

/** The binding of layout list_item_music_cloud_rights: a bought track's row. */
typealias ListItemMusicCloudRightsBinding = app.databinding.ItemDetailBinding
