/*
 * Sits on top of the login and store repositories. It reports whether a Murket account is linked
 * and maps the stored quality setting to an API format string. It also turns flow-based fetchers
 * into single results: each fetcher gets this use case and a collector, and lastState keeps only
 * the final state emitted.
 */
package app.domain

import app.preferences.AudioQuality
import app.repository.LoginRepository
import app.repository.MurketStoreRepository
import app.repository.PreferenceStorage
import jp.zenraren.android.player.model.Murket
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class MurketStoreUseCase(
    private val loginRepository: LoginRepository,
    val murketStoreRepository: MurketStoreRepository,
    internal val settings: PreferenceStorage,
) {

    /**
     * 画質に応じてAPIパラメーターを変更
     */
    internal fun getQualityParameter(): String {
        return settings.getStoredState().value.let {
            // This when is used as a value and has no else branch, so any new AudioQuality value
            // needs its own format string here.
            when (it) {
                AudioQuality.QUALITY_HIGH -> "MP4-1080p-Stereo"
                AudioQuality.QUALITY_NORMAL -> "MP4-720p-Stereo"
                AudioQuality.QUALITY_LOW -> "MP4-480p-Stereo"
            }
        }
    }

    /** Whether the user has linked a Murket account. */
    suspend fun isMurketLogin(): Boolean = loginRepository.isMurketLogin().first()

    /** Every store the user has joined, page after page. */
    suspend fun fetchMurketStores(): Result<List<MurketStore>> =
        lastState { StoreListFlowFetcher(this)(it, true, null) }

    /** Every cloud right bought in the Murket stores, newest first, page after page. */
    suspend fun getMurkets(): Result<List<Murket>> =
        lastState { CloudRightsFetchFunction(this)(it, true, null) }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : Any> lastState(fetch: suspend (FlowCollector<State<T>>) -> Unit): Result<T> {
        var last: State<T> = State.Loading
        // Each emitted state overwrites last, so earlier Loading or partial states are discarded
        // and only the final one decides the result.
        fetch(FlowCollector { last = it })
        return when (val state = last) {
            is State.Success -> Result.Success(state.data)
            is State.Error -> Result.Error(state.exception)
            // If the fetcher emits nothing, or its final emission is Loading, the call returns an
            // error instead of waiting.
            State.Loading -> Result.Error(IllegalStateException("no answer"))
        }
    }
}
