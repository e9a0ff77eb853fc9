package jp.zenraren.android.player.databinding

/** The binding of layout list_item_image_cloud_rights: a bought image's row. */
typealias ListItemImageCloudRightsBinding = app.databinding.ProfileDetailBinding
