package jp.zenraren.android.player.databinding

/** The binding of layout fragment_my_playlist_detail: the playlist detail's list and its dialog host. */
typealias FragmentMyPlaylistDetailBinding = app.databinding.ListComposeBinding
