/*
 * Two-way binds a DebouncedSearchViewModel's queryText to a search field, with a clear button and
 * a search action. Edits flow from the field through mTextAttrChanged into queryText. Changes of
 * queryText come back through its LiveData registration (slot 0, bit 0x1) and rebind the field
 * text and the clear-button visibility. A new view model sets 0x2 and refreshes the editor-action
 * handler, and a full rebind (0x4) also installs the text watcher and the clear listener. Tapping
 * clear empties queryText, and a search action posts an event on the model.
 */
package app.databinding

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import app.callback.ClickHandler
import app.viewmodel.DebouncedSearchViewModel
import jp.zenraren.android.player.model.Event

class LayoutSearchViewBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : SearchBarBinding(bindingComponent, root, bindings[1] as EditText, bindings[2] as ImageView),
    ClickHandler.ClickCallback {
    /**
     * Created on the first bind with a non-null model and reused afterwards; each such bind points
     * its searchModel at the current model.
     */
    var mSearchHandler: SearchActionHandler? = null

    // Writes the edited text back into the view model's query
    val mTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val textString = TextViewBindingAdapter.getTextString(searchInput)
            val model = viewModel
            // A null model or a null queryText drops the edit.
            if (model != null) {
                val queryText = model.queryText
                if (queryText != null) {
                    queryText.value = textString
                }
            }
        }
    }
    var mDirtyFlags = -1L
    val mClearCallback: ClickHandler

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null)
    )

    init {
        searchInput.tag = null
        clearButton.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        setRootTag(root)
        // Source id 1 routes clear-button taps to onClick.
        mClearCallback = ClickHandler(this, 1)
        invalidateAll()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val debouncedSearchViewModel = viewModel
        val queryTextFlags = dirtyFlags and 0x7L
        var clearButtonVisibility = 0
        var searchHandler: SearchActionHandler?
        val queryTextValue: String?
        if (queryTextFlags != 0L) {
            // When only 0x1 is set the handler stays null, but it is not applied then, because the
            // editor-action listener is only reassigned under 0x6.
            if (0x6L and dirtyFlags != 0L && debouncedSearchViewModel != null) {
                searchHandler = mSearchHandler
                if (searchHandler == null) {
                    searchHandler = SearchActionHandler()
                    mSearchHandler = searchHandler
                }
                searchHandler.searchModel = debouncedSearchViewModel
            } else {
                searchHandler = null
            }
            val queryText = debouncedSearchViewModel?.queryText
            updateLiveDataRegistration(0, queryText)
            queryTextValue = if (queryText != null) {
                queryText.value
            } else {
                null
            }
            // A null query counts as not empty. Example: "" gives GONE (8) for the clear button,
            // while "abc" or null leaves it VISIBLE (0).
            val empty = if (queryTextValue != null) {
                queryTextValue.isEmpty()
            } else {
                false
            }
            if (queryTextFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (!empty) 16L else 8L)
            }
            if (empty) {
                clearButtonVisibility = 8
            }
        } else {
            queryTextValue = null
            searchHandler = null
        }
        if (0x7L and dirtyFlags != 0L) {
            TextViewBindingAdapter.setText(searchInput, queryTextValue)
            clearButton.visibility = clearButtonVisibility
        }
        if (0x6L and dirtyFlags != 0L) {
            searchInput.setOnEditorActionListener(searchHandler)
        }
        if (0x4L and dirtyFlags != 0L) {
            // Installed once per full rebind; each edit then calls mTextAttrChanged, which writes
            // queryText and so marks 0x1 for the next bind.
            TextViewBindingAdapter.setTextWatcher(searchInput, null, null, null, mTextAttrChanged)
            clearButton.setOnClickListener(mClearCallback)
        }
    }

    override fun onClick(sourceId: Int) {
        val debouncedSearchViewModel = viewModel
        if (debouncedSearchViewModel != null) {
            // Emptying queryText triggers the slot 0 observer, and the next bind clears the field
            // and hides the button.
            debouncedSearchViewModel.queryText.value = ""
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x4, which every mask in executeBindings includes, so the whole layout
            // rebinds.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        `object` as MutableLiveData<*>?
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    override fun setVariable(variableId: Int, `object`: Any?): Boolean {
        val variableSet: Boolean
        if (14 == variableId) {
            setViewModel(`object` as DebouncedSearchViewModel?)
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: DebouncedSearchViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    class SearchActionHandler : TextView.OnEditorActionListener {
        /**
         * Assigned in executeBindings before the handler is installed as a listener, so it is
         * initialized whenever onEditorAction can run.
         */
        lateinit var searchModel: DebouncedSearchViewModel

        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            val model = searchModel
            // Fires the search event on the IME search action or on a key event whose key code is
            // 66.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == 66) {
                // A fresh Event wraps each search, so repeated searches with the same query arrive
                // as distinct values.
                model.eventSource.value = Event(Unit)
            }
            // Returning false leaves the action unconsumed, so the TextView still performs its
            // default handling.
            return false
        }
    }
}
