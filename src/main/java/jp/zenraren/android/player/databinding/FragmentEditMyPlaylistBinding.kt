package jp.zenraren.android.player.databinding

/** The binding of layout fragment_edit_my_playlist: the edited playlist's list under its toolbar. */
typealias FragmentEditMyPlaylistBinding = app.databinding.RecyclerBindingBase
