/*
 * Provides a fixed-capacity, last-in first-out pool of reusable instances.
 */
package com.valvotia.android.sdk;

/*package*/ final class ObjectPools {
    public static class SimplePool<T> {
        private final Object[] pool;
        private int size;

        /**
         * Capacity is fixed here; zero or negative sizes are rejected.
         */
        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            } else {
                this.pool = new Object[maxPoolSize];
            }
        }

        /**
         * A linear scan that compares by reference, so an equal but distinct object is not treated
         * as pooled.
         */
        private boolean isInPool(T instance) {
            for (int i = 0; i < this.size; ++i) {
                if (this.pool[i] == instance) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Hands out the most recently released instance and clears its slot so the pool holds no
         * reference to it; an empty pool returns null, so the caller must create an instance.
         */
        public T acquire() {
            if (this.size > 0) {
                int lastIndex = this.size - 1;
                Object instance = this.pool[lastIndex];
                this.pool[lastIndex] = null;
                --this.size;
                return (T) instance;
            } else {
                return null;
            }
        }

        /**
         * Releasing an instance that is already pooled throws; when the pool is full, the instance
         * is not kept and false is returned.
         */
        public boolean release(T instance) {
            if (isInPool(instance)) {
                throw new IllegalStateException("Already in the pool!");
            } else if (this.size < this.pool.length) {
                this.pool[this.size] = instance;
                ++this.size;
                return true;
            } else {
                return false;
            }
        }
    }
}
