package app.sortkey

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * 端末のメディア (音楽・動画・画像) を読み書きするのに要る権限と、その確認。
 *
 * Android 13 (API 33) 以降はメディアごとの READ_MEDIA_*、それより前は外部ストレージの権限を使う。
 * 権限の一覧は呼び出し側ごとに別の名前で読まれるが、同じ一覧を指す。
 */
object StoragePermissions {

    /** QR 読み取りのカメラ権限 */
    const val permission: String = Manifest.permission.CAMERA

    /** 音楽を読むための権限 */
    val mediaAudio: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /** 動画を読むための権限 */
    val videoPermissions: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /** 音楽・動画・画像を読むための権限 */
    val mediaPermissions: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /**
     * ライブラリの読み込みとダウンロードに要る権限。Android 9 以前は書き込み権限も要る。
     */
    val requiredPermissions: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaPermissions
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    /** Android 13 以降で別に求める通知の権限 */
    val tiramisuPermissions: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            emptyList()
        }

    /** ストレージ権限の要求から外してよい通知の権限 */
    val unnecessaryNotificationPermissions: List<String> = tiramisuPermissions

    val permissions: List<String> get() = requiredPermissions
    val PERMISSIONS: List<String> get() = requiredPermissions
    val storagePermissions: List<String> get() = requiredPermissions
    val all: List<String> get() = requiredPermissions
    val mediaAudioPermissions: List<String> get() = mediaAudio
    val audio: List<String> get() = mediaAudio
    val audioPermissions: List<String> get() = mediaAudio

    /** 権限が与えられているか */
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** 一覧の権限がすべて与えられているか */
    fun hasPermissions(context: Context, permissions: List<String>): Boolean =
        permissions.all { hasPermission(context, it) }

    fun hasAll(context: Context, permissions: List<String>): Boolean = hasPermissions(context, permissions)

    fun allGranted(context: Context, permissions: List<String>): Boolean = hasPermissions(context, permissions)

    fun isGranted(context: Context, permissions: List<String>): Boolean = hasPermissions(context, permissions)
}
