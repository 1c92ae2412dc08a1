/*
 * Picks one list element at random, with probability proportional to a caller-supplied weight.
 * Weights are summed with negatives clamped to zero, then a target in [0, total) is walked through
 * the cumulative ranges.
 */
package com.vk.movika.sdk.utils;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import kotlin.jvm.functions.Function1;

import kotlin.ranges.RangesKt;

public final class ListExtKt {
    /**
     * An empty list throws from the uniform pick below before any weighting. The callback runs
     * twice per element, once for the sum and once for the walk.
     */
    public static final <T> T randomByWeight(List<? extends T> list, Random random, Function1<? super T, Double> callback1) {
        Iterator<? extends T> it = list.iterator();
        double totalWeight = 0.0d;
        while (it.hasNext()) {
            totalWeight += RangesKt.coerceAtLeast(((Number)callback1.invoke(it.next())).doubleValue(), 0.0d);
        }
        // Uniform pick, used as is when no weight is positive
        T randomByWeight = CollectionsKt.random(list, totalWeight <= 0.0d ? random : Random.Default);
        if (totalWeight <= 0.0d) {
            return randomByWeight;
        }
        // Example: weights 1, 0, 3 give total 4; a target of 2.5 passes the range [0,1] and the
        // empty one, landing in [1,4], the third element. The earlier uniform pick, drawn from
        // Random.Default, stays only if no range matches.
        double target = random.nextDouble(totalWeight);
        Iterator<? extends T> it2 = list.iterator();
        double start = 0.0d;
        while (it2.hasNext()) {
            T next = it2.next();
            double end = RangesKt.coerceAtLeast(((Number)callback1.invoke(next)).doubleValue(), 0.0d) + start;
            // Zero-weight elements produce empty ranges and are never chosen here; bounds are
            // inclusive, so a target on a shared edge goes to the earlier element.
            if (end - start > 0.0d && start <= target && target <= end) {
                randomByWeight = next;
                break;
            }
            start = end;
        }
        return randomByWeight;
    }
}
