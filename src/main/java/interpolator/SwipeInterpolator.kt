package interpolator

import android.view.animation.DecelerateInterpolator

/**
 * Eases the swiped view out: fast at the release, slowing to a stop (BaseSwipeHandler.animateTo).
 */
class SwipeInterpolator : DecelerateInterpolator()
