package app.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding of layout layout_all_contents_downloaded (the all-download's "downloaded" panel of
 * fragment_recochoku): it has no variables; the list binding only shows or hides its root.
 */
class DownloadedBindingImpl(bindingComponent: DataBindingComponent?, root: View) :
    DownloadedBinding(bindingComponent, root, 0) {

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
