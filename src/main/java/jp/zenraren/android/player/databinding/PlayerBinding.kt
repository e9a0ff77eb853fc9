package jp.zenraren.android.player.databinding

/** The binding of layout player: the music player view under its toolbar. */
typealias PlayerBinding = app.databinding.PlayerBinding
