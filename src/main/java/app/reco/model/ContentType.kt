/*
 * The two kinds of content a RecoImage can carry: image or PDF.
 */
package app.reco.model

enum class ContentType {
    Image,
    Pdf
}
