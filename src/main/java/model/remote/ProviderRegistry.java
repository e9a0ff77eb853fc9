/*
 * Collects providers from a set of component registrations into a map keyed by class. Each
 * registration is stored under RemoteModel.class, so later entries replace earlier ones and the
 * map holds at most one provider, the last in the set's iteration order. An empty set leaves the
 * map empty.
 */
package model.remote;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ProviderRegistry {
    public final HashMap providersByClass;

    @KeepForSdk
    public ProviderRegistry(@RecentlyNonNull Set<ComponentRegistration> components) {
        this.providersByClass = new HashMap<>();
        Iterator iterator = components.iterator();
        while (iterator.hasNext()) {
            ComponentRegistration registration = (ComponentRegistration) iterator.next();
            ((ComponentRegistration)registration).getClass();
            this.providersByClass.put(RemoteModel.class, registration.provider);
        }
    }

    @KeepForSdk
    public static final class ComponentRegistration {

        public final Provider<Object> provider;

        @KeepForSdk
        public ComponentRegistration(@RecentlyNonNull Provider provider) {
            this.provider = provider;
        }
    }
}
