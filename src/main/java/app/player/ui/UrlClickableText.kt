/*
 * Renders text with embedded http or https URLs as tappable links. A regex scan splits the text,
 * in order, into plain-text and URL segments. These are appended to an AnnotatedString, and each
 * URL is drawn bold in the theme color and tagged with a "URL" annotation that holds the URL text.
 * On a click, the annotation at the tapped offset is opened with the platform URI handler.
 */
package app.player.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

@Composable
fun clickableUrlText(
                           text: String,
                           style: TextStyle,
                           modifier: Modifier) {

  //URL正規表現
  val regexString = "https?://[a-zA-Z\\d!\\?/+\\-_~=;.,*&@#$%()'\\[\\]]+"
  val pattern = Regex(
    regexString,
    setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
  )
  //分割データを格納するリスト(表示テキストとURLの別)
  val dispStrList = mutableListOf<TextOrUrlString>()
  //対象テキストから
  var pos = 0
  // Each pass searches from pos for the next URL and stores the text before it and the URL itself
  // as separate segments; it stops when no match remains.
  while (true) {
    //URL対象文字列を抽出
    val finder = pattern.find(text, pos)
    //URL対象文字列が無い場合、プレーンテキストだけの場合
    if (finder == null) {
      //対象テキストの「最後のURL文字列以降」の表示文字列を格納
      if (pos < text.length) {
        dispStrList.add(
          TextOrUrlString(
            TextOrUrlType.TEXT,
            text.substring(pos)
          )
        )
      }
      break
    }
    if (finder.range.first != 0) {
      dispStrList.add(
        TextOrUrlString(TextOrUrlType.TEXT,
          text.substring(pos, finder.range.first))
      )
    }
    // Moves pos just past the match, so a URL at 6..20 sets pos to 21 and the next search starts
    // after it.
    pos = finder.range.last + 1
    dispStrList.add(
      TextOrUrlString(TextOrUrlType.URL,
        finder.value)
    )
  }

  val linkColor = colorResource(id = R.color.main_theme_color)
  var dispBuilder = AnnotatedString.Builder()
  for (item in dispStrList) {
    when(item.type) {
      TextOrUrlType.TEXT -> dispBuilder.append(item.text)
      TextOrUrlType.URL -> {
        // The annotation spans exactly the appended URL and is closed by pop, so a click lookup at
        // any offset inside the link returns that URL.
        dispBuilder.pushStringAnnotation("URL", item.text)
        dispBuilder.withStyle(
          style = SpanStyle(
            color = linkColor,
            fontWeight = FontWeight.Bold,
          )
        ) {
          append(item.text)
        }
        dispBuilder.pop()
      }
    }
  }
  val annotatedText = dispBuilder.toAnnotatedString()

  val uriHandler = AndroidUriHandler(LocalContext.current)
  ClickableText(
    text = annotatedText,
    style = style,
    modifier = modifier
  ) { offset ->
    annotatedText.getStringAnnotations(
      tag = "URL", start = offset, end = offset
    ).firstOrNull()?.let {
      if (it.tag == "URL") {
        uriHandler.openUri(it.item)
      }
    }
  }
}
