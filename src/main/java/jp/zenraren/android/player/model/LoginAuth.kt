/*
 * Groups the login state of four services as nested value classes, each with an isLogin flag and,
 * for three of them, a session key and account identifiers. Each class hand-writes equality,
 * hashing and text form over all its fields. They implement java.io.Serializable for Java object
 * serialization, and their internal constructors limit creation to this module.
 */
package jp.zenraren.android.player.model

import java.io.Serializable

/**
 * A plain namespace object with no state, holding only the nested types that LoginAuthStatus
 * combines.
 */
object LoginAuth {

    class DMusic internal constructor(
        val sessionKey: String,
        val acctId: String,
        val isLogin: Boolean
    ) : Serializable {

        /**
         * Two instances are equal only when the flag and both strings match; the same three fields
         * feed hashCode, so equal objects hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DMusic) return false

            if (isLogin != other.isLogin) return false
            if (sessionKey != other.sessionKey) return false
            if (acctId != other.acctId) return false

            return true
        }

        /**
         * Starts from 1 or 0 for the flag, then folds in each string with a multiply-by-31 step,
         * so field order affects the result.
         */
        override fun hashCode(): Int {
            var result = if (isLogin) 1 else 0
            result = 31 * result + sessionKey.hashCode()
            result = 31 * result + acctId.hashCode()
            return result
        }

        override fun toString(): String {
            return "DMusic(isLogin=$isLogin, sessionKey=$sessionKey, acctId=$acctId)"
        }
    }

    /**
     * Holds only the flag, so Murket(true) hashes to 1 and Murket(false) to 0, and any two with
     * the same flag are equal.
     */
    class Murket internal constructor(val isLogin: Boolean) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Murket) return false

            if (isLogin != other.isLogin) return false

            return true
        }

        override fun hashCode(): Int {
            return if (isLogin) 1 else 0
        }

        override fun toString(): String {
            return "Murket(isLogin=$isLogin)"
        }
    }

    /**
     * Same shape as DMusic, with aid in place of acctId; equality and hashing cover flag, session
     * key and aid.
     */
    class MusicStore internal constructor(
        val sessionKey: String,
        val aid: String,
        val isLogin: Boolean
    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MusicStore) return false

            if (isLogin != other.isLogin) return false
            if (sessionKey != other.sessionKey) return false
            if (aid != other.aid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = if (isLogin) 1 else 0
            result = 31 * result + sessionKey.hashCode()
            result = 31 * result + aid.hashCode()
            return result
        }

        override fun toString(): String {
            return "MusicStore(isLogin=$isLogin, sessionKey=$sessionKey, aid=$aid)"
        }
    }

    class Recochoku internal constructor(
        val sessionKey: String,
        val crid: String,
        val mailAddress: String,
        val isLogin: Boolean
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Recochoku) return false

            if (isLogin != other.isLogin) return false
            if (sessionKey != other.sessionKey) return false
            if (crid != other.crid) return false
            if (mailAddress != other.mailAddress) return false

            return true
        }

        /**
         * Hashes the flag first, then sessionKey, crid and mailAddress, adding one more
         * 31-multiply step than the other classes.
         */
        override fun hashCode(): Int {
            var result = if (isLogin) 1 else 0
            result = 31 * result + sessionKey.hashCode()
            result = 31 * result + crid.hashCode()
            result = 31 * result + mailAddress.hashCode()
            return result
        }

        override fun toString(): String {
            return "Recochoku(isLogin=$isLogin, sessionKey=$sessionKey, crid=$crid, mailAddress=$mailAddress)"
        }
    }
}
