/*
 * Forwards each edit in a registration field to TrackingListener.trackInteraction, passing the
 * fixed registration element and the optional event type; the other two TextWatcher callbacks do
 * nothing.
 */
package com.vk.registration.funnels

import android.text.Editable
import android.text.TextWatcher
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

/**
 * TextWatcher, сообщающий TrackingListener о каждом изменении текста в поле registration
 */
class RegistrationTextWatcher(
    private val registration: TrackingElement.Registration,
    private val tracker: TrackingListener,
    private val eventType: TypeRegistrationItem.EventType? = null
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) = Unit
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reports both insertions (count > 0) and deletions (before > 0); a callback that neither
        // adds nor removes characters is ignored.
        if (count > 0 || before > 0) tracker.trackInteraction(registration, eventType)
    }
}
