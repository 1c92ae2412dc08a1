/*
 * Bounded key-value cache that evicts in write order: a map holds the entries and a queue records
 * keys from oldest to newest write. Reads do not move a key, so eviction follows insertion or last
 * overwrite, not last access. Every method locks on the instance, keeping map and queue in step.
 */
package com.vk.movika.sdk.utils;

import kotlin.Unit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public final class StupidLRU<K, E> {
    private final HashMap<K, E> cache;
    private final int maxSize;
    private final LinkedList<K> keyQueue;

    public StupidLRU(int maxSize) {
        this.maxSize = maxSize;
        cache = new HashMap<>();
        keyQueue = new LinkedList<>();
    }

    public final void clear() {
        synchronized (this) {
            cache.clear();
            keyQueue.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final boolean containsKey(K obj) {
        synchronized (this) {
            return cache.containsKey(obj);
        }
    }

    public final E get(K obj) {
        synchronized (this) {
            return cache.get(obj);
        }
    }

    public final void remove(K obj) {
        synchronized (this) {
            // LinkedList.remove(Object) scans the queue, so removal is linear in the number of
            // keys.
            keyQueue.remove(obj);
            cache.remove(obj);
        }
    }

    public final void set(K obj, E v) {
        synchronized (this) {
            Set<K> keySet = cache.keySet();
            // Overwriting an existing key drops its old queue slot, while at capacity a new key
            // evicts the oldest one.
            if (keyQueue.size() >= maxSize || keySet.contains(obj)) {
                K removedKey = obj;
                if (keySet.contains(obj)) {
                    keyQueue.remove(obj);
                } else {
                    // Example, maxSize 2: after set(a) and set(b), set(c) evicts a. With maxSize 0
                    // or less, the first new key finds an empty queue and removeFirst throws
                    // NoSuchElementException.
                    removedKey = keyQueue.removeFirst();
                }
                cache.remove(removedKey);
            }
            cache.put(obj, v);
            // The written key always goes to the back, so it is evicted last among current keys.
            keyQueue.add(obj);
        }
    }
}
