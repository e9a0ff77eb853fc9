package app.util

import java.util.Collections

/** Takes the item at [from] out and puts it back at [to]; the items between shift by one. */
fun <T> MutableList<T>.move(from: Int, to: Int) {
    add(to, removeAt(from))
}

/** Exchanges the items at [from] and [to]. */
fun <T> MutableList<T>.swapItems(from: Int, to: Int) {
    Collections.swap(this, from, to)
}

fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
