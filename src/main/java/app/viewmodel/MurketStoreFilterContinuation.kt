/*
 * Suspending step returning MurketStoreViewModel.applyFilterToContentsList applied to owner with
 * two null arguments.
 */
package app.viewmodel

class MurketStoreFilterContinuation(private val owner: MurketStoreViewModel) {


    suspend fun invokeSuspend(): Any? {
        return MurketStoreViewModel.applyFilterToContentsList(owner, null, null)
    }
}
