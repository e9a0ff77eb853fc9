/*
 * Forwards each search word it receives to the ringtone search fragment's view model.
 */
package app.ui.callbacks

class SearchWordListener(
    private val fragment: SearchRingtoneFragment
) : Function1<String, Unit> {
    override fun invoke(searchWord: String) {
        fragment.searchRingtoneViewModel.notifySearchWord(searchWord)
    }
}
