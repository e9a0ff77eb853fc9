/*
 * Queries local images for one order number via the image DAO and passes its result back as Any?.
 */
package app.repository

class LocalImagesByOrderNumberCoroutine(
    private val repository: ImageRepositoryImpl,
    private val orderNumber: String,
) : suspend () -> Any? {
    override suspend operator fun invoke() =
        repository.imageDao.localImagesByOrderNumber(orderNumber)
}
