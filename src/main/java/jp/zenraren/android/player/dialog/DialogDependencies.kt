/*
 * Bundles the content URL provider and the event channels that dialogs need.
 */
package jp.zenraren.android.player.dialog

import app.domain.ContentUrlProvider

interface DialogDependencies {
    val settings: ContentUrlProvider
    val handler: DialogEventChannels
}
