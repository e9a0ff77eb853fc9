package jp.zenraren.android.player.databinding

/** The binding of layout fragment_add_my_playlist_item: toolbar, search field, counts and the list of contents to add. */
typealias FragmentAddMyPlaylistItemBinding = app.databinding.RecyclerListBinding
