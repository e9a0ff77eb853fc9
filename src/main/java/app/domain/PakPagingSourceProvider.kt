/*
 * Wraps a lambda as a callable provider, and every invoke reruns the lambda, for example a paging
 * source that fetches each page through PakProductListFetcher.
 */
package app.domain

import jp.zenraren.android.player.data.api.PagingSource

class PakPagingSourceProvider<T : Any>(private val p: () -> T) : () -> T {
    companion object {
        operator fun <T : Any> invoke(useCase: PakUseCase) = PakPagingSourceProvider {
            PagingSource { page ->
                PakProductListFetcher(useCase, page)()
            }
        } as PakPagingSourceProvider<T>

        /**
         * The action runs on every invoke, not when the provider is built.
         */
        operator fun invoke(action: () -> Unit) = PakPagingSourceProvider {
            action.invoke()
            Unit
        }
    }

    override operator fun invoke(): T {
        return p()
    }
}
