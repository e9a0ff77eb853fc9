/*
 * Validates a PAK image's pakId through pakUseCase's adapter and turns the state into a
 * PakImageSelection: the valid PAK images plus the chosen one, or an Unauthenticated message.
 */
package app.domain

import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.PakValidState

class PakImageUseCase(
    private val pakUseCase: PakUseCase,
) {

    suspend fun validatePakImages(
        pakImage: LocalPakImageImpl,
        validImages: List<LocalImage>,
    ): PakImageSelection {
        // Only LocalPakImageImpl items are kept, copied into a new ArrayList. An Error whose
        // exception has no message gets a fixed fallback text.
        return when (val result = pakUseCase.pakRepositoryAdapter.validate(pakImage.pakId)) {
            is PakValidState.Valid -> PakImageSelection.Success(
                images = ArrayList(validImages.filterIsInstance<LocalPakImageImpl>()),
                selectedImage = pakImage,
            )
            is PakValidState.Invalid -> PakImageSelection.Unauthenticated(result.message)
            is PakValidState.Error -> PakImageSelection.Unauthenticated(
                result.exception.message ?: "エラーになりました",
            )
        }
    }
}
