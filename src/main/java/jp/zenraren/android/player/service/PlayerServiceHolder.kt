package jp.zenraren.android.player.service

/**
 * Keeps only the service reference and exposes no members.
 */
class PlayerServiceHolder(
    private val service: PlayerService,
)
