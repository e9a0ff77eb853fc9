/*
 * Bundles unrelated helpers behind two interfaces, with no state shared between members, so they
 * can be called in any order. a() returns FlacExtractor's int-taking constructor only when
 * FlacLibrary reports itself available, and null otherwise. apply() runs an integrity check on a
 * SupportSQLiteDatabase. The static companion functions reset one selection's cached X and return
 * another's text length, push a measure policy and composition locals into two composers, and
 * forward a built x_2 to an L_2.
 */
package androidx.compose.animation

import androidx.arch.core.util.Function
import androidx.compose.foundation.text.input.internal.selection.TextFieldPreparedSelection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.exoplayer2.ext.flac.FlacExtractor
import com.google.android.exoplayer2.ext.flac.FlacLibrary
import extractor.DefaultExtractorsFactory
import extractor.Extractor
import kotlin.jvm.internal.L_2
import kotlin.jvm.internal.x_2
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class b_2 : Function<Any?, Any?>, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    override fun a(): Constructor<*>? {
        // Reading the static fields forces both classes to be initialized.
        val loader = FlacLibrary.a
        var constructor: Constructor<*>? = null
        // isAvailable is found and called by reflection with a null receiver, so it must be
        // static; a false or null result leaves the constructor null, and a missing method throws
        // NoSuchMethodException.
        if (java.lang.Boolean.TRUE
            == FlacLibrary::class.java.getMethod("isAvailable").invoke(null)
        ) {
            val flags = FlacExtractor.k
            constructor = FlacExtractor::class.java
                .asSubclass(Extractor::class.java)
                    .getConstructor(Integer.TYPE)
        }
        return constructor
    }

    override fun apply(o: Any?): Any? {
        return (o as SupportSQLiteDatabase).isDatabaseIntegrityOk
    }

    companion object {

        @JvmStatic
        fun b(preparedSelection1: TextFieldPreparedSelection, preparedSelection2: TextFieldPreparedSelection): Int {
            preparedSelection1.textPreparedSelectionState.resetCachedX()
            return preparedSelection2.text.length
        }

        @JvmStatic
        fun c(
            setComposeUiNode: ComposeUiNode.Companion,
            updater1: Composer,
            measurePolicy: MeasurePolicy,
            updater2: Composer,
            compositionLocalMap: CompositionLocalMap
        ): Function2<ComposeUiNode, Int, Unit> {
            Updater<ComposeUiNode>(updater1).set(measurePolicy, setComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(updater2).set(compositionLocalMap, setComposeUiNode.SetResolvedCompositionLocals)
            return setComposeUiNode.SetCompositeKeyHash
        }

        @JvmStatic
        fun d(
            lookupClass: Class<*>,
            fileName: String,
            methodName: String,
            owner: Int,
            debugFs: L_2
        ) = debugFs.e(x_2(lookupClass, fileName, methodName, owner))
    }
}
