/*
 * Forwards telephony events from a PhoneStateListener to one Sink. Each overridden callback passes
 * its arguments unchanged to the matching Sink method. Events that arrive before setDelegate is
 * called are dropped.
 */
package com.vk.elsalio.observers

import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength

internal class PhoneStateCallback : PhoneStateListener() {
    /**
     * Null until setDelegate runs; every callback checks it and ignores the event while it is
     * null.
     */
    private var delegate: Sink? = null

    /**
     * Replaces any earlier sink, so only the most recently set one receives later events.
     */
    fun setDelegate(delegate: Sink) {
        this.delegate = delegate
    }

    override fun onCellInfoChanged(list: List<CellInfo>) {
        delegate?.onCellInfoChanged2(list)
    }

    override fun onCellLocationChanged(location: CellLocation) {
        delegate?.onCellLocationChanged2(location)
    }

    override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
        delegate?.onDataConnectionChanged(state, networkType)
    }

    override fun onSignalStrengthsChanged(strength: SignalStrength) {
        delegate?.onSignalStrengthChanged(strength)
    }

    interface Sink {
        fun onDataConnectionChanged(state: Int, networkType: Int)
        fun onCellLocationChanged2(location: CellLocation)
        fun onCellInfoChanged2(list: List<CellInfo>)
        fun onSignalStrengthChanged(strength: SignalStrength)
    }
}
