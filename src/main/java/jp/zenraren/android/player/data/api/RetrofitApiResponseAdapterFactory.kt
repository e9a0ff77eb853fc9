/*
 * Lets Retrofit service methods return Call<RetrofitApiResponse<Foo>>. get checks the declared
 * return type in two steps, first the outer Call and then the RetrofitApiResponse inside it, and
 * takes Foo as the success body type. It pairs Foo with an ErrorResponse converter from the same
 * Retrofit instance and the network-state helper to build the adapter.
 */
package jp.zenraren.android.player.data.api

import app.network2.NetworkQuery
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody

/**
 * Retrofit service method のレスポンス型として [RetrofitApiResponse] をサポートするアダプタファクトリクラス。
 */
class RetrofitApiResponseAdapterFactory(
    private val connectivityHelper: NetworkQuery
) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other call adapter factories for this method.
        if (getRawType(returnType) != Call::class.java) return null

        check(returnType is ParameterizedType) {
            "return type must be parameterized as Call<RetrofitApiResponse<<Foo>> or Call<RetrofitApiResponse<out Foo>>"
        }

        // getParameterUpperBound strips wildcards, so for Call<RetrofitApiResponse<out User>> this
        // yields RetrofitApiResponse<User>-like type and the next step yields User.
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != RetrofitApiResponse::class.java) return null

        check(responseType is ParameterizedType) {
            "Response must be parameterized as RetrofitApiResponse<Foo> or RetrofitApiResponse<out Foo>"
        }

        val successBodyType = getParameterUpperBound(0, responseType)
        val errorConverter: Converter<ResponseBody, ErrorResponse> =
            retrofit.responseBodyConverter(ErrorResponse::class.java, annotations)

        return RetrofitApiResponseAdapter<Any>(connectivityHelper, successBodyType, errorConverter)
    }

}
