/*
 * Sends registration-funnel analytics events, mostly by handing RegistrationFunnel calls to
 * AsyncRunner so they run off the caller's thread. Most track methods go through runIfEnabled,
 * which checks RegistrationFunnel.isEnabled inside the async block. trackScreenTransition, the two
 * OAuth senders and MultiAccountTracker do not check that flag. The OAuth senders and
 * MultiAccountTracker also report synchronously. Field data travels as RegistrationFieldItem
 * lists, usually built with createFieldItem.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.core.utils.AsyncRunner

object RegistrationFunnelTracker {

    /**
     * Runs [block] asynchronously, but only while the registration funnel is enabled.
     */
    fun runIfEnabled(block: () -> Unit) {
        // The enabled flag is read when the queued block runs, not when this method is called, so
        // a flag change in between decides the outcome.
        AsyncRunner.execute {
            if (RegistrationFunnel.isEnabled) {
                block()
            }
        }
    }

    fun createFieldItem(name: RegistrationFieldItem.Name, value: String): RegistrationFieldItem {
        // Only name and value come from the caller; the two middle arguments are fixed.
        return RegistrationFieldItem(name, "", "", value)
    }

    fun sendOAuthHidden(serviceList: List<String?>) {
        // joinToString writes null elements as "null", so the list [a, null, b] becomes
        // "a/null/b".
        val serviceListString = serviceList.joinToString("/")
        val items: ArrayList<RegistrationFieldItem> = arrayListOf(
            createFieldItem(RegistrationFieldItem.Name.OAUTH_NAME, serviceListString)
        )

        // Sent on the caller's thread, with no isEnabled check.
        RegistrationFunnel.trackItemsEvent(TypeRegistrationItem.EventType.OAUTH_HIDDEN, items)
    }

    fun sendOAuthButtonShown(serviceList: List<RegistrationFieldItem.Name?>) {
        val items = ArrayList<RegistrationFieldItem>()
        // Null names are dropped; an all-null or empty list still sends the event, with no items.
        serviceList.forEach { name ->
            name?.let {
                items.add(createFieldItem(it, "true"))
            }
        }
        RegistrationFunnel.trackItemsEvent(TypeRegistrationItem.EventType.OAUTH_BUTTON_SHOW, items)
    }

    internal fun trackSilentExpandPassword() {
        runIfEnabled {
            RegistrationFunnel.trackEvent(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
        }
    }

    internal fun trackEmailPassword() {
        runIfEnabled {
            RegistrationFunnel.trackEvent(EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
        }
    }

    internal fun trackLKPassword() {
        runIfEnabled {
            RegistrationFunnel.trackEvent(EventScreen.LK_PASSWORD, null)
        }
    }

    internal fun trackConsentScreen() {
        runIfEnabled {
            // trackScreenTransition queues its own async task, so the transition is dispatched a
            // second time, after the enabled check.
            trackScreenTransition(EventScreen.CONSENT_SCREEN)
        }
    }

    internal fun trackJalsaVelMigration() {
        // Unlike the neighbouring methods, this does not check isEnabled.
        trackScreenTransition(EventScreen.SILENT_AUTH_MIGRATION)
    }

    internal fun trackRestoreAccount(items: ArrayList<RegistrationFieldItem>, screen: EventScreen? = null) {
        runIfEnabled {
            // The optional screen is reported directly inside the async block, before the
            // transition is queued.
            screen?.let { RegistrationFunnel.trackScreen(it) }

            trackScreenTransition(EventScreen.RESTORE_ACCOUNT, items)
        }
    }

    fun trackAlertSuccessUnlinkPhone() {
        trackScreenTransition(EventScreen.ALERT_SUCCESS_UNLINK_PHONE_NUMBER)
    }

    fun trackConsentScreenView() {
        runIfEnabled {
            RegistrationFunnel.trackScreenView(EventScreen.CONSENT_SCREEN, null)
        }
    }

    internal fun trackEnterPasswordExpand() {
        runIfEnabled {
            RegistrationFunnel.trackScreenView(EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD, null)
        }
    }

    internal fun trackSilentExpandPasswordView() {
        runIfEnabled {
            RegistrationFunnel.trackScreenView(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
        }
    }

    internal fun trackEmailPasswordView() {
        runIfEnabled {
            RegistrationFunnel.trackScreenView(EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
        }
    }

    internal fun trackLKPasswordView() {
        runIfEnabled {
            RegistrationFunnel.trackScreenView(EventScreen.LK_PASSWORD, null)
        }
    }

    // Sent asynchronously without checking whether the funnel is enabled.
    internal fun trackScreenTransition(
        to: EventScreen,
        fields: ArrayList<RegistrationFieldItem>? = null,
        from: EventScreen? = null,
        ignoreOnGoingBack: Boolean = false,
        error: TypeRegistrationItem.Error? = null
    ) {
        AsyncRunner.execute {
            // With from left null, RegistrationFunnel receives no explicit source screen.
            RegistrationFunnel.sendScreenTransition(from, to, fields, ignoreOnGoingBack, error)
        }
    }

    /**
     * Reports synchronously with no enabled check; trackScreenOpened goes through
     * RegistrationFunnels rather than RegistrationFunnel.
     */
    object MultiAccountTracker {
        fun trackScreenOpened() {
            RegistrationFunnels.trackScreenOpened(EventScreen.MULTI_ACC_ADD_ACCOUNT)
        }

        fun reportAddAccount(field: RegistrationFieldItem? = null) {
            RegistrationFunnel.trackScreenItem(
                EventScreen.MULTI_ACC_ADD_ACCOUNT,
                null,
                field?.let { FieldItemConverter.convert(field) }
            )
        }
    }
}
