package app.network

/**
 * ストア向けのヘッダー（基本ヘッダーそのもの）
 */
class StoreRequestHeaderBuilder(
    private val baseRequestHeaderBuilder: RequestHeaderBuilder
) : RequestHeaderBuilder by baseRequestHeaderBuilder
