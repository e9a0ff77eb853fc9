package app.player.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

class ParentEdgeConstraints : (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        // Linking both top and bottom to the parent centres the item vertically in the row.
        HorizontalAnchorable.DefaultImpls.`linkTo_VpY3zN4$default`(
            p1.getTop(),
            p1.getParent().getTop(),
            0.0f,
            0.0f,
            6,
            null
        )
        HorizontalAnchorable.DefaultImpls.`linkTo_VpY3zN4$default`(
            p1.getBottom(),
            p1.getParent().getBottom(),
            0.0f,
            0.0f,
            6,
            null
        )
        // Only the end edge is linked, with a 16dp margin, so the item sits against the end side.
        VerticalAnchorable.DefaultImpls.`linkTo_VpY3zN4$default`(
            p1.getEnd(),
            p1.getParent().getEnd(),
            Dp.constructor_impl(16f),
            0.0f,
            4,
            null
        )
    }

    /**
     * The class holds no state, so one shared instance serves every row.
     */
    companion object {
        val instance = ParentEdgeConstraints()
    }
}
