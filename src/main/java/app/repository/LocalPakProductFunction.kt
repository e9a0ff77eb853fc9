/*
 * Looks up a stored pak entity by its pak id through the repository's DAO. It copies the fields
 * into a LocalPakProduct, or returns null when no entity matches.
 */
package app.repository

import jp.zenraren.android.player.model.LocalPakProduct

class LocalPakProductFunction(
        private val repository: PakRightsRepositoryImpl,
        private val pakId: String
) {
    suspend operator fun invoke(): LocalPakProduct? {
        val entity = repository.pakDao.findByPakId(pakId)
        return entity?.let {
            LocalPakProduct(it.productId.toInt(), it.pakId.toInt(), it.title, it.artist, it.imagePath, it.releaseDate, it.description)
        }
    }
}
