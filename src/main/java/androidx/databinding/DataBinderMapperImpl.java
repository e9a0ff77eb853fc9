package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the data-binding compiler writes it to merge the app's
 * mapper with the libraries' ones.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.zenraren.android.player.DataBinderMapperImpl());
    }
}
