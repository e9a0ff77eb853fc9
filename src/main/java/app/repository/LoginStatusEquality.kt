/*
 * Compares two login statuses by state code and auth id alone.
 */
package app.repository

import android.text.TextUtils
import jp.zenraren.android.player.model.LoginAuthStatus

object LoginStatusEquality : Function2<LoginAuthStatus?, LoginAuthStatus?, Boolean> {
    override fun invoke(a: LoginAuthStatus?, b: LoginAuthStatus?): Boolean {
        // Null on either side, even both, counts as unequal.
        if (a == null || b == null) return false
        return a.state.code == b.state.code &&
            TextUtils.equals(a.auth.id, b.auth.id)
    }
}
