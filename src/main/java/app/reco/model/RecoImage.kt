/*
 * Holds an optional URI, a description and a ContentType; equality compares all three.
 */
package app.reco.model

import android.net.Uri

data class RecoImage(val uri: Uri?, val description: String, val contentType: ContentType)
