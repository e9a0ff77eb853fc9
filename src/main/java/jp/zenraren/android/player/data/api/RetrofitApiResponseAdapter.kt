/*
 * Adapts Retrofit calls whose declared body type is S into calls yielding RetrofitApiResponse<S>,
 * handing each call to RetrofitApiResponseCall with the connectivity helper and error converter.
 */
package jp.zenraren.android.player.data.api

import app.network2.NetworkQuery
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import java.lang.reflect.Type

class RetrofitApiResponseAdapter<S>(
    private val connectivityHelper: NetworkQuery,
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>
) : CallAdapter<S, Call<RetrofitApiResponse<S>>> {

    /**
     * Retrofit picks its body converter from this type, so it is the inner success type, not the
     * wrapper.
     */
    override fun responseType(): Type = successType

    override fun adapt(call: Call<S>): Call<RetrofitApiResponse<S>> =
        RetrofitApiResponseCall(connectivityHelper, call, errorConverter)
}
