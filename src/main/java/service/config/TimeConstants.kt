/*
 * Exposes minute and second lengths in milliseconds; @JvmField lets Java read them as static
 * fields.
 */
package service.config

import java.util.concurrent.TimeUnit

object TimeConstants {
    @JvmField
    val ONE_MINUTE_MILLIS: Long = TimeUnit.MINUTES.toMillis(1)

    @JvmField
    val ONE_SECOND_MILLIS: Long = TimeUnit.SECONDS.toMillis(1)
}
