package vm

import android.os.Looper

/**
 * [index] wrapped into 0 until [count], so the positions of a looped list run on past the last item
 * back to the first (and before the first to the last).
 */
fun wrapIndex(index: Int, count: Int): Int = ((index % count) + count) % count

/**
 * Signed number of items from [from] to [to] along the shorter way round a loop of [count] items.
 */
fun itemOffset(from: Int, to: Int, count: Int): Int {
    val forward = wrapIndex(to - from, count)
    return if (forward > count / 2) forward - count else forward
}

/**
 * Whether a child spanning [left]..[right] shows at least one pixel of [parentLeft]..[parentRight].
 */
fun isInBounds(left: Int, right: Int, parentLeft: Int, parentRight: Int): Boolean =
    left < parentRight && right > parentLeft

/**
 * Layout and scrolling of a layout manager run on the main thread only.
 */
fun checkLayoutThread() {
    check(Looper.myLooper() == Looper.getMainLooper()) { "Layout must run on the main thread" }
}
