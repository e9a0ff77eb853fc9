/*
 * Loads one page of pak products from the repository and maps each response entry to a
 * RightsPakProduct, filling missing fields with defaults. An error result is rethrown as its
 * exception.
 */
package app.domain

import jp.zenraren.android.player.data.api.response.PakRightsResponse

import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsPakProduct

class PakProductListFetcher(
    private val useCase: PakUseCase,
    private val page: Int
) {
    suspend operator fun invoke(): List<RightsPakProduct> {
        // Pages start at 1: page 3 with pageSize 20 gives offset 40, and page 1 gives offset 0.
        val offset = (page - 1) * useCase.pageSize
        @Suppress("UNCHECKED_CAST")
        val page = useCase.pakRepository.fetchPage(offset, useCase.pageSize) as Result<List<PakRightsResponse.PakRightsProduct>>
        return when (val res = page) {
            is Result.Success -> res.data.map {
                // Null ids become -1, a null count becomes 0 and null text becomes empty. A null
                // authentication flag counts as false.
                RightsPakProduct(
                    it.pakId ?: -1,
                    it.pakName ?: "",
                    it.pakNameKana ?: "",
                    it.pakImageUrl ?: "",
                    it.pakArtistId ?: -1,
                    it.pakArtistName ?: "",
                    it.pakArtistNameKana ?: "",
                    it.isDeviceAuthenticated == true,
                    it.authenticationCount ?: 0
                )
            }

            is Result.Error -> throw res.exception
        }
    }
}
