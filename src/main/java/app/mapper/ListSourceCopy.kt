/*
 * Wraps a ListSource and returns a new copied list on every read.
 */
package app.mapper

class ListSourceCopy(val source: ListSource): ListSource {
  override val items: ArrayList<Any> get() {
    val items = ArrayList<Any>()
    items.addAll(source.items)
    return items
  }
}
