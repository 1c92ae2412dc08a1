package app.transition

import androidx.fragment.app.Fragment
import com.vk.core.fragments.transition.TransitionOption
import java.util.HashMap

/**
 * Lookup uses the exact runtime class, so a subclass of a registered fragment is not matched.
 */
open class TransitionTypeRegistry(private val typeByFragment: HashMap<Class<out Fragment>, TransitionOption.Type> = hashMapOf()) {

    /**
     * @return Returns transition type for the given fragment instance or null if it is not in a registry.
     */
    fun getTypeFor(fragment: Fragment): TransitionOption.Type? = typeByFragment[fragment::class.java]

    companion object {
        /**
         * Built with an empty map, so it returns null for every fragment.
         */
        val DEFAULT: TransitionTypeRegistry = TransitionTypeRegistry()
    }
}
