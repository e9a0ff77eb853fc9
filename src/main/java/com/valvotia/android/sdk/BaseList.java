/*
 * Implements List by forwarding every call to one backing list, and adds two counts that are fixed
 * at construction. The counts are stored as given and are not kept in step with size(), so
 * returnedCount can differ from the number of elements actually held. A caller either hands in a
 * list, which becomes the backing list itself, or passes null and gets a fresh ArrayList.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class BaseList<E> implements List<E> {
    @NonNull
    private final List<E> list;

    /**
     * The count is taken as passed to the constructor; ArtistList uses -1 for unknown and 0 for
     * empty.
     */
    public final int matchedCount;

    public final int returnedCount;

    public BaseList(int matchedCount, int returnedCount) {
        this(null, matchedCount, returnedCount);
    }

    public BaseList(@Nullable List<E> list, int matchedCount, int returnedCount) {
        if (list == null) {
            // returnedCount is only a capacity hint. A value of 20 preallocates room for 20
            // elements, while 0 or a negative value such as -1 gives capacity 0, and the list
            // still grows past the hint.
            int initialSize = returnedCount > 0 ? returnedCount : 0;
            this.list = new ArrayList<>(initialSize);
        } else {
            // No copy is made, so changes through this BaseList and through the caller's list
            // affect each other. If the caller's list is unmodifiable, the mutating methods throw.
            this.list = list;
        }
        this.matchedCount = matchedCount;
        this.returnedCount = returnedCount;
    }

    @Override
    public void add(int index, E element) {
        list.add(index, element);
    }

    @Override
    public boolean add(E e) {
        return list.add(e);
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        return list.addAll(index, c);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        return list.addAll(c);
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public boolean contains(Object o) {
        return list.contains(o);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> c) {
        return list.containsAll(c);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int indexOf(Object o) {
        return list.indexOf(o);
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    @NonNull
    public Iterator<E> iterator() {
        return list.iterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        return list.lastIndexOf(o);
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator() {
        return list.listIterator();
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator(int index) {
        return list.listIterator(index);
    }

    @Override
    public E remove(int index) {
        return list.remove(index);
    }

    @Override
    public boolean remove(Object o) {
        return list.remove(o);
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        return list.removeAll(c);
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        return list.retainAll(c);
    }

    @Override
    public E set(int index, E element) {
        return list.set(index, element);
    }

    @Override
    public int size() {
        return list.size();
    }

    @NonNull
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return list.subList(fromIndex, toIndex);
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return list.toArray();
    }

    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] ts) {
        return list.toArray(ts);
    }
}
