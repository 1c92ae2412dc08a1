package com.vk.auth.verification.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a code check stands: which channel the code was sent through and is awaited on (an app,
 * SMS, a call reset, a push, email, a messenger, the check-access SMS), or that the user did not
 * receive it. Each waiting state holds when the code was sent ([timestamp], ms) and how long the
 * user waits before asking again ([delay], ms). It is kept in a Parcel across recreation.
 */
sealed class CodeState : Parcelable {

    abstract val timestamp: Long
    abstract val delay: Long

    /**
     * The state this one came after; only NotReceive follows another one.
     */
    open fun getPrevState(): CodeState? = null

    /** The state the screen is in now: this one. */
    fun getCurrentState(): CodeState = this

    @Parcelize
    class AppWait(
        override val timestamp: Long = System.currentTimeMillis(),
        override val delay: Long = defaultDelay()
    ) : CodeState()

    @Parcelize
    class SmsWait(
        override val timestamp: Long = System.currentTimeMillis(),
        override val delay: Long = defaultDelay()
    ) : CodeState()

    @Parcelize
    class CallResetWait(
        override val timestamp: Long = System.currentTimeMillis(),
        override val delay: Long = defaultDelay()
    ) : CodeState()

    @Parcelize
    class PushWait(
        override val timestamp: Long = System.currentTimeMillis(),
        override val delay: Long = defaultDelay()
    ) : CodeState()

    @Parcelize
    class EmailWait(
        override val timestamp: Long = System.currentTimeMillis(),
        override val delay: Long = defaultDelay()
    ) : CodeState()

    @Parcelize
    class MaxMessengerWait(
        override val timestamp: Long = System.currentTimeMillis(),
        override val delay: Long = defaultDelay()
    ) : CodeState()

    @Parcelize
    class CheckAccess(
        override val timestamp: Long = System.currentTimeMillis(),
        override val delay: Long = defaultDelay()
    ) : CodeState()

    /**
     * The user did not receive the code awaited in [prevState].
     */
    @Parcelize
    class NotReceive(
        private val prevState: CodeState,
        override val timestamp: Long = System.currentTimeMillis(),
        override val delay: Long = 0L
    ) : CodeState() {
        override fun getPrevState(): CodeState = prevState
    }

    companion object {
        private const val DEFAULT_DELAY_MS = 60_000L

        /**
         * How long the user waits for a code before being offered to ask again: one minute.
         */
        fun defaultDelay(): Long = DEFAULT_DELAY_MS
    }
}
