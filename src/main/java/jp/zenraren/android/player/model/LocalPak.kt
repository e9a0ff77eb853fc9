/*
 * Declares the pack id, album reading and album id that every local pack exposes.
 */
package jp.zenraren.android.player.model

/**
 * ローカルのパックの共通インターフェース。
 */
interface LocalPak {
    val pakId: String

    val albumReading: String

    val albumId: Long

    companion object
}
