/*
 * Orders notices by dateSortKey, newest first, with notices lacking a key placed before all
 * others.
 */
package app.notice.list

import java.util.Comparator

class NoticeDateComparator :
    Comparator<NoticeListItem> {
    override fun compare(o1: NoticeListItem, o2: NoticeListItem): Int {
        val date1 = o1.dateSortKey
        if (date1 == null) {
            return if (o2.dateSortKey == null) 0 else -1
        }
        val date2 = o2.dateSortKey
        if (date2 == null) {
            return 1
        }
        // Comparing date2 to date1 reverses the natural order.
        return date2.compareTo(other = date1)
    }
}
