package app.domain

import app.repository.LoginRepository
import app.repository.LoginSessionRepository
import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.first

/**
 * ログイン状態の問い合わせ。各ストアの状態は API の login/status と login 表から、
 * ミュージックストアの VTKT は [LoginSessionRepository] から取る。
 */
class LoginUseCase(
    val loginRepository: LoginRepository,
    private val loginMusicRepository: LoginSessionRepository
) {

    fun saveVtkt(vtkt: String) = loginMusicRepository.saveVtkt(vtkt)

    /** サーバーに各ストアのログイン状態を問い合わせ、login 表を書き換える */
    suspend fun getLoginAuthStatus(): Result<LoginAuthStatus> = loginRepository.updateAuthStatus()

    /** レコチョクのログイン状態をサーバーから取り直す。結果は login 表に入る */
    suspend fun checkRecochokuLoginStatus(): Result<LoginAuthStatus> = loginRepository.updateAuthStatus()

    /** 保存してあるセッションのいずれかがログイン中か */
    suspend fun isLoggedIn(): Boolean = loginRepository.isLogin().first()

    /** The music store's VTKT session store, which the music store screens read directly */
    val loginMusicStoreRepository: LoginSessionRepository get() = loginMusicRepository
}
