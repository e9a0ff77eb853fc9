package jp.zenraren.android.player.dialog

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.navigation.NavController
import service.config.WebHost
import app.preferences.BuildChannel

class MurketNotLinkedDialogArgumentImpl(
    context: Context,
) : DialogArgument, PositiveButtonDialogArgument, HasNegativeButton, DialogMarker {

    // murket not linked error title
    override val title: String = context.getString(2131951840)
    override val message: String = context.getString(2131951811)
    // "link murket" button
    override val positiveLabel: String = context.getString(2131951780)

    /**
     * The settings are fetched on each press, not when the dialog is built, so a front environment
     * changed in the meantime is honoured.
     */
    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit =
        { ctx: Context, navController: NavController, _: DialogInterface, _: Int ->
            val settings = EntryPointAccessors.fromApplication(ctx, DialogDependencies::class.java).settings
            val frontEnv = settings.settingsRepository.getFrontEnvironment()
            val appEnvironment = settings.appEnvironment
            val builder = Uri.Builder()
            builder.scheme("https")
            // production builds always use the production host
            val domain = if (appEnvironment.isProduct()) {
                WebHost.PRODUCT.domain
            } else {
                // Outside production, the configured front environment picks the host. Both
                // develop channels map to the develop host, and any channel not listed also falls
                // back to it.
                when (frontEnv) {
                    BuildChannel.DEVELOP_API_1 -> WebHost.DEVELOP.domain
                    BuildChannel.DEVELOP -> WebHost.DEVELOP.domain
                    BuildChannel.STAGE -> WebHost.STAGE.domain
                    BuildChannel.PRODUCT -> WebHost.PRODUCT.domain
                    else -> WebHost.DEVELOP.domain
                }
            }
            builder.authority(domain)
            builder.appendEncodedPath("mplayer/logininfo.html")
            for ((key, value) in emptyList<Pair<String, String>>()) {
                // The finished URL goes into the url query parameter in encoded form, so its own
                // slashes and query stay one value. canBack is sent as the text "true".
                builder.appendQueryParameter(key, value)
            }
            val url = builder.build().toString()

            val canBack = true
            val uri = Uri.parse("zenraren://web").buildUpon()
                .appendQueryParameter("url", url)
                .appendQueryParameter("canBack", canBack.toString())
                .build()
            navController.navigate(uri)
        }

    // "close" button
    override val negativeLabel: String = context.getString(2131951775)
    /**
     * Close has an empty body, so pressing it does nothing beyond what the dialog itself does.
     */
    override val negativeListener = { _: Context, _: NavController, _: DialogInterface, _: Int -> }
}
