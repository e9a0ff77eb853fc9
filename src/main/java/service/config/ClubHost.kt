/*
 * Gives each of three environments a fixed host name through a sealed hierarchy, so callers read
 * host without knowing which object they hold.
 */
package service.config

sealed class ClubHost {
    abstract val host: String

    object DevClubHost: ClubHost() {
        override val host: String
            get() = "members.dev.example"
    }
    object StgClubHost: ClubHost() {
        override val host: String
            get() = "members.stg.example"
    }

    object ProdClubHost: ClubHost() {
        override val host: String
            get() = "members.example"
    }

    companion object
}
