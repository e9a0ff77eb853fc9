package app.network

/**
 * API リクエストに付けるヘッダーを組み立てる
 */
interface RequestHeaderBuilder {

    /**
     * Header names to values, built anew for each request.
     */
    suspend fun headers(): Map<String, String>
}
