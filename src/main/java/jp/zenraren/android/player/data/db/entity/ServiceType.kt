/*
 * Service names, each paired with the lowercase string kept in value.
 */
package jp.zenraren.android.player.data.db.entity

enum class ServiceType(val value: String) {
    Recochoku("recochoku"),
    MusicStore("musicstore"),
    ZenraRen("zenraren"),
}
