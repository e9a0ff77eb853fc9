/*
 * Renders a member name and descriptor either joined directly or separated by a colon.
 */
package metadata.version

internal sealed class MemberSignature {

    data class ConcatenatedSignature(val name: String, val desc: String) : MemberSignature() {
        override fun describe(): String = name + desc
    }

    data class ColonSignature(val name: String, val desc: String) : MemberSignature() {
        override fun describe(): String = "$name:$desc"
    }

    /**
     * Being final, it stops the data subclasses from generating their own toString.
     */
    final override fun toString() = describe()

    abstract fun describe(): String
}
