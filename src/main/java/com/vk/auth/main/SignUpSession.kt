/*
 * Groups the data holder, router and coordinator of one sign-up run and stamps its creation time,
 * which SignUpLibrary compares when deciding whether a session may replace or clear another. The
 * nested Builder restores the data holder from a saved Bundle when one is present, otherwise it
 * starts empty. It then builds a coordinator that shares that same holder and router.
 */
package com.vk.auth.main

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity

open class SignUpSession(
    val dataHolder: SignUpDataHolder,
    val router: SignUpRouter,
    val coordinator: SignUpCoordinator,
) {
    /**
     * elapsedRealtimeNanos is monotonic and keeps counting through sleep, so wall-clock changes
     * cannot reorder sessions.
     */
    val createdAtNanos: Long = SystemClock.elapsedRealtimeNanos()

    open class Builder(private val activity: FragmentActivity, savedInstanceState: Bundle?) {
        private val dataHolder = savedInstanceState
            ?.getParcelable<SignUpDataHolder>("___VkAuthLib_SignUpDataHolder___")
            ?: SignUpDataHolder()
        private var coordinator: SignUpCoordinator? = null
        // withRouter must be called before build, or reading this lateinit property throws
        // UninitializedPropertyAccessException.
        lateinit var router: SignUpRouter
        private var dependencies: SignUpScreenOrder = SignUpScreenOrder.getDefault()

        fun withRouter(router: SignUpRouter) = apply {
            this.router = router
        }

        fun withDependencies(dependencies: SignUpScreenOrder) = apply {
            this.dependencies = dependencies
        }

        open fun build(): SignUpSession = SignUpSession(
            dataHolder = dataHolder,
            router = router,
            coordinator = coordinator ?: SignUpCoordinator(
                activity = activity,
                dataHolder = dataHolder,
                router = router,
                dependencies = dependencies
            )
        )
    }
}
