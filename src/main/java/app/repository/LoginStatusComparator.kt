package app.repository

import android.text.TextUtils
import jp.zenraren.android.player.model.LoginAuthStatus

// Two login states count as equal only when both exist and their music store flag and id match.
internal val LoginStatusComparator = fun(older: LoginAuthStatus?, newer: LoginAuthStatus?): Boolean {
    // A null state on either side never matches, so it always counts as a change.
    return if (older == null || newer == null) {
        false
    } else {
        older.musicStore.isLogin == newer.musicStore.isLogin
                && TextUtils.equals(older.musicStore.aid, newer.musicStore.aid)
    }
}
