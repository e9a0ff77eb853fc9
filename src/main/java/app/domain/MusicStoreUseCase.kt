package app.domain

import app.repository.FakeAuthRepository
import app.repository.MurketRightsSource
import app.repository.PreferenceStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/** リポジトリのフローと引数のフローを結合するクラス。 */
class MusicStoreUseCase(
  private val mediaRepository: FakeAuthRepository,
  private val playlistRepository: MurketRightsSource,
  private val settingsRepository: PreferenceStorage,
) {
  /**
   * Emits a Pair whenever either source emits, but only after both have emitted at least once.
   */
  suspend fun combineFlows(state: StateFlow<*>): Flow<Any> =
    combine(
      mediaRepository.unregisterDevice(),
      state,
    ) { items, current -> Pair(items, current) }
}
