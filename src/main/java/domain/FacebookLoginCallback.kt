package domain

import app.domain.EnvironmentHolder
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import jp.zenraren.android.player.data.api.response.FacebookUserDataResponse
import jp.zenraren.android.player.model.Result

/**
 * The Facebook login of the web screen: its outcome goes to [onResult] (WebLoginHandler, which
 * posts the user's social id and mail address to the club host). A cancelled login reports nothing.
 */
class FacebookLoginCallback(
    private val environmentHolder: EnvironmentHolder,
    private val onResult: (Result<FacebookUserDataResponse>) -> Unit,
) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        // The user's id and mail address come from the Graph API, which the sign-in stand-in
        // does not serve, so a login that succeeds still cannot hand them on.
        onResult(Result.Error(FacebookException("Facebook user data is not available")))
    }

    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        onResult(Result.Error(error))
    }
}
