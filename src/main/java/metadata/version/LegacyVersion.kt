/*
 * Version subtype whose only instances come from its companion during class initialization.
 */
package metadata.version

internal class LegacyVersion private constructor(vararg numbers: Int) : y5.a_2(*numbers) {

    companion object {

        private val V1_0_3 = LegacyVersion(*intArrayOf(1, 0, 3))

        init {
            LegacyVersion()
        }
    }
}
