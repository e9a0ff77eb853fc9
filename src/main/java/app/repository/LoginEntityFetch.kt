/*
 * Reads the login entity for the given service id from the repository's local data source and
 * returns it untyped, as Any?.
 */
package app.repository

/**
 * サービスIDに対応するログイン情報の取得ヘルパー
 */
internal class LoginEntityFetch(
    private val repository: LoginRepositoryImpl,
    private val serviceId: Long,
) {

    /**
     * ログイン情報をローカルデータソースから取得
     */
    suspend operator fun invoke(): Any? {
        return repository.localDataSource.getLoginEntity(serviceId)
    }
}
