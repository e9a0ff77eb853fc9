/*
 * Handles guide view model events collected from a flow. A ShowSurvey event opens the survey sheet
 * with the event's URL and logs a screen view. NavigateDownload navigates to the download deep
 * link, OpenHelp opens the help page, and any other event is ignored.
 */
package app.ui.callbacks

import android.net.Uri
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import app.db.mixmedia.HelpLinkOpener
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.PakStartGuideFragment
import kotlinx.coroutines.flow.FlowCollector
import pakstartguide.GuideViewModel

class PakStartGuideEventHandler(
    private val fragment: PakStartGuideFragment,
) : FlowCollector<GuideViewModel.Event> {

    override suspend fun emit(value: GuideViewModel.Event) {
        if (value !is GuideViewModel.Event.ShowSurvey) {
            if (value is GuideViewModel.Event.NavigateDownload) {
                // The deep link is built once per event. Navigation uses the activity's main nav
                // host rather than the fragment's own controller.
                val uri = Uri.parse("zenraren://download/pak").buildUpon().build()
                val activity = fragment.requireActivity()
                // Popping up to pakFragment inclusively removes the guide from the back stack, so
                // pressing back after the download screen opens does not return to it.
                activity
                    .findNavController(R.id.nav_host_fragment)
                    .navigate(
                        uri,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.pakFragment, true)
                            .build(),
                    )
            } else if (value is GuideViewModel.Event.OpenHelp) {
                HelpLinkOpener.openHelpPage(fragment)
            }
        } else {
            // The sheet is shown before the screen view is logged, so the log follows the display
            // request.
            val surveyViewModel = fragment.surveyViewModel
            surveyViewModel.show(value.url)
            val firebaseEventLogger: FirebaseEventLogger =
                FirebaseEventLogger.getInstance(fragment.requireContext())
            // A fixed screen name is logged, so every survey display is counted under the same
            // name whatever its URL.
            ScreenViewTracker.logScreenView(
                firebaseEventLogger,
                "download_pak_demographic_survey",
            )
        }
    }
}
