package jp.zenraren.android.player.databinding

/** The binding of layout list_item_artist_local: a local artist's row. */
typealias ListItemArtistLocalBinding = app.databinding.ImageTextBinding2
