/*
 * Implements three callbacks: a frame-id matcher, a cursor test that is true when the cursor has
 * any rows, and a listener event that does nothing. Its companion adds a hash-combining step and a
 * builder append.
 */
package cursor.filter

import analytics.PlaybackListener
import android.database.Cursor
import events.ListenerList
import kotlin.jvm.internal.L_2
import metadata.CommandFilter
import persistence.LocalStore

class CursorHelper : CommandFilter.Matcher, LocalStore.Transform<Cursor, Boolean>,
    ListenerList.Event<PlaybackListener> {
    /** Matches the `COMM` and `MLLT` ids; for major version 2 only the first three characters are compared. */
    override fun isCommandMatch(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // For example, with majorVersion 2, the ids C, O, M followed by any fourth value match.
        return id0 == 'C'.code && id1 == 'O'.code && id2 == 'M'.code && (id3 == 'M'.code || majorVersion == 2) || id0 == 'M'.code && id1 == 'L'.code && id2 == 'L'.code && (id3 == 'T'.code || majorVersion == 2)
    }

    override fun apply(cursor: Cursor): Boolean {
        return cursor.count > 0
    }

    override fun invoke(listener: PlaybackListener) {
    }

    companion object {
        /**
         * For example, seed 3, prime 31 and true give (1231 + 3) * 31 = 38254.
         */
        @JvmStatic
        fun combineHash(seed: Int, prime: Int, value: Boolean): Int = (value.hashCode() + seed) * prime

        /**
         * Returns the builder's whole contents after the append, so any text already in it is
         * included.
         */
        @JvmStatic
        fun appendClassName(reflection: L_2, type: Class<*>, builder: StringBuilder): String {
            builder.append(reflection.b(type))
            return builder.toString()
        }
    }
}
