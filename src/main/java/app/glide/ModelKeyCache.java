/*
 * LRU cache from a (model, width, height) triple to a result, with key objects drawn from a shared
 * pool instead of allocated on every lookup. get borrows a key, looks up with it and hands it back
 * to the pool at once. put gives its key to the LRU, and the key returns to the pool only when its
 * entry is evicted. A key held by the cache must not be recycled elsewhere, because obtain would
 * reinitialize it while the map still holds it.
 */
package app.glide;

import java.util.Queue;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

public class ModelKeyCache {
    private final LruCache cache;

    public ModelKeyCache(long maxSize) {
        this.cache = new LruCache(maxSize) {
            @Override
            protected void onItemEvicted(Object key, Object value) {
                this.evict((PooledCacheKey) key, value);
            }

            // Evicted keys go back to the pool.
            protected void evict(PooledCacheKey key, Object value) {
                key.recycle();
            }
        };
    }

    public Object get(Object model, int width, int height) {
        PooledCacheKey key = PooledCacheKey.obtain(model, width, height);
        Object result = this.cache.get(key);
        key.recycle();
        return result;
    }

    public void put(Object model, int width, int height, Object result) {
        PooledCacheKey key = PooledCacheKey.obtain(model, width, height);
        this.cache.put(key, result);
    }

    static final class PooledCacheKey {
        /**
         * A single queue shared by every cache instance and thread; each poll and offer holds its
         * lock.
         */
        private static final Queue keyPool;
        private Object model;
        private int width;
        private int height;

        private PooledCacheKey() {
        }

        /**
         * Reuses a pooled key when one is available and otherwise allocates one; init then
         * overwrites all three fields, so nothing from the key's previous use leaks into the
         * lookup.
         */
        static PooledCacheKey obtain(Object model, int width, int height) {
            PooledCacheKey key;
            synchronized (keyPool) {
                key = (PooledCacheKey) keyPool.poll();
            }
            if (key == null) {
                key = new PooledCacheKey();
            }

            key.init(model, width, height);
            return key;
        }

        private void init(Object model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void recycle() {
            synchronized (keyPool) {
                keyPool.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PooledCacheKey)) return false;

            PooledCacheKey other = (PooledCacheKey) o;
            return this.width == other.width
                    && this.height == other.height
                    && this.model.equals(other.model);
        }

        /**
         * Mixes height, then width, then model; model must be non-null because both equals and
         * hashCode call methods on it.
         */
        @Override
        public int hashCode() {
            int result = this.height;
            result = result * 31 + this.width;
            result = result * 31 + this.model.hashCode();
            return result;
        }

        static {
            keyPool = Util.createQueue(0);
        }
    }
}
