/*
 * Sets the fragment's event header title text to each value it receives, null included.
 */
package jp.zenraren.android.player.ui.fragment

class TitleObserver(
    private val fragment: MusicStoreFragment
) : (String?) -> Unit {
    override fun invoke(title: String?) {
        with(fragment) {
            binding.eventHeader.titleView.text = title
        }
    }
}
