package app.ui.callbacks;

import jp.zenraren.android.player.ui.fragment.IxveVioAlbumListFragment;

public interface IxveVioAlbumListFragmentInjector {
    /**
     * Takes the IxveVioAlbumListFragment instance to inject and returns no value.
     */
    void inject(IxveVioAlbumListFragment fragment);
}
