package app.di2

import app.mapper.HeaderInterceptor
import app.network.RequestHeaderBuilder

object RequestHeaderModule {

    fun provideHeaderInterceptor(
        baseRequestHeaderBuilder: RequestHeaderBuilder
    ): HeaderInterceptor {
        // Wraps the shared header source and does not copy the header list.
        return HeaderInterceptor(baseRequestHeaderBuilder)
    }
}
