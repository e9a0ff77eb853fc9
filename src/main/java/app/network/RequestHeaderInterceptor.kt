/*
 * Adds the builder's headers to each request, blocking OkHttp's call thread until the suspend
 * builder returns.
 */
package app.network

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * [RequestHeaderBuilder] のヘッダーを各リクエストに付けるインターセプター
 */
class RequestHeaderInterceptor(
    private val requestHeaderBuilder: RequestHeaderBuilder
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val headers = runBlocking { requestHeaderBuilder.headers() }
        val request = chain.request().newBuilder().apply {
            // header() replaces any earlier value of that name.
            headers.forEach { (name, value) -> header(name, value) }
        }.build()
        return chain.proceed(request)
    }
}
