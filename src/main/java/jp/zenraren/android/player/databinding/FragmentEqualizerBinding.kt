package jp.zenraren.android.player.databinding

/** The binding of layout fragment_equalizer: the equalizer view, its preset list and switch bar. */
typealias FragmentEqualizerBinding = app.databinding.EqualizerBinding
