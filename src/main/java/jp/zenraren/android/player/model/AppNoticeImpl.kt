/*
 * Notice data class whose private id and end time still take part in equals and hashCode.
 */
package jp.zenraren.android.player.model

import java.util.Date

data class AppNoticeImpl(
    private val id: Long,
    override val title: String,
    override val text: String,
    override val startDatetime: Date,
    private val endDatetime: Date,
    override val isNew: Boolean,
) : AppNotice
