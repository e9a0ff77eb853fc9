/*
 * With no @Json annotations, each JSON key must match its property name exactly.
 */
package jp.zenraren.android.player.data.api.response

data class AppNoticeResponse (
    val id: Long,
    val title: String,
    val text: String,
    val startDatetime: String,
    val endDatetime: String
): HttpResponse
