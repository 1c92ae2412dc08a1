package app.transition

import androidx.fragment.app.Fragment
import com.vk.core.fragments.internal.transition.TransitionAnimation

interface TransitionAnimationsProvider {

    /**
     * Анимации перехода для [fragment] или null, если их нет.
     */
    fun animationsFor(fragment: Fragment): TransitionAnimation.Animations?

    /**
     * Имена общих элементов для перехода [fragment].
     */
    fun sharedElementNames(fragment: Fragment): Map<String, String>

    /**
     * Shared no-op instance that returns no animations and an empty name map for every fragment.
     */
    companion object {
        /**
         * Реализация без анимаций и общих элементов.
         */
        val empty: TransitionAnimationsProvider = object : TransitionAnimationsProvider {
            // Null tells callers there are no transition animations for this fragment.
            override fun animationsFor(fragment: Fragment): TransitionAnimation.Animations? {
                return null
            }

            override fun sharedElementNames(fragment: Fragment): Map<String, String> {
                return emptyMap()
            }
        }
    }
}
