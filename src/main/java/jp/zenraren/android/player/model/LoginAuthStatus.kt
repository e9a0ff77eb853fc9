/*
 * Bundles one login record per service into a single value whose equality, hash and text form are
 * delegated to the four nested records.
 */
package jp.zenraren.android.player.model

class LoginAuthStatus internal constructor(
    val recochoku: LoginAuth.Recochoku,
    val murket: LoginAuth.Murket,
    val dMusic: LoginAuth.DMusic,
    val musicStore: LoginAuth.MusicStore,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginAuthStatus) return false

        if (this.recochoku != other.recochoku) return false
        if (this.murket != other.murket) return false
        if (this.dMusic != other.dMusic) return false
        if (this.musicStore != other.musicStore) return false

        return true
    }

    /**
     * Uses the same field order as equals, so two equal statuses always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = recochoku.hashCode()
        result = 31 * result + murket.hashCode()
        result = 31 * result + dMusic.hashCode()
        result = 31 * result + musicStore.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginAuthStatus(recochoku=$recochoku, murket=$murket, dMusic=$dMusic, musicStore=$musicStore)"
    }
}
