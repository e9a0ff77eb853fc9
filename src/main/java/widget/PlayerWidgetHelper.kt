package widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import jp.zenraren.android.player.service.PlayerService

/**
 * Makes the pending intents of the player widget: a tap on the track opens the app, and each
 * transport button sends its action to [PlayerService].
 */
class PlayerWidgetHelper(private val context: Context) {

    fun createPendingIntent(context: Context, appWidgetId: Int): PendingIntent? {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        return PendingIntent.getActivity(
            context,
            appWidgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    fun createActionIntent(context: Context, appWidgetId: Int, action: String): PendingIntent {
        val intent = Intent(context, PlayerService::class.java).setAction(action)
        // Each action gets its own request code, so the three buttons keep their own intents.
        val requestCode = 31 * appWidgetId + action.hashCode()
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, requestCode, intent, flags)
        } else {
            PendingIntent.getService(context, requestCode, intent, flags)
        }
    }
}
