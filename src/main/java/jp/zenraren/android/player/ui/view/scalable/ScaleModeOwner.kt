/*
 * Gives scalable views a shared isZoom check, which is true only while scaleMode is ZOOM.
 */
package jp.zenraren.android.player.ui.view.scalable

import app.pdf.TouchMode

/**
 * タッチモードを考慮してスケールを実行するビュー.
 *
 */
interface ScaleModeOwner {

    val scaleMode: TouchMode

    fun isZoom(): Boolean = this.scaleMode == TouchMode.ZOOM

    companion object
}
