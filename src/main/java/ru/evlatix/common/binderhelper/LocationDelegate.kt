/*
 * Mirrors a service binding as a state flow that starts at DISCONNECTED. Each ServiceConnection
 * callback overwrites the single value, so collectors see only the latest state. The binder given
 * to onServiceConnected is not stored here.
 */
package ru.evlatix.common.binderhelper

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.evlatix.common.binderhelper.entities.BinderState

/**
 * The connection to a bound service of type [T]; [stateFlow] follows each connection callback.
 */
open class LocationDelegate<T : IInterface> : ServiceConnection {

    /**
     * A StateFlow drops a value equal to the current one, so a callback that repeats the present
     * state emits nothing new.
     */
    private val mutableState = MutableStateFlow(BinderState.DISCONNECTED)
    val stateFlow: StateFlow<BinderState> = mutableState.asStateFlow()

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        mutableState.value = BinderState.CONNECTED
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        mutableState.value = BinderState.DISCONNECTED
    }

    override fun onBindingDied(name: ComponentName?) {
        mutableState.value = BinderState.BINDING_DIED
    }

    override fun onNullBinding(name: ComponentName?) {
        mutableState.value = BinderState.NULL_BINDING
    }
}
