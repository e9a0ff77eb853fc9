/*
 * Callback that shows a new mail address in the empty-state title view and stores it as the
 * fragment's title.
 */
package jp.zenraren.android.player.ui.fragment

internal class MailAddressUpdater(private val fragment: ZenraRenFragment) : (String) -> Unit {
    override fun invoke(mailAddress: String) = fragment.binding.emptyBinding.titleView.run {
        setText(mailAddress)
        fragment.title = mailAddress
    }
}
