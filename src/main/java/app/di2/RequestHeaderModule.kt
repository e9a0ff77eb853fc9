package app.di2

import app.mapper.HeaderInterceptor
import app.mapper.ListSource

object RequestHeaderModule {

    fun provideHeaderInterceptor(
        baseRequestHeaderBuilder: ListSource
    ): HeaderInterceptor {
        // Wraps the shared header source and does not copy the header list.
        return HeaderInterceptor(baseRequestHeaderBuilder)
    }
}
