package com.vk.registration.funnels

import android.widget.TextView
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

/**
 * Builds the field lists that registration events carry.
 */
object FieldStatBuilder {

    /**
     * One field a form element, named like the element; an element that the scheme names no field
     * for is left out.
     */
    fun buildFields(values: List<Pair<TrackingElement, () -> String>>): ArrayList<RegistrationFieldItem> {
        val fields = ArrayList<RegistrationFieldItem>()
        for ((element, value) in values) {
            val name = RegistrationFieldItem.Name.values().firstOrNull { it.name == element.toString() } ?: continue
            fields.add(RegistrationFieldItem(name, "", "", value()))
        }
        return fields
    }

    /** Whether a field is filled, as the value of its stat field. */
    fun filledValue(isFilled: Boolean): String = FieldItemConverter.convert(isFilled)

    /** Whether the user typed something in [view], as the value of its stat field (never the text itself). */
    fun buildStatValue(view: TextView): String = filledValue(!view.text.isNullOrEmpty())

    fun fieldsOf(vararg items: RegistrationFieldItem): ArrayList<RegistrationFieldItem> = arrayListOf(*items)
}
