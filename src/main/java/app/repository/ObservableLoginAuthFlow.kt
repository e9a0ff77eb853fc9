/*
 * Adapts a flow of login rows into a flow of LoginAuthStatus results. Each list the upstream emits
 * becomes one Success holding the status of four services. The flow is cold, so each collect call
 * collects the upstream anew and runs for as long as the upstream keeps emitting.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LoginEntity
import jp.zenraren.android.player.model.LoginAuth
import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservableLoginAuthFlow(
    private val upstream: Flow<List<LoginEntity>>,
) : Flow<Result<LoginAuthStatus>> {
    override suspend fun collect(collector: FlowCollector<Result<LoginAuthStatus>>) {
        upstream
            .collect(LoginAuthMappingCollector(collector = collector))
    }

    internal class LoginAuthMappingCollector(
        private val collector: FlowCollector<Result<LoginAuthStatus>>,
    ) : FlowCollector<List<LoginEntity>> {
        override suspend fun emit(value: List<LoginEntity>) {
            // Rows are matched by serviceId: 2 for murket, 1 for recochoku, 3 for dMusic and 4 for
            // musicStore. If two rows share an id, only the first counts, and an empty list gives
            // all four services logged out.
            val murketLogin = value.firstOrNull { it.serviceId == 2L }
            val recochokuLogin = value.firstOrNull { it.serviceId == 1L }
            val dMusicLogin = value.firstOrNull { it.serviceId == 3L }
            val musicStoreLogin = value.firstOrNull { it.serviceId == 4L }
            val recochoku = recochokuLogin.recochoku()
            val murket = murketLogin.murket()
            val dMusic = dMusicLogin.dMusic()
            val musicStore = musicStoreLogin.musicStore()

            val loginAuthStatus = LoginAuthStatus(
                recochoku,
                murket,
                dMusic,
                musicStore,
            )

            collector.emit(Result.Success(loginAuthStatus))
        }

        /**
         * A missing row gives empty strings and login false. Only login == 1L counts as
         * logged in, so 0 or 2 give false.
         */
        private fun LoginEntity?.recochoku(): LoginAuth.Recochoku {
            return LoginAuth.Recochoku(
                this?.sessionKey ?: "",
                this?.accountId ?: "",
                this?.mailAddress ?: "",
                this?.login == 1L,
            )
        }

        /**
         * Only the login flag is carried for this service, and a missing row gives false.
         */
        private fun LoginEntity?.murket(): LoginAuth.Murket {
            return LoginAuth.Murket(
                this?.login == 1L,
            )
        }

        private fun LoginEntity?.dMusic(): LoginAuth.DMusic {
            return LoginAuth.DMusic(
                this?.sessionKey ?: "",
                this?.accountId ?: "",
                this?.login == 1L,
            )
        }

        /**
         * The second argument is always an empty string, even when a row exists. The session key
         * and login flag follow the same rules as recochoku.
         */
        private fun LoginEntity?.musicStore(): LoginAuth.MusicStore {
            return LoginAuth.MusicStore(
                this?.sessionKey ?: "",
                "",
                this?.login == 1L,
            )
        }
    }
}
