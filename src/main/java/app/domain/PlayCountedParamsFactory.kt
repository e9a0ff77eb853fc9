package app.domain

import app.ui.callbacks.WebLoginHandler
import javax.inject.Inject

/**
 * environmentHolder is only a constructor parameter and is not stored; session is kept.
 */
class PlayCountedParamsFactory @Inject constructor(
	environmentHolder: EnvironmentHolder,
	val session: WebLoginHandler,
)
