/*
 * Declares an empty interface with no members, usable only as a marker type.
 */
package jp.zenraren.android.player.data.api.response

interface HttpResponse
