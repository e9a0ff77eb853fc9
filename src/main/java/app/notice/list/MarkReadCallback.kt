/*
 * On a response, logs the id of each unread notice when the JSON reports success. Responses
 * carrying an error are ignored.
 */
package app.notice.list

import api.AppNoticeState
import api.ArtistItem.PrefKey
import logging.Logger
import org.json.JSONException

class MarkReadCallback(unreadNotices: ArrayList<NoticeListItem>) :
    PrefKey<AppNoticeState> {
    val unreadNotices: ArrayList<NoticeListItem> = unreadNotices


    override fun onResponse(appNoticeState: AppNoticeState) {
        try {
            if (appNoticeState.error != null) {
                return
            }
            // A null JSON counts as not successful, and a JSONException is caught so the callback
            // does not throw.
            if (appNoticeState.json?.getBoolean("success") == true
            ) {
                for (unreadNotice in unreadNotices) {
                    Logger.log(unreadNotice.noticeId)
                }
            }
        } catch (_: JSONException) {
        }
    }
}
