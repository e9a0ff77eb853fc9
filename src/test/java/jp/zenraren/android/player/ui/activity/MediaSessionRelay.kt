package jp.zenraren.android.player.ui.activity

import android.content.pm.ParceledListSlice
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.ParcelableListBinder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteCallbackList
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import java.lang.reflect.Field
import java.lang.reflect.Proxy

/**
 * The host's part: Android's media session service, which Robolectric's drops (its session and
 * controller binders answer nothing). Over [session], what a controller sends (transport controls,
 * custom actions, commands) reaches the session's callback, with the caller's pid and uid as the
 * system service adds them; and what the session publishes (metadata, queue, its title, extras,
 * events, its end) reaches its controllers' callbacks on their looper. The session's playback state
 * reaches them already, through the session's own binder that a controller in this process holds.
 */
fun relayMediaSession(session: MediaSessionCompat) {
    val framework = session.mediaSession as MediaSession
    val sessionCallback = field(MediaSession::class.java, "mCbStub").get(framework)
    val main = Handler(Looper.getMainLooper())
    // What the service keeps of the session, for the controllers that ask.
    var queue: List<MediaSession.QueueItem>? = null
    var queueTitle: CharSequence? = null

    // The controllers of this session: each in-process controller registers its callback with the session's own binder.
    val impl = field(MediaSessionCompat::class.java, "mImpl").get(session)
    val controllers = field(impl.javaClass, "mExtraControllerCallbacks").get(impl) as RemoteCallbackList<*>
    fun publish(deliver: (MediaController.Callback) -> Unit) = main.post {
        val callbacks = (0 until controllers.beginBroadcast()).mapNotNull { index ->
            val stub = controllers.getBroadcastItem(index)
            (field(stub.javaClass, "mCallback").get(stub) as java.lang.ref.WeakReference<*>).get() as MediaControllerCompat.Callback?
        }
        controllers.finishBroadcast()
        callbacks.forEach { deliver(field(MediaControllerCompat.Callback::class.java, "mCallbackFwk").get(it) as MediaController.Callback) }
    }

    // Controller to session: the token's binder, which every controller made from the token holds.
    val token = framework.sessionToken
    val tokenBinder = field(MediaSession.Token::class.java, "mBinder")
    val controllerBinder = tokenBinder.get(token)
    val renamed = mapOf("sendCommand" to "onCommand", "sendCustomAction" to "onCustomAction", "skipToQueueItem" to "onSkipToTrack")
    val relay = Proxy.newProxyInstance(ISessionController::class.java.classLoader, arrayOf(ISessionController::class.java)) { _, method, args ->
        val name = renamed[method.name] ?: ("on" + method.name.replaceFirstChar(Char::uppercase))
        val command = sessionCallback.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == (args?.size ?: 0) + 2 }
        when {
            method.name == "getQueue" -> queue?.let(::ParceledListSlice)
            method.name == "getQueueTitle" -> queueTitle
            // The caller's package, then its pid and uid, then the command's own arguments.
            command != null -> command.invoke(sessionCallback, args!![0], android.os.Process.myPid(), android.os.Process.myUid(), *args.drop(1).toTypedArray())
            else -> method.invoke(controllerBinder, *(args ?: emptyArray()))
        }
    }
    tokenBinder.set(token, relay)
    // The session's own controllers, made of the token before.
    val controllerSessionBinder = field(MediaController::class.java, "mSessionBinder")
    controllerSessionBinder.set(framework.controller, relay)
    controllerSessionBinder.set(session.controller.mediaController, relay)

    // Session to controllers: the session's binder to the service.
    val sessionBinder = field(MediaSession::class.java, "mBinder")
    val service = sessionBinder.get(framework)
    sessionBinder.set(framework, Proxy.newProxyInstance(ISession::class.java.classLoader, arrayOf(ISession::class.java)) { _, method, args ->
        when (method.name) {
            "setMetadata" -> publish { it.onMetadataChanged(args[0] as MediaMetadata?) }
            "setQueueTitle" -> (args[0] as CharSequence?).let { title -> queueTitle = title; publish { it.onQueueTitleChanged(title) } }
            "setExtras" -> publish { it.onExtrasChanged(args[0] as Bundle?) }
            "sendEvent" -> publish { it.onSessionEvent(args[0] as String, args[1] as Bundle?) }
            "destroySession" -> publish { it.onSessionDestroyed() }
            "resetQueue" -> { queue = null; publish { it.onQueueChanged(null) } }
            // The queue comes in chunks through a binder of the service's, which takes the whole list.
            "getBinderForSetQueue" -> return@newProxyInstance ParcelableListBinder(MediaSession.QueueItem::class.java) { items ->
                queue = items
                publish { it.onQueueChanged(items) }
            }
        }
        method.invoke(service, *(args ?: emptyArray()))
    })
}

private fun field(type: Class<*>, name: String): Field =
    generateSequence(type) { it.superclass }.firstNotNullOf { runCatching { it.getDeclaredField(name) }.getOrNull() }
        .apply { isAccessible = true }
