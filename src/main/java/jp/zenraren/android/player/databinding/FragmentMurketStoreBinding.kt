package jp.zenraren.android.player.databinding

/** The binding of layout fragment_murket_store: the Murket rights list under its toolbar, pulled to refresh. */
typealias FragmentMurketStoreBinding = app.databinding.SwipeRefreshListBinding
