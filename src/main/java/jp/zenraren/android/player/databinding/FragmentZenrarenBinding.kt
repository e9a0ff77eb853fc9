package jp.zenraren.android.player.databinding

/** The binding of layout fragment_zenraren: the ZenraRen rights list under its toolbar, pulled to refresh. */
typealias FragmentZenrarenBinding = app.databinding.RefreshListBinding
