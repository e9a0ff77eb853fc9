/*
 * Inverse listener that copies the input field's current text into the bound view model's title
 * LiveData after each edit. TextInputBindingImpl attaches it as the field's text watcher and
 * observes that LiveData, so each write comes back as a rebind.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.HeaderEditMyPlaylistViewModel;

// listener Class
public final class TextChangeListener implements InverseBindingListener {
    public final TextInputBindingImpl binding; // 将 binding 保存为类的成员变量

    // 构造函数，在创建监听器实例时传入 binding
    public TextChangeListener(TextInputBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        // 获取当前输入框的文本
        String text = TextViewBindingAdapter.getTextString(this.binding.inputField);

        // 访问 viewModel 和 playlistName 并更新数据
        HeaderEditMyPlaylistViewModel viewModel = this.binding.viewModel;
        // With no view model, or no title LiveData, the edit is dropped; setValue must be called
        // on the main thread.
        if (viewModel != null) {
            MutableLiveData<String> playlistName = viewModel.getTitle();
            if (playlistName != null) {
                playlistName.setValue(text);
            }
        }
    }
}
