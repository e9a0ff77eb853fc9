package app.repository

import java.util.Locale

/**
 * The device's language settings, read afresh on each call.
 */
class LocaleRepository {
    /** The country of the default locale, such as "JP"; empty when the locale names none. */
    fun getCountryCode(): String = Locale.getDefault().country
}
