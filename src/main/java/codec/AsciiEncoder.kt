/*
 * Copies characters from the context into a buffer until a mode lookahead returns something other
 * than 5. It then fills in a one- or two-byte length prefix, offsets every buffered byte by a
 * value tied to the current codeword count, and writes each byte as a codeword. The companion also
 * builds a substitution map from two equal-sized lists.
 */
package codec

import D4.N_2
import S5.b0_2
import S5.c0_2
import d5.e_2
import kotlinx.serialization.descriptors.SerialDescriptor
import t6.d0_2

class AsciiEncoder : Encoder2 {
    override fun encode(context: EncoderContext) {
        val buffer = StringBuilder()
        // The length prefix stays zero when it is not filled in below, but it is still offset and
        // written.
        buffer.append('\u0000') //Initialize length
        while (context.hasMoreCharacters()) {
            writeCharacter(context, buffer)

            val newPosition = context.pos + 1
            context.pos = newPosition
            val newMode = N4.b_2.i(context.msg, newPosition, 5)
            // Any result other than 5 sets newEncoding to 0 and stops; the position has already
            // moved past the written character.
            if (newMode != 5) {
                context.newEncoding = 0
                break
            }
        }
        // Number of data characters, without the length placeholder
        val c: Int = buffer.length - 1
        val codewordCount = c + context.codewords.length + 1

        context.updateSymbolInfo(codewordCount)
        val spaceLeft = context.symbolInfo.dataCapacity - codewordCount > 0
        // Write the length prefix when more data follows or the symbol still has room
        if (context.hasMoreCharacters() || spaceLeft) {
            // Example: c = 300 gives a first byte of 250 (300 / 250 + 249) followed by 50 (300 %
            // 250).
            if (c <= 249) {
                buffer.setCharAt(0, c.toChar())
            } else if (c <= 1555) {
                buffer.setCharAt(0, (c / 250 + 249).toChar())
                buffer.insert(1, (c % 250).toChar())
            } else {
                throw IllegalStateException("Message length not in valid ranges: $c")
            }
        }
        // Each codeword is offset by a value derived from its position
        for (i in 0..<buffer.length) {
            val c1 = buffer[i]
            // The offset changes as codewords are written. With none written yet, 149 * 1 % 255 +
            // 1 = 150, so 'A' (65) becomes 215; results above 255 wrap by subtracting 256.
            var cw = (c1.code + (149 * (context.codewords.length + 1) % 255) + 1)
            if (cw > 255) {
                cw -= 256
            }
            context.writeCodeword(cw.toChar())
        }
    }

    companion object {
        private fun writeCharacter(context: EncoderContext, buffer: StringBuilder) {
            val c = context.currentChar
            buffer.append(c)
        }

        @JvmStatic
        fun createSubstitution(from: e_2, to: e_2): b0_2 {
            assert(from.m().size == to.m().size)
            return c0_2.a_2.b(
                c0_2.b,
                from.m()
                    .map { it.f() }
                    .zip(to.m().map { N_2.b(it.l()) })
                    .toMap()
            )
        }

        @JvmStatic
        fun unwrapDescriptor(descriptor: SerialDescriptor): W4.d_2? {
            return when (descriptor) {
                is r6.b_2 -> null
                is d0_2 -> unwrapDescriptor(descriptor.a)
                else -> null
            }
        }
    }
}
