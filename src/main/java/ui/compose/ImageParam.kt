package ui.compose

import java.io.File

/**
 * A thumbnail to load: the image file at [path], wanted at [width] x [height] pixels. Being a
 * File, the image loader reads it as one.
 */
class ImageParam(path: String, val width: Int, val height: Int) : File(path)
