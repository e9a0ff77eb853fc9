/*
 * Single-method consumer that receives a value of type T and returns nothing.
 */
package com.valvotia.android.sdk;

public interface Callback <T> {
    void accept(T t);
}
