package jp.zenraren.android.player.ui.fragment

/**
 * The start guide's second top bar action (PakStartGuideScreen's onDeleteClick), run with no argument.
 */
typealias PermissionRequest = () -> Unit
