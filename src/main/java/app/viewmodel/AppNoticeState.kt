/*
 * Two states for app notices: HasAppNotices carries a list and compares by that list's equality,
 * while NoAppNotices is one shared object.
 */
package app.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import jp.zenraren.android.player.model.AppNotice

interface AppNoticeState {
    @StabilityInferred(parameters = 0)
    class HasAppNotices(val appNoticeList: List<AppNotice>) : AppNoticeState {
        /**
         * The no-argument form yields an empty list, so a HasAppNotices can hold zero notices.
         */
        constructor() : this(emptyList())

        /**
         * Two instances are equal when their lists are equal, which matches hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is HasAppNotices) {
                return false
            }
            if (appNoticeList != other.appNoticeList) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = appNoticeList.hashCode()

        override fun toString(): String {
            return "HasAppNotices(appNoticeList=$appNoticeList)"
        }
    }

    @StabilityInferred(parameters = 0)
    object NoAppNotices : AppNoticeState
}
