package imengine

import host.ComponentHost

/**
 * Hands the messenger screens the host their components attach to. The TV app runs no messenger
 * engine behind it, so attaching, preparing and resuming leave nothing to do.
 */
object ComponentHostProvider {
    private val host = object : ComponentHost {
        override fun attach() = Unit

        override fun prepare() = Unit

        override fun notifyResumed() = Unit
    }

    fun get(): ComponentHost = host
}
