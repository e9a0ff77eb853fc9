/*
 * Builds the app's Retrofit instance by pairing a Moshi with Kotlin reflection support and a base
 * URL taken from the stored front-end environment, then passing both to RetrofitFactory with the
 * given call adapter and OkHttp client.
 */
package app.di2

import app.mapper.ApiUrl
import app.repository.PreferenceStorage
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiServiceModule {

    fun provideRetrofit(
        settingsRepositoryInterface: PreferenceStorage,
        callAdapterFactory: CallAdapter.Factory,
        okHttpClient: OkHttpClient,
    ): Retrofit {
        val moshiBuilder = Moshi.Builder().apply {
            add(KotlinJsonAdapterFactory())
        }
        val moshi = moshiBuilder.build()
        // The environment is read only once, here, so later changes to that setting do not affect
        // a Retrofit that has already been built.
        val baseUrl: String =
            ApiUrl.buildUrlOrEmptyPath(settingsRepositoryInterface.getFrontEnvironment())
        return RetrofitFactory.createRetrofit(
            baseUrl,
            callAdapterFactory,
            MoshiConverterFactory.create(moshi),
            okHttpClient
        )
    }
}
