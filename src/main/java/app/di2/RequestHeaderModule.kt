/*
 * Wraps the given header builder in an ApiRequestHeaderBuilder and returns the wrapper as the
 * builder to use.
 */
package app.di2

import app.network.ApiRequestHeaderBuilder
import app.network.RequestHeaderBuilder

object RequestHeaderModule {

    fun provideRequestHeaderBuilder(
        baseRequestHeaderBuilder: RequestHeaderBuilder
    ): RequestHeaderBuilder {
        return ApiRequestHeaderBuilder(baseRequestHeaderBuilder)
    }
}
