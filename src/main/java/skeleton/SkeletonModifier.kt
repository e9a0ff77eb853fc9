package skeleton

import androidx.compose.ui.Modifier
import loading.loadingPlaceholder

/** [modifier] drawn as a skeleton block: the loading placeholder with [cornerRadius] dp corners. */
fun skeletonModifier(modifier: Modifier, showShimmer: Boolean, cornerRadius: Int): Modifier =
    modifier.loadingPlaceholder(showShimmer, cornerRadius)
