package jp.zenraren.android.player.databinding

/** The binding of layout list_item_album_local_single_line: a local album's one-line row. */
typealias ListItemAlbumLocalSingleLineBinding = app.databinding.AlbumItemBaseBinding
