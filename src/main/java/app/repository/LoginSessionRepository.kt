/*
 * Declares the music store session contract: keeping a VTKT, logging in with a VTKT or a
 * login-screen token, and removing the session, with each login answered as a Result.
 */
package app.repository

import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.model.Result

/**
 * au ID (VTKT) でのミュージックストアへのログインと、その VTKT・セッションの保存。
 */
interface LoginSessionRepository {
    /** 保存してある VTKT。保存が無ければ null、消した後は空文字 */
    val vtkt: String?

    fun savedVtkt(): String?

    fun saveVtkt(vtkt: String)

    /** 保存してある VTKT がまだ通るかをサーバーに確かめる。通ればセッションを保存する */
    suspend fun checkVtkt(vtkt: String): Result<LoginResponse.MusicStore>

    suspend fun loginWithVtkt(vtkt: String): Result<LoginResponse.MusicStore>

    /** ログイン画面で受けたトークンでログインする */
    suspend fun loginByMagi(magiToken: String): Result<LoginResponse.MusicStore>

    suspend fun deleteSessionKey()
}
