package jp.zenraren.android.player.databinding

/** The binding of layout list_item_video_cloud_rights: a bought video's row. */
typealias ListItemVideoCloudRightsBinding = app.databinding.MediaItemBinding
