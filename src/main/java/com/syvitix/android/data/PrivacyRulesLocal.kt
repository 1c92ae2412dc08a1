/*
 * Supplies a default clips privacy rule whose single value is read from the service locator's
 * clips privacy setting each time it is asked, so the rule keeps no state of its own and has
 * nothing to serialize.
 */
package com.syvitix.android.data

import com.vk.core.serialize.Serializer
import com.vk.dto.common.data.PrivacySetting.PrivacyRule
import locator.ServiceLocator

object PrivacyRulesLocal {

    val defaultRule: PrivacyRule = PredefinedSetClipsLocal()

    class PredefinedSetClipsLocal : PrivacyRule() {

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<PredefinedSetClipsLocal> {
                override fun newArray(size: Int) = arrayOfNulls<PredefinedSetClipsLocal>(size)

                // Reads nothing from the serializer, matching serializeTo, which writes nothing.
                override fun createFromSerializer(s: Serializer): PredefinedSetClipsLocal {
                    return PredefinedSetClipsLocal()
                }
            }
        }

        // The value is fetched on every call, so it follows the current setting rather than one
        // taken at construction.
        override fun getValues(): List<String> {
            return listOf(ServiceLocator.instance().clipsPrivacy().ruleValue())
        }

        override fun equals(other: Any?): Boolean {
            if(other !is PrivacyRule) {
                return false
            }
            // Compares the values as sets, so order and duplicates are ignored, e.g. [x, x] equals
            // [x].
            return HashSet(getValues()) == HashSet(other.getValues())
        }

        override fun serializeTo(s: Serializer) {

        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }
}
