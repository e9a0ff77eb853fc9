package app.domain

import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsPakProduct

class PakProductListFetcher(
    private val useCase: PakUseCase,
    private val page: Int
) {
    suspend operator fun invoke(): List<RightsPakProduct> {
        // Pages are 1-based: page 3 with pageSize 20 starts at offset 40.
        val offset = (page - 1) * useCase.pageSize
        return when (val res = useCase.pakRepository.fetchPakPage(offset, useCase.pageSize)) {
            is Result.Success -> res.data.map {
                // Missing fields become -1, empty text, false or 0; an error result is thrown.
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

            is Result.Error -> throw res.throwable
        }
    }
}
