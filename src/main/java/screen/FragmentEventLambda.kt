package screen

import jp.zenraren.android.player.ui.fragment.RecochokuFragment

/**
 * The all-download button is enabled only while the view model offers it (contents, no refresh, no load).
 */
class FragmentEventLambda(
    private val fragment: RecochokuFragment,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        fragment.downloadAssistViewModel.submitEnabled.value = show
    }
}
