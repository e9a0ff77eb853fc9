package app.network

/**
 * API サーバ向けのヘッダー（基本ヘッダーそのもの）
 */
class ApiRequestHeaderBuilder(
    private val baseRequestHeaderBuilder: RequestHeaderBuilder
) : RequestHeaderBuilder by baseRequestHeaderBuilder
