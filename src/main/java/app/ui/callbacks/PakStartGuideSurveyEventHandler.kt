/*
 * Reacts to survey sheet events. On completion it logs a completion analytics event with no
 * parameters, writes a debug line and then navigates to the download deep link, removing the guide
 * screen from the back stack.
 */
package app.ui.callbacks

import android.net.Uri
import android.os.Bundle
import analytics.AnalyticsEvent
import analytics.FirebaseEventLogger
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import jp.zenraren.android.player.ui.fragment.PakStartGuideFragment
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class PakStartGuideSurveyEventHandler(
    private val fragment: PakStartGuideFragment,
) : FlowCollector<SurveyBottomSheetScreenViewModel.Event> {

    override suspend fun emit(
        value: SurveyBottomSheetScreenViewModel.Event,
    ) {
        // Only Completed (the sheet's end button) ends the survey.
        if (value is SurveyBottomSheetScreenViewModel.Event.Completed) {

            // The logger is fetched per event from the fragment's context, so it must be attached
            // when a Completed event arrives.
            val firebaseEventLogger = FirebaseEventLogger.getInstance(
                fragment.requireContext(),
            )
            val event = AnalyticsEvent.PAK_DEMOGRAPHIC_SURVEY_COMPLETE
            // With an empty Bundle the event carries no parameters, which matches the debug line's
            // text.
            val params = Bundle()
            firebaseEventLogger.firebaseAnalytics.logEvent(event.eventName, params)
            Logger.debug("event name:${event.eventName}, no param")

            // This navigation is the same as the guide's NavigateDownload handling, so finishing
            // the survey ends at the same destination with pakFragment popped.
            val uri = Uri.parse("zenraren://download/pak").buildUpon().build()
            val activity = fragment.requireActivity()
            activity.findNavController(R.id.nav_host_fragment)
                .navigate(
                    uri,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.pakFragment, true)
                        .build(),
                )
        }
    }
}
