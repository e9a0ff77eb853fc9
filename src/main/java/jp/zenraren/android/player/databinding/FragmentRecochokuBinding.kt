package jp.zenraren.android.player.databinding

/** The binding of layout fragment_recochoku: the rights list with its download panels and toolbar. */
typealias FragmentRecochokuBinding = app.databinding.RecochokuListBinding
