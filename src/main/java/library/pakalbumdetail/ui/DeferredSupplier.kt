/*
 * A zero-argument function whose behaviour depends on kind. Kind 0 runs target for its side effect
 * and returns Unit, and any other kind builds a package view scope from target.
 */
package library.pakalbumdetail.ui

class DeferredSupplier(
    val target: Any,
    val kind: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> {
                (target as () -> Any?)()
                Unit
            }
            else -> {
                val node = target as g5.z_2
                // An empty Z() returns a fixed value; otherwise each k() result, plus one built
                // from module and fqName, is combined under a descriptive name.
                if (node.Z().isEmpty()) {
                    L5.j_2.b_2.b
                } else {
                    val module = node.e
                    val fqName = node.f
                    val scopes = node.Z().map { it.k() } + g5.M_2(module, fqName)
                    L5.b_2.a_2.a(scopes, "package view scope for $fqName in ${module.name}")
                }
            }
        }
    }
}
