/*
 * Marker subtype of CloudService that adds no members of its own.
 */
package jp.zenraren.android.player.model

interface ZenraRenPak : CloudService
