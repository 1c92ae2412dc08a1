/*
 * Stand-alone collection helpers: weighted random picking, bounds-checked swap and move, mapping
 * into a set, indexed iteration with optional boundary items, and appending non-null elements.
 */
package com.vk.movika.sdk.utils

import kotlin.collections.forEachIndexed as stdlibForEachIndexed
import kotlin.random.Random

/**
 * Negative weights count as zero, and weight is called twice per item; an empty list throws from
 * random before any weight is read.
 */
internal fun <T> List<T>.randomByWeight(random: Random, weight: (T) -> Double): T {
    val weightSum = fold(0.0) { acc, t -> acc + maxOf(weight(t), 0.0) }
    // Picked up front; returned when no item can be chosen by weight
    val fallback = this.random(random)
    if (weightSum <= 0) {
        return fallback
    }
    // The draw lies in [0, weightSum); with weights 1, 0, 3 and a draw of 2.5, the running sum
    // reaches 1 and then 4, so the third item is returned.
    val randomWeight = random.nextDouble(weightSum)
    var sum = 0.0

    for (item in this) {
        val itemWeight = maxOf(weight(item), 0.0)
        sum += itemWeight
        // The positive-weight check keeps zero-weight items from being chosen even when the draw
        // lands exactly on their boundary.
        if (itemWeight > 0 && sum - itemWeight <= randomWeight && randomWeight <= sum) {
            return item
        }
    }
    return fallback
}

internal inline fun <T> MutableList<T>.swap(aInd: Int, bInd: Int) {
    if (aInd !in (0..lastIndex) || bInd !in (0..lastIndex)) return
    val temp = get(aInd)
    set(aInd, get(bInd))
    set(bInd, temp)
}

internal inline fun <T> MutableList<T>.move(fromInd: Int, toInd: Int) {
    if (fromInd !in (0..lastIndex) || toInd !in (0..lastIndex)) return
    // removeAt shifts later items first, so [a,b,c].move(0,2) gives [b,c,a].
    add(toInd, removeAt(fromInd))
}

internal inline fun <T, R> Collection<T>.mapToSet(predicate: (T) -> R): Set<R> {
    return when (size) {
        0 -> emptySet()
        else -> with(HashSet<R>(this@mapToSet.size)) {
            for (item in this@mapToSet) {
                add(predicate(item))
            }
            return@with this
        }
    }
}

/**
 * iterate list and call action with the running index of every item,
 * [before] first and [after] last when they are not null
 */
internal fun <T> Iterable<T>.forEachIndexed(
    before: T? = null,
    after: T? = null,
    action: (index: Int, T) -> Unit
) {
    var index = 0

    // before takes index 0, so [a,b] with before x yields x0, a1, b2, and after then gets 3.
    if (before != null) action(index++, before)

    stdlibForEachIndexed { _, item ->
        action(index++, item)
    }

    if (after != null) action(index, after)
}

internal fun <T> List<T>.plusIfNotNull(e: T?): List<T> = if (e != null) plus(e) else this

internal fun <T> Set<T>.plusIfNotNull(e: T?): Set<T> = if (e != null) plus(e) else this
