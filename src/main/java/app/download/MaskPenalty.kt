package app.download

internal object MaskPenalty {
    // Penalty for runs of five or more equal cells, scanned by rows or by columns
    fun countRunPenalty(matrix: Z2.b_2, rows: Boolean): Int {
        var penalty = 0
        val outer = if (rows) matrix.c else matrix.b
        val inner = if (rows) matrix.b else matrix.c
        for (row in 0 until outer) {
            var previous: Byte = -1
            var runLength = 0
            for (col in 0 until inner) {
                val value = if (rows) matrix.a[row][col] else matrix.a[col][row]
                if (value == previous) {
                    runLength++
                } else {
                    if (runLength >= 5) {
                        penalty += runLength - 2
                    }
                    runLength = 1
                    previous = value
                }
            }
            // Closes the run still open at the line's end, which the else branch never reaches.
            if (runLength >= 5) {
                penalty += runLength - 2
            }
        }
        return penalty
    }
}
