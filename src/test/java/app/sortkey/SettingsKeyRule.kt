package app.sortkey

import java.security.SecureRandom
import org.junit.rules.ExternalResource

/**
 * This machine's AES key and IV for the app's encrypted settings (README, "Settings this machine
 * supplies"), drawn fresh before each test and cleared after it.
 */
class SettingsKeyRule : ExternalResource() {
    private val settings = listOf(CryptoUtil.KEY_SETTING, CryptoUtil.IV_SETTING)

    override fun before() = settings.forEach {
        System.setProperty(it, ByteArray(16).also(SecureRandom()::nextBytes).joinToString("") { b -> "%02x".format(b) })
    }

    override fun after() = settings.forEach { System.clearProperty(it) }
}
