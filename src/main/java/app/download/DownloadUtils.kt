/*
 * Holds argument and serialization checks, plus totals of play time and file size over content
 * lists.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Zero passes; only values below zero throw IllegalArgumentException.
 */
fun requireNonNegative(value: Int, name: String) {
    if (value < 0) {
        throw IllegalArgumentException("$name cannot be negative but was: $value")
    }
}

fun throwMissingFields(seen: Int, others: Int, descriptor: SerialDescriptor) {
    val missingFields = ArrayList<String>()
    // Bits set in others but not in seen mark the missing elements. For example, seen 0b101 and
    // others 0b111 give 0b010, so only element 1 is reported.
    var unmarked = seen.inv() and others
    // Checks all 32 bit positions, with the lowest bit as element 0. The unsigned shift keeps the
    // sign bit from refilling.
    for (i in 0..31) {
        if ((unmarked and 1) != 0) {
            missingFields.add(descriptor.getElementName(i))
        }
        unmarked = unmarked ushr 1
    }
    val serialName = descriptor.serialName
    // One missing name gives a singular message; two or more give the list form.
    val missingFieldsMessage = if (missingFields.size == 1) {
        "Field '${missingFields[0]}' is required for type with serial name '$serialName', but it was missing"
    } else {
        "Fields $missingFields are required for type with serial name '$serialName', but they were missing"
    }
    // Always throws, so a call never returns normally.
    throw MissingFieldException(missingFields, missingFieldsMessage, null)
}

/**
 * Sums durationMs for music and video items. Images and other types add 0, and an empty list gives
 * 0.
 */
fun totalPlayTime(list: ArrayList<Contents>): Long {
    var total = 0L
    for (content in list) {
        total += when (content) {
            is RightsMusic -> content.durationMs
            is RightsVideo -> content.durationMs
            else -> 0L
        }
    }
    return total
}

/**
 * Sums fileSize over the three rights types and counts other types as 0, using the same per-type
 * sizing as requestDownload.
 */
fun totalFileSize(list: ArrayList<Contents>): Long {
    var total = 0L
    for (content in list) {
        total += when (content) {
            is RightsMusic -> content.fileSize
            is RightsVideo -> content.fileSize
            is RightsImage -> content.fileSize
            else -> 0L
        }
    }
    return total
}
