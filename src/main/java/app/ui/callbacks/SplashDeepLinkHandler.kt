/*
 * Sends a callback argument one of two ways, chosen by kind. Kind 0 casts the target to
 * CloudRightsVideoViewModel and downloads the argument as Contents. Any other kind casts the
 * target to SplashFragment and routes the intent that launched its activity, checking data,
 * action, host and path in that order. Unmatched cases fall back to openMainActivity.
 */
package app.ui.callbacks

import android.content.Intent
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import app.download.CloudRightsVideoViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.fragment.SplashFragment
import service.config.WebHost

class SplashDeepLinkHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (target as CloudRightsVideoViewModel).downloadContents("download_murket", p1 as Contents)
            else -> {
                val fragment = target as SplashFragment
                val intent = fragment.activity?.intent
                val uri = intent?.data
                val action = intent?.action
                if (uri != null) {
                    if (action == Intent.ACTION_VIEW) {
                        val host = uri.host
                        // A host equal to the data link key opens the registration screen through
                        // a MainActivity task stack built from nav_main. It carries the code query
                        // parameter as zenrarenCode, which is null when the parameter is absent.
                        if (host == fragment.getString(R.string.data_link_key)) {
                            NavDeepLinkBuilder(fragment.requireContext())
                                .setComponentName(MainActivity::class.java)
                                .setGraph(R.navigation.nav_main)
                                .setDestination(R.id.registerFragment)
                                .setArguments(bundleOf("zenrarenCode" to uri.getQueryParameter("code")))
                                .createTaskStackBuilder()
                                .startActivities()
                        } else if (TextUtils.equals("product", "develop").let { if (it) uri.host == fragment.getString(R.string.develop_host_name) else uri.host == fragment.getString(R.string.product_host_name) }) {
                            // This branch runs when the host matches product_host_name. The
                            // comparison of two different literal strings above is always false,
                            // so develop_host_name is never the one checked.
                            when (uri.path) {
                                fragment.getString(R.string.retation) -> fragment.startDeepLinkTaskStack()
                                fragment.getString(R.string.contents) -> fragment.handleDeepLinkMail(uri)
                                else -> fragment.openMainActivity()
                            }
                        } else {
                            // Other hosts are looked up among the WebHost domains. A known domain
                            // gets the same path dispatch as the product host, and an unknown one
                            // goes to the main activity.
                            val hostInfo = WebHost.values().find { it.domain == uri.host }
                            if (hostInfo != null) {
                                when (uri.path) {
                                    fragment.getString(R.string.retation) -> fragment.startDeepLinkTaskStack()
                                    fragment.getString(R.string.contents) -> fragment.handleDeepLinkMail(uri)
                                    else -> fragment.openMainActivity()
                                }
                            } else {
                                fragment.openMainActivity()
                            }
                        }
                    } else if (action == Intent.ACTION_MAIN) {
                        // A MAIN intent that carries data skips the host checks and starts the
                        // deep-link task stack directly.
                        fragment.startDeepLinkTaskStack()
                    } else {
                        fragment.openMainActivity()
                    }
                } else {
                    fragment.openMainActivity()
                }
            }
        }
    }
}
