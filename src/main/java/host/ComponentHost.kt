package host

import com.vk.bridges.ProfileOpener
import com.vk.bridges.ProviderHolder

/**
 * What a messenger component (a player, a panel) is attached to when it is built.
 */
interface ComponentHost {
    fun attach()

    /** Readies the host before its screen builds components. */
    fun prepare()

    /** Told when the host's screen comes to the front. */
    fun notifyResumed()

    /** Asked for before the host's screen leaves; nothing to hand out by default. */
    fun getLauncher() = Unit

    /** Asked for before a search panel is built; nothing to hand out by default. */
    fun getSearchConfig() = Unit

    /** Opens user and group profiles for the host's screens: the app's registered ProfileOpener. */
    val profileOpener: ProfileOpener
        get() = ProviderHolder.getService()
}
