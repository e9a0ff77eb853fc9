package jp.zenraren.android.player.databinding

/** The binding of layout list_item_image_local_single_line: a local image's one-line row. */
typealias ListItemImageLocalSingleLineBinding = app.databinding.ComposeViewBinding
