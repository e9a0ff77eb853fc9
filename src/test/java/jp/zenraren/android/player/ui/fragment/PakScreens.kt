package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.di.RightsModule
import app.domain.PakUseCase
import app.repository.SessionStateRepositoryImpl
import app.sortkey.FlowHandler
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The PAK screens over the API stand-in (run under `PlayerScreensApplication`): the app's PAK use
 * case on the test database, and [show], which hosts a PAK fragment with the player view model the
 * screens read, the activity's nav host recording where the screen goes.
 */
class PakScreens {
    val player = PlayerScreens()
    val api = ApiServerFixture()
    val errors = mutableListOf<Exception>()
    val errorHandler = object : ExceptionHandler {
        override fun handleException(exception: Exception) {
            errors += exception
        }
    }
    val pakUseCase = PakUseCase(
        RightsModule.createPakRightsRepository(
            PakRightsRemoteDataSource(api.service(), Dispatchers.IO),
            player.db.pakViewDao(), player.db.pakValidationCacheDao(), FlowHandler(), Dispatchers.IO,
        ),
        player.preferences,
        SessionStateRepositoryImpl(),
    )
    val visited = mutableListOf<Int>()
    lateinit var navController: NavController

    /** Authenticates [serialCode] at the server as the PAK list does, and gives the product. */
    fun authenticate(serialCode: String): RightsPakProduct = runBlocking {
        val nonce = (pakUseCase.fetchChallengeNonce(serialCode, "user-42") as Result.Success).value
        (pakUseCase.authenticate(serialCode, "user-42", nonce) as Result.Success).value.pakProduct!!
    }

    /** The fragment component of [show]: the screen's injector, the player view model and [component]'s own. */
    interface Component : HostedFragmentComponent, DefaultViewModelFactories.FragmentEntryPoint

    fun <F : Fragment> show(fragment: F, args: Bundle, component: Component): F {
        val shown = HiltFragmentHost.show(fragment, args, component)
        navController = recordingNavHost(shown.requireActivity(), R.id.nav_host_fragment, visited)
        // A screen that finds its own controller finds the same one.
        Navigation.setViewNavController(shown.requireView(), navController)
        return shown
    }

    fun viewModels(vararg more: Pair<Class<out androidx.lifecycle.ViewModel>, () -> androidx.lifecycle.ViewModel>) =
        hiltViewModels(PlayerViewModel::class.java to { player.playerViewModel() }, *more)

    fun close() {
        api.stop()
        player.close()
    }
}
