/*
 * Singleton BuildChannel callback that accepts any channel and does nothing with it.
 */
package ui.compose

import app.preferences.BuildChannel

object IgnoreArgConsumer: (BuildChannel) -> Unit{
    override fun invoke(channel: BuildChannel) {}
}
