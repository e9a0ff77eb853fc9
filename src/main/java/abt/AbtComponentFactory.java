/*
 * Implements the Firebase components ComponentFactory by passing the given container straight to a
 * static registrar call and returning whatever that call produces.
 */
package abt;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Component factory that delegates creation to {@link AbtRegistrar}.
 */
public final class AbtComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return AbtRegistrar.a(componentContainer);
    }
}
