/*
 * Validates a PAK access code remotely, writes the outcome to the preferences store cache, then
 * answers from that cache. If no cached entry is found, it falls back to the remote result. A
 * validation exception is cached as invalid, while other errors leave the cache untouched.
 */
package app.repository

import jp.zenraren.android.player.data.api.PakValidateExceptionImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity

/**
 * PAKアクセスコードの有効性を確認する suspend 関数
 */
internal class PakValidator(
    private val repository: PakRightsRepositoryImpl,
    private val accessCode: String
) {
    suspend operator fun invoke(): Result<Boolean> {
        // リモートでバリデーション
        val remoteResult = repository.remoteDataSource.validate(accessCode)
        
        // 結果をキャッシュに保存
        when (remoteResult) {
            is Result.Error -> {
                // Only this exception type is cached; any other error writes nothing, so an
                // earlier cached entry for the code may still answer below.
                if (remoteResult.error is PakValidateExceptionImpl) {
                    // 検証例外の場合は無効としてキャッシュに追加
                    repository.preferencesStore.insert(
                        PakValidationCacheEntity(
                            pakId = accessCode,
                            isValid = false,
                            validatedAt = System.currentTimeMillis()
                        )
                    )
                }
            }
            is Result.Success -> {
                // A null valid flag counts as invalid, since only true yields true.
                val isValid = remoteResult.value.valid == true
                repository.preferencesStore.insert(
                    PakValidationCacheEntity(
                        pakId = accessCode,
                        isValid = isValid,
                        validatedAt = System.currentTimeMillis()
                    )
                )
            }
        }
        
        // キャッシュから結果を取得して返す
        val cached = repository.preferencesStore.findByPakId(accessCode)
        return if (cached != null) {
            Result.Success(cached.isValid)
        } else when (remoteResult) {
            is Result.Error -> Result.Error(remoteResult.error)
            is Result.Success -> Result.Success(remoteResult.value.valid == true)
        }
    }
}
