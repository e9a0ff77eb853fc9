package jp.zenraren.android.player.model

/**
 * レコチョク
 */
interface Recochoku : CloudService
