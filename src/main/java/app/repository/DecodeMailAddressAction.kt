/*
 * Decodes a mail address remotely and keeps only the response's mail field; errors pass through
 * unchanged.
 */
package app.repository

import jp.zenraren.android.player.model.Result

suspend fun RecochokuRepositoryImpl.DecodeMailAddressAction(mailAddress: String): Result<String> {
    return when (val result = remoteDataSource.getDecodeMailAddress(mailAddress)) {
        is Result.Success -> Result.Success(result.value.mail)
        is Result.Error -> result
    }
}
