package jp.zenraren.android.player.ui.fragment

import android.app.Application
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.player.ui.composeHostRules
import app.ui.callbacks.IxveLioFragmentInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import ixvelio.GuideViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.questionnaire_bottom_sheet.BottomSheetState
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import jp.zenraren.android.player.screens.recordingNavHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentHostApp::class)
class IxveLioFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The start guide as the link zenraren://download/pak/start_guide?surveyUrl=… opens it. */
    private fun showGuide(surveyUrl: String, visited: MutableList<Int>): IxveLioFragment {
        val component = object : HostedFragmentComponent, IxveLioFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint {
            override fun injectIxveLioFragment(fragment: IxveLioFragment) {
                fragment.factory = object : GuideViewModel.Factory {
                    override fun create(surveyUrl: String) = GuideViewModel(surveyUrl)
                }
            }

            override fun getHiltInternalFactoryFactory() =
                hiltViewModels(SurveyBottomSheetScreenViewModel::class.java to { SurveyBottomSheetScreenViewModel() })
        }
        val fragment = HiltFragmentHost.show(IxveLioFragment(), Bundle().apply { putString("surveyUrl", surveyUrl) }, component)
        recordingNavHost(fragment.requireActivity(), R.id.nav_host_fragment, visited)
        return fragment
    }

    @Test
    fun theStartButtonShowsTheSurveyAndCompletingItOpensThePakList() {
        val visited = mutableListOf<Int>()
        val fragment = showGuide("https://members.example/survey/pak", visited)

        composeRule.onNodeWithText(app.getString(R.string.PAK_init_guide)).performClick()
        composeRule.waitForIdle()
        assertEquals(BottomSheetState.Show("https://members.example/survey/pak"), fragment.surveyViewModel.state.value)
        assertEquals(emptyList<Int>(), visited)

        composeRule.onNodeWithText(app.getString(R.string.questionnaire_bottom_sheet_cancel_button)).performClick()
        composeRule.waitForIdle()
        assertEquals(listOf(R.id.downloadPakListFragment), visited)
    }

    @Test
    fun withoutASurveyTheStartButtonOpensThePakListAtOnce() {
        val visited = mutableListOf<Int>()
        val fragment = showGuide("", visited)

        composeRule.onNodeWithText(app.getString(R.string.PAK_init_guide)).performClick()
        composeRule.waitForIdle()

        assertEquals(BottomSheetState.Hidden, fragment.surveyViewModel.state.value)
        assertEquals(listOf(R.id.downloadPakListFragment), visited)
    }
}
