/*
 * Supplies WorkManager with the injected worker factory and registers notification channels at
 * startup. On Oreo and later it first creates the low-importance player control channel. It then
 * creates one channel per NotificationChannelKind entry, setting a description only when the kind
 * has one.
 */
package jp.zenraren.android.player

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.di3.InjectingApplication
import javax.inject.Inject
import notification.NotificationChannelKind
import com.google.android.exoplayer2.util.Util

/**
 * アプリケーションクラス
 *
 * アプリケーション全体のライフサイクルを管理し、各種コンポーネントの初期化を行う
 */

@StabilityInferred(parameters = 0)
class SalePlayerApplication : InjectingApplication(), Configuration.Provider {

  @Inject
  lateinit var workerFactory: HiltWorkerFactory

  /**
   * Built on each read; because workerFactory is lateinit, reading this before injection throws
   * UninitializedPropertyAccessException.
   */
  override val workManagerConfiguration: Configuration
    get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

  override fun onCreate() {
    // Runs the base class setup before any channel is created.
    super.onCreate()

    // Android 8.0(Oreo)以上で通知チャンネルを作成
    if (Util.SDK_INT >= Build.VERSION_CODES.O) {
      // プレイヤーコントロール用の通知チャンネルを作成
      val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      val channel = NotificationChannel(
        "channel_id_player_control", // チャンネルID
        getString(R.string.player_control_channel_title), // チャンネル名
        NotificationManager.IMPORTANCE_LOW // 重要度: 低(通知音なし)
      )
      channel.description = getString(R.string.player_control_channel_description) // チャンネル説明
      notificationManager.createNotificationChannel(channel)
    }

    // 各通知チャンネルを作成
    val context = applicationContext
    NotificationChannelKind.values().forEach { kind ->
      val channel = NotificationChannel(
        kind.id, // チャンネルID
        context.getString(kind.nameRes), // チャンネル名
        kind.importance // 重要度
      )
      kind.descriptionRes?.let {
        channel.description = context.getString(it) // チャンネル説明
      }
      val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // Creating a channel whose ID already exists updates its name and description instead of
      // adding another, so repeating this on every launch adds no duplicates.
      notificationManager.createNotificationChannel(channel)
    }
  }

  companion object
}
