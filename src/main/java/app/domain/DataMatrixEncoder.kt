/*
 * Encodes a non-empty string as a Data Matrix symbol and returns it as a scaled bitmap. The
 * contents pass through a context object that a rotating set of mode encoders fills with
 * codewords, switching mode whenever an encoder sets the context's g field. The codewords are
 * padded to the symbol's data capacity and extended with characters computed by T2.g_2.a,
 * interleaved when the symbol uses several blocks. They are then placed into a module grid by a
 * diagonal sweep and framed with region borders. Finally the result is drawn centered on a canvas
 * at least 200 units on each side.
 */
package app.domain

import java.util.EnumMap
import kotlin.math.min

class DataMatrixEncoder : N2.e_2, j1.a_2 {
    override fun a(
        contents: String,
        format: N2.a_2,
        hints: EnumMap<*, *>,
    ): Q2.b_2 {
        // Empty contents and any format other than DATA_MATRIX are rejected with
        // IllegalArgumentException. Hints may be empty, in which case the shape stays FORCE_NONE
        // and both size limits stay null.
        require(contents.isNotEmpty()) { "Found empty contents" }
        if (format != N2.a_2.DATA_MATRIX) {
            throw IllegalArgumentException("Can only encode DATA_MATRIX, but got $format")
        }

        var shape = T2.i_2.FORCE_NONE
        // A hint value of another type fails this cast with ClassCastException rather than being
        // ignored.
        val requestedShape = hints[N2.c_2.DATA_MATRIX_SHAPE] as T2.i_2?
        if (requestedShape != null) {
            shape = requestedShape
        }

        val minSize = hints[N2.c_2.MIN_SIZE] as N2.b_2?
        val maxSize = hints[N2.c_2.MAX_SIZE] as N2.b_2?

        val encoders = arrayOf<T2.e_2>(
            T2.a_2(),
            D4.N_2(),
            T2.j_2(),
            T2.k_2(),
            D4.a0_2(),
            T2.b_2(),
        )
        val context = T2.f(contents)
        context.b = shape
        context.c = minSize
        context.d = maxSize

        // Step 1: Contents with the given prefix and suffix start with a special codeword
        if (contents.startsWith("") && contents.endsWith("")) {
            with(context) {
                d(236.toChar())
                i = 2
                f += 7
            }
        } else if (contents.startsWith("") && contents.endsWith("")) {
            with(context) {
                d(237.toChar())
                i = 2
                f += 7
            }
        }

        // Step 2: Encode
        var encodingMode = 0 // Default Encoding
        // Each pass lets the current encoder consume input. An encoder requests a mode change by
        // setting context.g to the new index, and resetting g to -1 makes the switch apply only
        // once. The loop ends when context.b() returns false.
        while (context.b()) {
            val encoder = encoders[encodingMode]
            encoder.a(context)

            if (context.g >= 0) {
                encodingMode = context.g
                context.g = -1
            }
        }

        // Step 3: Apply padding if necessary
        val buffer = context.e
        val currentSize = buffer.length
        // context.h is read only after context.c has been given the current length, and its b
        // field sets how many data codewords the symbol must hold.
        context.c(currentSize)
        val symbolInfo = context.h
        val dataCodewords = symbolInfo.b

        // encodingMode here is the last mode in effect. Only when it is not 0, 4 or 5 and space
        // remains is an extra character written through context.d ahead of the padding.
        if (currentSize < dataCodewords &&
            encodingMode != 0 &&
            encodingMode != 5 &&
            encodingMode != 4
        ) {
            context.d('þ')
        }

        // The first fill character is fixed, and every later one comes from the position formula
        // below.
        if (buffer.length < dataCodewords) {
            buffer.append('\u0081')
        }

        while (buffer.length < dataCodewords) {
            // Pseudo-random padding codeword derived from its position
            val pseudoRandom = (buffer.length + 1) * 149 % 253
            // Worked example: with 2 codewords already present, (3 * 149) % 253 = 194, and 194 +
            // 130 = 324 exceeds 254, so 194 - 124 = 70 is appended. With 1 present, (2 * 149) %
            // 253 = 45 gives 175.
            var pad = pseudoRandom + 130
            if (pad > 254) {
                pad = pseudoRandom - 124
            }
            buffer.append(pad.toChar())
        }

        // Step 4: Build Message buffer
        val codewords = buffer.toString()

        // Step 5: Create symbol info and allocate message
        val symbolInfoLookup = T2.h_2.f(
            codewords.length, shape, minSize, maxSize,
        )
        // The lookup is repeated from the final length with the same shape and size hints. If it
        // selects a symbol whose data capacity differs from the padded length, encoding stops with
        // IllegalArgumentException.
        if (codewords.length != symbolInfoLookup.b) {
            throw IllegalArgumentException("The number of codewords does not match the selected symbol")
        }

        // The capacity is the data count plus the check count, which is the final message length.
        val messagePadded = StringBuilder(symbolInfoLookup.b + symbolInfoLookup.c)
        messagePadded.append(codewords)
        val blocks = symbolInfoLookup.c()

        // With one block, the check characters for all codewords simply follow the data.
        if (blocks == 1) {
            val ecc = T2.g_2.a(symbolInfoLookup.c, codewords)
            messagePadded.append(ecc)
        } else {
            // Extending the length to the capacity fills the tail with NUL characters, so
            // setCharAt can write check characters at any position after the data.
            messagePadded.setLength(messagePadded.capacity())
            val dataSizes = IntArray(blocks)
            val errorSizes = IntArray(blocks)
            val startPos = IntArray(blocks)
            for (i in 0 until blocks) {
                dataSizes[i] = symbolInfoLookup.a(i + 1)
                errorSizes[i] = symbolInfoLookup.h
                startPos[i] = 0
                if (i > 0) {
                    startPos[i] = startPos[i - 1] + dataSizes[i]
                }
            }
            // Interleaving: block k takes every blocks-th codeword starting at index k, and its
            // check characters land at the same stride after the data. With 2 blocks and 10 data
            // codewords, block 0 takes indices 0, 2, 4, 6, 8 and writes its checks at 10, 12, 14
            // and onward, while block 1 uses the odd positions.
            for (block in 0 until blocks) {
                val temp = StringBuilder(dataSizes[block])
                var d = block
                while (d < symbolInfoLookup.b) {
                    temp.append(codewords[d])
                    d += blocks
                }
                val ecc = T2.g_2.a(errorSizes[block], temp.toString())
                var pos = 0
                var e = block
                while (e < errorSizes[block] * blocks) {
                    messagePadded.setCharAt(symbolInfoLookup.b + e, ecc[pos])
                    pos++
                    e += blocks
                }
            }
        }

        val codewordsEncoded = messagePadded.toString()
        val numericWidth = symbolInfoLookup.d
        val numericHeight = symbolInfoLookup.e

        // The grid covers only the data area, sized as the region count times the region size,
        // without borders.
        val matrix = T2.d_2(
            codewordsEncoded,
            symbolInfoLookup.b() * numericWidth,
            symbolInfoLookup.e() * numericHeight,
        )

        val matrixBytes = matrix.d
        val matrixWidth = matrix.c
        val matrixHeight = matrix.b

        // Placement starts at row 4, column 0, and pos counts the codewords placed. Each corner
        // case passes eight numbered bits of the current codeword to matrix.a and then consumes
        // one codeword.
        var pos = 0
        var row = 4
        var col = 0

        while (true) {
            // repeatedly first check for one of the special corner cases, then...
            if (row == matrixHeight && col == 0) {
                matrix.a(matrixHeight - 1, 0, pos, 1)
                matrix.a(matrixHeight - 1, 1, pos, 2)
                matrix.a(matrixHeight - 1, 2, pos, 3)
                matrix.a(0, matrixWidth - 2, pos, 4)
                matrix.a(0, matrixWidth - 1, pos, 5)
                matrix.a(1, matrixWidth - 1, pos, 6)
                matrix.a(2, matrixWidth - 1, pos, 7)
                matrix.a(3, matrixWidth - 1, pos, 8)
                pos += 1
            }
            if (row == matrixHeight - 2 &&
                col == 0 &&
                matrixWidth % 4 != 0
            ) {
                matrix.a(matrixHeight - 3, 0, pos, 1)
                matrix.a(matrixHeight - 2, 0, pos, 2)
                matrix.a(matrixHeight - 1, 0, pos, 3)
                matrix.a(0, matrixWidth - 4, pos, 4)
                matrix.a(0, matrixWidth - 3, pos, 5)
                matrix.a(0, matrixWidth - 2, pos, 6)
                matrix.a(0, matrixWidth - 1, pos, 7)
                matrix.a(1, matrixWidth - 1, pos, 8)
                pos += 1
            }
            if (row == matrixHeight - 2 &&
                col == 0 &&
                matrixWidth % 8 == 4
            ) {
                matrix.a(matrixHeight - 3, 0, pos, 1)
                matrix.a(matrixHeight - 2, 0, pos, 2)
                matrix.a(matrixHeight - 1, 0, pos, 3)
                matrix.a(0, matrixWidth - 2, pos, 4)
                matrix.a(0, matrixWidth - 1, pos, 5)
                matrix.a(1, matrixWidth - 1, pos, 6)
                matrix.a(2, matrixWidth - 1, pos, 7)
                matrix.a(3, matrixWidth - 1, pos, 8)
                pos += 1
            }
            if (row == matrixHeight + 4 &&
                col == 2 &&
                matrixWidth % 8 == 0
            ) {
                matrix.a(matrixHeight - 1, 0, pos, 1)
                matrix.a(matrixHeight - 1, matrixWidth - 1, pos, 2)
                matrix.a(0, matrixWidth - 3, pos, 3)
                matrix.a(0, matrixWidth - 2, pos, 4)
                matrix.a(0, matrixWidth - 1, pos, 5)
                matrix.a(1, matrixWidth - 3, pos, 6)
                matrix.a(1, matrixWidth - 2, pos, 7)
                matrix.a(1, matrixWidth - 1, pos, 8)
                pos += 1
            }
            // sweep upward diagonally, inserting successive characters...
            do {
                // A negative cell value marks a cell that is not yet filled, so cells already
                // taken by a corner case are skipped without consuming a codeword. Positions
                // outside the grid are skipped the same way.
                if (row < matrixHeight &&
                    col >= 0 &&
                    matrixBytes[row * matrixWidth + col] < 0
                ) {
                    matrix.b(row, col, pos)
                    pos++
                }
                row -= 2
                col += 2
            } while (row >= 0 && col < matrixWidth)
            // The upward sweep overshoots the grid, so these offsets move the start to the next
            // diagonal for the downward sweep; the offsets after that sweep do the reverse.
            row++
            col += 3
            // and then sweep downward diagonally, inserting successive characters, ...
            do {
                if (row >= 0 &&
                    col < matrixWidth &&
                    matrixBytes[row * matrixWidth + col] < 0
                ) {
                    matrix.b(row, col, pos)
                    pos++
                }
                row += 2
                col -= 2
            } while (row < matrixHeight && col >= 0)
            row += 3
            col++
            // until the entire array is laid out
            if (row >= matrixHeight && col >= matrixWidth) {
                break
            }
        }

        // Fill the untouched lower right corner with a fixed pattern
        if (matrixBytes[matrixHeight * matrixWidth - 1] < 0) {
            matrixBytes[matrixHeight * matrixWidth - 1] = 1.toByte()
            matrixBytes[(matrixHeight - 2) * matrixWidth + (matrixWidth - 2)] = 1.toByte()
        }

        // Step 6: Size of the data area of the symbol
        val symbolWidth = symbolInfoLookup.b() * numericWidth
        val symbolHeight = symbolInfoLookup.e() * numericHeight

        // Step 7: Add the borders around each data region
        val symbolData = Z2.b_2(
            symbolInfoLookup.d(),
            symbolInfoLookup.e() * numericHeight + (symbolInfoLookup.e() shl 1),
        )

        var row2 = 0
        // At the start of each region row, a top border alternating set and clear by column is
        // written. Each region's data is preceded by a set module and followed by a module that is
        // set on even rows only. At the end of each region row, an all-set bottom border follows.
        // row2 tracks the output row, which runs ahead of i as borders are added.
        for (i in 0 until symbolHeight) {
            var j: Int
            if (i % numericHeight == 0) {
                j = 0
                for (k in 0 until symbolInfoLookup.d()) {
                    symbolData.c(j, row2, k % 2 == 0)
                    j++
                }
                row2++
            }

            j = 0
            for (k in 0 until symbolWidth) {
                if (k % numericWidth == 0) {
                    symbolData.c(j, row2, true)
                    j++
                }

                symbolData.c(j, row2, matrixBytes[i * matrixWidth + k].toInt() == 1)
                j++

                if (k % numericWidth == numericWidth - 1) {
                    symbolData.c(j, row2, i % 2 == 0)
                    j++
                }
            }
            row2++

            if (i % numericHeight == numericHeight - 1) {
                j = 0
                for (k in 0 until symbolInfoLookup.d()) {
                    symbolData.c(j, row2, true)
                    j++
                }
                row2++
            }
        }

        val outputWidth = symbolData.b
        val outputHeight = symbolData.c
        // The canvas is at least 200 on each side, and scale is the largest whole factor that fits
        // both dimensions, with the remainder split as padding. For example, a 14 by 14 symbol
        // gives scale 14, 196 units drawn and 2 units of padding on each side.
        val quietWidth = maxOf(200, outputWidth)
        val quietHeight = maxOf(200, outputHeight)

        val scale = min(quietWidth / outputWidth, quietHeight / outputHeight)
        var leftPadding = (quietWidth - outputWidth * scale) / 2
        var topPadding = (quietHeight - outputHeight * scale) / 2

        val output: Q2.b_2
        // Here scale is already 1, because one ratio is exactly 1 and the other is at least 1, so
        // the output is the plain symbol size with no padding.
        if (200 < outputHeight || 200 < outputWidth) {
            output = Q2.b_2(outputWidth, outputHeight)
            topPadding = 0
            leftPadding = 0
        } else {
            output = Q2.b_2(quietWidth, quietHeight)
        }

        // All bits are cleared first, so only modules set in the symbol are drawn.
        val outputBits = output.d
        for (i in outputBits.indices) {
            outputBits[i] = 0
        }

        run {
            var y = topPadding
            var inputY = 0
            while (inputY < outputHeight) {
                var x = leftPadding
                var inputX = 0
                while (inputX < outputWidth) {
                    // Each set module is passed to output.c with its scaled origin and a
                    // scale-by-scale size; clear modules leave the canvas untouched.
                    if (symbolData.a(inputX, inputY).toInt() == 1) {
                        output.c(x, y, scale, scale)
                    }
                    inputX++
                    x += scale
                }
                inputY++
                y += scale
            }
        }

        return output
    }

    /**
     * Returns the current wall-clock time in milliseconds on every call.
     */
    override fun b(): Long {
        return System.currentTimeMillis()
    }
}
