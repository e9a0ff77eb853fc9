package com.valvotia.android.sdk;

/**
 * Converts input {@code T} to output {@code U}
 *
 * @param <T> the input type
 * @param <U> the output type
 */
public interface Converter<T, U> {
    /**
     * Apply conversion.
     *
     * <pre>
     * U output = converter.apply(input);
     * </pre>
     *
     * @param t the input
     * @return the output
     */
    U apply(T t);
}
