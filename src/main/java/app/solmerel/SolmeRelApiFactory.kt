/*
 * Supplies a SolmeRelApi implementation as an anonymous object that forwards each call, passing
 * itself, to the matching SolmeRelApiDefaults builder.
 */
package app.solmerel

import com.google.gson.k_2
import app.solmerel.SolmeRelApi.SolmeRelApiDefaults

internal object SolmeRelApiFactory {

    /**
     * Each call builds a new instance; every method delegates to the matching builder in
     * SolmeRelApiDefaults.
     */
    fun create(): SolmeRelApi = object : SolmeRelApi {
        // Overrides inherit the interface's default sig of null, so a call of add(events) reaches
        // the builder with sig null.
        override fun add(events: List<k_2>?, sig: String?) =
            SolmeRelApiDefaults.add(this, events, sig)

        override fun addAnonymously(events: List<k_2>?) =
            SolmeRelApiDefaults.addAnonymouslyImpl(this, events)

        override fun addSakMobile(events: List<k_2>?, sig: String?) =
            SolmeRelApiDefaults.addSakMobileImpl(this, events, sig)

        override fun addSakMobileAnonymously(events: List<k_2>?) =
            SolmeRelApiDefaults.addSakMobileAnonymousImpl(this, events)
    }
}
