/*
 * Returns the same Size on every call without suspending, and compares equal to any resolver
 * holding an equal Size.
 */
package viewsize

class ConstantSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun resolveSize(): Size = size

    override fun equals(other: Any?) = this === other || other is ConstantSizeResolver && this.size == other.size

    override fun hashCode() = size.hashCode()
}
