package app.domain

import app.ui.callbacks.WebLoginHandler
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import javax.inject.Inject
import jp.zenraren.android.player.model.Result
import logging.Logger

/**
 * The web screen's Facebook login callback: hands a failed login to [session].
 * environmentHolder is only a constructor parameter and is not stored; session is kept.
 */
class PlayCountedParamsFactory @Inject constructor(
	environmentHolder: EnvironmentHolder,
	val session: WebLoginHandler,
) : FacebookCallback<LoginResult> {

	override fun onSuccess(result: LoginResult) {
		Logger.d("Facebook login succeeded")
	}

	override fun onCancel() {
		Logger.d("Facebook login cancelled")
	}

	override fun onError(error: FacebookException) {
		session(Result.Error(error))
	}
}
