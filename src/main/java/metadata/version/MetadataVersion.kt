package metadata.version

public class MetadataVersion internal constructor(
    versionArray: IntArray,
    private val preRelease: Boolean,
) : y5.a_2(*versionArray) {

    @JvmName("isCompatible")
    public fun isCompatible(): Boolean {
        // Version 1.0.x is never compatible
        if (a == 1 && b == 0) {
            return false
        }

        if (preRelease) {
            // Pre-release versions skip the range check below and depend only on a(LATEST).
            return a(LATEST)
        }

        // Accepts the same major version with a minor version up to one above LATEST
        return a == LATEST.a && b <= LATEST.b + 1
    }

    public companion object {
        @JvmField
        public val LATEST: MetadataVersion = MetadataVersion(intArrayOf(1, 4, 0), false)

        init {
            MetadataVersion(IntArray(0), false)
        }
    }
}
