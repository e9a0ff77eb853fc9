package jp.zenraren.android.player.databinding

/** The binding of layout list_item_video_local: a local video's row. */
typealias ListItemVideoLocalBinding = app.databinding.AbstractImageTextBinding
