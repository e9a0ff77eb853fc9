package jp.zenraren.android.player.databinding

/** The web screen's binding of layout fragment_web (WebViewFragmentBinding binds it). */
typealias FragmentWebBinding = app.databinding.WebViewBinding
