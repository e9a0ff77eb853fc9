/*
 * Converts the store's Result for a path into a PakValidState: a success holding true is Valid,
 * any other success is Invalid, and an error keeps its exception.
 */
package domain.delegate

import app.repository.LocalDataStore
import jp.zenraren.android.player.model.PakValidState
import jp.zenraren.android.player.model.Result

internal class PakOperationsImpl(private val repository: LocalDataStore) {

    suspend fun validate(path: String): PakValidState {
        return when (val result = repository.updateField(path) as Result<*>) {
            is Result.Success -> {
                // A null or non-Boolean success value also gives Invalid.
                if (result.data == true) {
                    PakValidState.Valid
                } else {
                    PakValidState.Invalid()
                }
            }
            is Result.Error -> {
                PakValidState.Error(result.exception)
            }
        }
    }
}
