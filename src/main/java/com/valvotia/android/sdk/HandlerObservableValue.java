/*
 * Holds one value and a list of observers, and tells the observers when the value changes.
 * change() swaps the value and copies the observer list under the instance lock, then posts a
 * single Runnable that calls every copied observer. That Runnable goes to the given Handler, or to
 * LyricsUtils2.postToMainThread when no Handler was given. registerObserver differs: it calls the
 * new observer at once, on the caller's thread, with the current value.
 */
package com.valvotia.android.sdk;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Vector;

final class HandlerObservableValue<T> implements Valvotia.Observable<T> {
    @Nullable
    private final Handler handler;
    @NonNull
    private final Vector<Valvotia.Observer<T>> observers = new Vector<>();
    @Nullable
    private T value;

    public HandlerObservableValue() {
        this((Handler) null);
    }

    public HandlerObservableValue(@Nullable Handler handler) {
        this((T) null, handler);
    }

    public HandlerObservableValue(@Nullable final T value, @Nullable Handler handler) {
        this.value = value;
        this.handler = handler;
    }

    @Override
    public void change(@Nullable final T value) {
        final Valvotia.Observer[] observerArray;
        synchronized (this) {
            // Compares by reference, not equals(): passing the same object again does nothing, but
            // a different object that is equal still notifies.
            if (this.value == value) {
                return;
            }
            this.value = value;
            // Copies the list inside the lock so the callbacks can run later, outside it, and so
            // observers added or removed after this point are not part of this delivery.
            observerArray = new Valvotia.Observer[observers.size()];
            observers.toArray(observerArray);
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Walks the list from the end, so the most recently registered observer hears
                // first.
                for (int i = observerArray.length - 1; i >= 0; --i) {
                    final Valvotia.Observer o = observerArray[i];
                    if (o != null) {
                        // Delivers the argument captured by this call, not the current field, so
                        // each posted run reports the value of its own change.
                        o.onChanged(value);
                    }
                }
            }
        };
        if (handler != null) {
            handler.post(runnable);
        } else {
            LyricsUtils2.postToMainThread(runnable);
        }
    }

    @Override
    @Nullable
    public synchronized T get() {
        return value;
    }

    @Override
    public synchronized boolean hasObservers() {
        return observers.size() > 0;
    }

    @Override
    public void registerObserver(@NonNull final Valvotia.Observer<T> observer) {
        final T value;
        synchronized (this) {
            // A duplicate is not added again, but it still gets the immediate callback below.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            value = this.value;
        }
        // Called outside the lock and synchronously, unlike change(), which always posts.
        observer.onChanged(value);
    }

    @Override
    public synchronized void unregisterObserver(@NonNull final Valvotia.Observer<T> observer) {
        observers.remove(observer);
    }
}
