package app.player.ui

/**
 * Tag for TextOrUrlString that marks its string as text or URL.
 */
enum class TextOrUrlType {
  TEXT,
  URL
}
