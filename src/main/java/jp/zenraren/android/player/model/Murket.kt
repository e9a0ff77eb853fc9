package jp.zenraren.android.player.model

/**
 * Marker type that adds no members beyond CloudService.
 */
interface Murket : CloudService
