package jp.zenraren.android.player.databinding

/** The binding of layout list_item_album_cloud_rights: a bought album's row. */
typealias ListItemAlbumCloudRightsBinding = app.databinding.AlbumTransitionBinding
