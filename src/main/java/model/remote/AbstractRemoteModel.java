/*
 * Gives remote model objects fixed equality, hashing and a labelled debug string. A static helper
 * builds a prefixed base name from a shared EnumMap keyed by ModelType.
 */
package model.remote;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_common.zzt;
import com.google.android.gms.internal.mlkit_common.zzu;

import model.ModelType;

import java.util.EnumMap;

public abstract class AbstractRemoteModel {

    @RecentlyNonNull
    @VisibleForTesting
    public static final EnumMap BASE_MODEL_NAMES = new EnumMap(ModelType.class);

    static {
        new EnumMap(ModelType.class);
    }

    /**
     * Looks up the name mapped to a null key and appends it to the prefix when one is found;
     * otherwise it returns the prefix alone.
     */
    @RecentlyNonNull
    @KeepForSdk
    public static String getBaseName() {
        String concat = java.util.Objects.toString((String) BASE_MODEL_NAMES.get(null), "");
        return concat.length() != 0 ? "COM.GOOGLE.BASE_".concat(concat) : new String("COM.GOOGLE.BASE_");
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AbstractRemoteModel)) {
            return false;
        }
        ((AbstractRemoteModel) other).getClass();
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    /**
     * Hashes three nulls, so every instance shares one hash code, consistent with equals treating
     * any two instances of this type as equal.
     */
    @Override
    public final int hashCode() {
        return Objects.hashCode(null, null, null);
    }

    /**
     * Labels three entries, each null, under the name RemoteModel and returns the helper's
     * rendering.
     */
    @Override
    @RecentlyNonNull
    public final String toString() {
        zzt helper = zzu.zzb("RemoteModel");
        helper.zza("modelName", null);
        helper.zza("baseModel", null);
        helper.zza("modelType", null);

        return helper.toString();
    }
}
