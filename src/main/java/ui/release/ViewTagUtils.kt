/*
 * Attaches a ReleaseRegistry to a view through a view tag, so listeners can be added, removed and
 * fired per view. It also stores a boolean flag in a second tag and checks a view's ancestors for
 * it. releaseViewChildren fires the view itself and every descendant, while releaseGroupChildren
 * fires only the direct children.
 */
package ui.release

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children

private val releaseTagKey = TagIds.RELEASE_REGISTRY
private val flagTagKey = TagIds.FLAG

@SuppressLint("ExecutorRegistration")
fun View.addOnRelease(listener: ReleaseListener) = getReleasables().addListener(listener)

fun View.releaseViewChildren() {
    allViews.forEach { it.getReleasables().releaseAll() }
}

fun ViewGroup.releaseGroupChildren() {
    children.forEach { it.getReleasables().releaseAll() }
}

/**
 * When no registry exists, reading creates an empty one and stores it. As a result, the release
 * walks leave a registry tagged on every view they visit.
 */
fun View.getReleasables() =
        (getTag(releaseTagKey) as ReleaseRegistry?) ?: ReleaseRegistry().also {
            setTag(releaseTagKey, it)
        }

/**
 * A missing tag, or a tag that is not a Boolean, counts as unset.
 */
fun View.isFlagSet() = getTag(flagTagKey) as? Boolean ?: false

/**
 * ancestors yields ViewParents; the filter skips any parent that is not a View, such as the root's
 * parent.
 */
fun View.hasFlaggedParent() = ancestors.filterIsInstance<View>().any(View::isFlagSet)

@SuppressLint("ExecutorRegistration")
fun View.removeOnRelease(listener: ReleaseListener) = getReleasables().removeListener(listener)

fun View.setFlag(flag: Boolean) = setTag(flagTagKey, flag)
