/*
 * Runs one of three actions chosen by kind, casting payload and extra to the types that kind
 * expects, or throwing on a mismatch. Kind 0 stores new video dimensions on the player reached
 * through an ActionsLambda. Kind 1 hands an Exception to a c_2.a_2 payload. Any other kind
 * MD5-hashes a UTF-8 string and uploads it through a DigestUploader when the hash differs from the
 * uploader's digest.
 */
package app.task

import G0.ConsentSettings
import com.google.android.exoplayer2.audio.c_2
import com.google.firebase.crashlytics.internal.common.d_2
import s0.AppContext
import s0.AccountListComponent
import v0.DigestUploader
import L0.ErrorReporter
import e6.Charsets

class ActionTask(
    private val kind: Int,
    private val payload: Any?,
    private val extra: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val task = payload as ActionsLambda
                val player = task.playerListener.`this$0`
                val size = extra as VideoDimensions
                player.d0 = size
                player.l.f(25, d_2(size))
            }

            1 -> {
                val dispatcher = payload as c_2.a_2
                dispatcher.b.m(extra as Exception)
            }

            else -> {
                val text = payload as String
                val uploader = extra as DigestUploader
                // The whole upload step is skipped while ErrorReporter blocks DigestUploader.
                if (!ErrorReporter.isBlocked(DigestUploader::class.java)) {
                    try {
                        val bytes = text.toByteArray(Charsets.UTF_8)
                        val hash = ConsentSettings.hashBytes("MD5", bytes)
                        val token = AccountListComponent.CallableKind.current()
                        // Upload only when the digest changed since the last upload
                        if (hash == null || hash != uploader.digest) {
                            uploader.upload(DigestUploader.Requests.build(text, token, AppContext.current()), hash)
                        }
                    } catch (th: Throwable) {
                        // Any throwable from hashing, building or uploading is passed to
                        // ErrorReporter instead of escaping run.
                        ErrorReporter.handle(DigestUploader::class.java, th)
                    }
                }
            }
        }
    }
}
