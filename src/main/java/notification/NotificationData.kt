package notification

/**
 * What a notification shows; the kind chooses the channel that NotificationHelper posts it on.
 */
sealed class NotificationData(val channel: NotificationChannelKind) {

    abstract val title: String
    abstract val text: String

    /** Work in progress (a library sync): ongoing, with an indeterminate progress bar. */
    data class Progress(override val title: String, override val text: String) :
        NotificationData(NotificationChannelKind.PROGRESS)

    /** A message to the user (a finished sync): dismissed when tapped. */
    data class NotificationContent(override val title: String, override val text: String) :
        NotificationData(NotificationChannelKind.INFORMATION)
}
