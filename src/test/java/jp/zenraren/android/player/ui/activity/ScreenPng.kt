package jp.zenraren.android.player.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

/**
 * Draws [root] (a window's decor view) to target/screens/[name].png, to be looked at. Under
 * Robolectric's native graphics; drawn after a test's last tap on the bottom navigation, whose
 * next tap a drawing would swallow.
 */
fun drawPng(root: View, name: String) {
    val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screens").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
