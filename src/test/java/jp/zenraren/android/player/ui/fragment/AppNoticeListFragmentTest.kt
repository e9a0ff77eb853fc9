package jp.zenraren.android.player.ui.fragment

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import app.domain.AppNoticesUseCase
import app.player.ui.composeHostRules
import app.repository.AppNoticesRepositoryImpl
import app.ui.callbacks.AppNoticeListFragmentInjector
import app.viewmodel.AppNoticeListViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.AppNoticesRemoteDataSource
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentHostApp::class)
class AppNoticeListFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val api = ApiServerFixture(mapOf("x-reco-device-id" to "device-1", "x-reco-app-version" to "1.0"))

    @After
    fun stop() = api.stop()

    @Test
    fun theListShowsTodaysNoticesFromTheServerAndARowOpensItsDetail() {
        val errors = mutableListOf<Exception>()
        val repository = AppNoticesRepositoryImpl(AppNoticesRemoteDataSource(api.service(), Dispatchers.IO), api.settings, Dispatchers.IO)
        val component = object : HostedFragmentComponent, AppNoticeListFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint {
            override fun inject(noticeListFragment: AppNoticeListFragment) {
                noticeListFragment.appNoticeListViewModelAssistedFactory = object : AppNoticeListViewModel.AppNoticeListViewModelFactory {
                    override fun create() = AppNoticeListViewModel(object : ExceptionHandler {
                        override fun handleException(exception: Exception) { errors += exception }
                    }, AppNoticesUseCase(repository))
                }
            }

            override fun getHiltInternalFactoryFactory() =
                hiltViewModels(PlayerViewModel::class.java to { libraryPlayerViewModel(app) })
        }
        val fragment = HiltFragmentHost.show(AppNoticeListFragment(), null, component)
        val visited = mutableListOf<Int>()
        val navController = recordingNavHost(fragment.requireActivity(), R.id.nav_host_fragment, visited)
        Navigation.setViewNavController(fragment.requireView(), navController)
        // The list stands where settings' notices row leads.
        navController.navigate(R.id.appNoticeListFragment)
        visited.clear()

        // Of the stand-in's three notices only the one running today is served.
        composeRule.waitUntil(5_000) { composeRule.onAllNodes(hasText("新機能")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("メンテナンスのお知らせ").assertDoesNotExist()
        assertTrue(errors.isEmpty())
        // Reading the list marks the notices as read up to now.
        assertTrue(repository.getLastAppNoticeReadableTime() > 1656601200L)

        composeRule.onNodeWithText("新機能").performClick()
        composeRule.waitForIdle()
        assertEquals(listOf(R.id.appNoticeDetailFragment), visited)
    }
}
