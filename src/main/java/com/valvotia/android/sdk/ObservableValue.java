/*
 * Holds one value and calls the registered observers when change sets a different reference, or
 * any value after forceNextChange.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/*package*/ final class ObservableValue<T> implements Valvotia.Observable<T> {
    private final List<Valvotia.Observer<T>> observers = new ArrayList<>();
    /**
     * Fixed by the constructor: only the one-argument constructor, even with null, makes new
     * observers receive the current value on registration.
     */
    private final boolean hasInitialValue;

    @Nullable
    private ObservableValue.ObserverCountListener countListener;

    @Nullable
    private T value;

    /**
     * Set by forceNextChange and cleared by the next change, so it lets exactly one change notify
     * even when the reference is the same.
     */
    private boolean forceNotify;

    public ObservableValue() {
        this.hasInitialValue = false;
    }

    public ObservableValue(@Nullable final T initialValue) {
        this.value = initialValue;
        this.hasInitialValue = true;
    }

    public void setCountListener(@Nullable final ObservableValue.ObserverCountListener listener) {
        this.countListener = listener;
    }

    public void forceNextChange() {
        this.forceNotify = true;
    }

    @Override
    public void change(@Nullable final T newValue) {
        // Values are compared by reference, so an equal but distinct object still notifies, while
        // setting the same instance again does nothing unless forced.
        if (this.forceNotify || this.value != newValue) {
            this.value = newValue;
            this.forceNotify = false;
            int i = 0;

            // The observer list is copied before the loop, so observers added during
            // notification are not called this round.
            final List<Valvotia.Observer<T>> snapshot = new ArrayList<>(this.observers);
            // Observers removed during notification are still called this round, because the
            // snapshot was taken first.
            for (int size = snapshot.size(); i < size; ++i) {
                snapshot.get(i).onChanged(newValue);
            }
        }

    }

    @Override
    @Nullable
    public T get() {
        return this.value;
    }

    @Override
    public boolean hasObservers() {
        return this.observers.size() > 0;
    }

    @Override
    public void registerObserver(@NonNull final Valvotia.Observer<T> observer) {
        // A duplicate registration is not added and does not fire the count listener, yet it still
        // receives the current value below when hasInitialValue holds.
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
            if (this.countListener != null) {
                this.countListener.onObserverCountChanged(this.observers.size());
            }
        }

        if (this.hasInitialValue) {
            observer.onChanged(this.value);
        }

    }

    @Override
    public void unregisterObserver(@NonNull final Valvotia.Observer<T> observer) {
        // The count listener fires only when an observer was actually removed.
        if (this.observers.remove(observer) && this.countListener != null) {
            this.countListener.onObserverCountChanged(this.observers.size());
        }

    }

    public interface ObserverCountListener {
        void onObserverCountChanged(final int count);
    }
}
