/*
 * Reads player settings from PreferenceStorage: the stored sound-quality and audio-quality values,
 * and whether a time given in seconds has passed.
 */
package app.domain

import app.preferences.AudioQuality
import app.preferences.SoundQuality
import app.repository.PreferenceStorage
import jp.zenraren.android.player.model.AppEnvironment

class PlayerSettingsProvider(
  val environment: AppEnvironment,
  val settingsRepository: PreferenceStorage,
) {
  fun isTimeReached(period: Long): Boolean {
    val now =
      if (environment.isDevelop() && settingsRepository.isStoredActive()) {
        settingsRepository.getStoredTimestamp()
      } else {
        System.currentTimeMillis()
      }
    return period * 1000 <= now
  }

  val displaySettings: SoundQuality
    get() = settingsRepository.getStoredQualityLevel().value

  val playbackSettings: AudioQuality
    get() = settingsRepository.getStoredState().value
}
