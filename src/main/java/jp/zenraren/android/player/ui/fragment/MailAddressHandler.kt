/*
 * Shows the given string as the toolbar title and stores it as the fragment's tab title.
 */
package jp.zenraren.android.player.ui.fragment

class MailAddressHandler(private val mFragment: MurketStoreFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        mFragment.binding.toolbarInclude.titleView.text = it
        mFragment.tabTitle = it
    }

}
