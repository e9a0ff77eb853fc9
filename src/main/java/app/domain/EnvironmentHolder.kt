/*
 * Holds the app environment and the preference storage so both arrive as one injected dependency.
 */
package app.domain

import app.repository.PreferenceStorage
import javax.inject.Inject
import jp.zenraren.android.player.model.AppEnvironment

class EnvironmentHolder @Inject constructor(val appEnvironment: AppEnvironment, val settingsStore: PreferenceStorage)
