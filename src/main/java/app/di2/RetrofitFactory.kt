/*
 * Assembles a Retrofit from a base URL, a call adapter, a Moshi converter and an OkHttp client.
 */
package app.di2

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitFactory {
    fun createRetrofit(
        baseUrl: String,
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit {

        val builder = Retrofit.Builder()
        // baseUrl throws IllegalArgumentException if the string does not parse as an HTTP or HTTPS
        // URL, so an unusable value fails here.
        builder.baseUrl(baseUrl)
        builder.addCallAdapterFactory(callAdapterFactory)
        builder.addConverterFactory(converterFactory)
        builder.client(okHttpClient)
        return builder.build()
    }
}
