/*
 * Models user attributes as label/value pairs, where describe() gives the label and value gives
 * the current text, fixed from a Boolean at construction. The companion's formatCount turns a
 * count into a coarse display string.
 */
package analytics

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.floor
import kotlin.math.log10

interface UserStatus {

    companion object {

        // Counts of 10 and above are rounded to a single significant digit
        fun formatCount(count: Int): String {
            val d = count.toDouble()
            return when {
                d < 1 -> "0"
                1 <= d && d < 10 -> d.toInt().toString()
                else -> {
                    // For 1234, floorOf10 is 3 and scale -3 rounds HALF_UP to 1E+3, which prints
                    // as "1000". Likewise 1500 gives "2000" and 95 gives "100", while negative
                    // counts take the "0" branch.
                    val floorOf10 = floor(log10(d)).toInt()
                    BigDecimal(d.toString()).setScale(
                        floorOf10 * -1,
                        RoundingMode.HALF_UP
                    ).toPlainString()
                }
            }
        }

    }

    fun describe(): String

    val value: String


    class LoginStatus(
        loggedIn: Boolean
    ) : UserStatus {

        private val status = if (loggedIn) "ログイン済み" else "未ログイン"

        override fun describe() = "auIDログイン"

        override val value: String
            get() = status

    }

    class LinkageStatus(
        linked: Boolean
    ) : UserStatus {

        /**
         * The text is chosen once in the constructor, so a changed link state needs a new
         * instance.
         */
        private val status = if (linked) "連携済み" else "未連携"

        override fun describe() = "murketアカウント連携"

        override val value: String
            get() = status

    }
}
