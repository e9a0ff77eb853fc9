/*
 * Computes the remaining download size of the owner's current contents list.
 */
package app.download

class BeforeDownloadFileSizeLambda constructor(private val owner: DownloadAllContentsViewModelImpl) {
    suspend fun invoke(): Long {
        return owner.calculateRemainingSize(owner.contentsList)
    }
}
