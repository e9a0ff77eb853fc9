package jp.zenraren.android.player.databinding

/** The binding of layout fragment_artist_detail: the artist's sections list and its error dialog's compose view. */
typealias FragmentArtistDetailBinding = app.databinding.RecyclerComposeBinding
