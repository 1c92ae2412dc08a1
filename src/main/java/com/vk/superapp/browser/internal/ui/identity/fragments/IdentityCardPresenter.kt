/*
 * Turns card editor actions into identity requests through the UI router bridge and reports the
 * results back to an IdentityCardView. The save methods choose an add or edit request from the id
 * and share executeRequest. Delete and label loading subscribe directly and call showProgress,
 * reset or showError themselves. Every subscription goes into one CompositeDisposable, so dispose
 * must be called when the view goes away to stop callbacks from reaching it.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.widget.Toast
import app.connect.SuperappBridgeRegistry
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.core.extensions.RxExtensions
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import resources.StringRes
import java.util.ArrayList

internal open class IdentityCardPresenter(private val view: IdentityCardView) : IdentityCardActions {

    private val disposables = CompositeDisposable()
    /**
     * Holds the server labels plus the custom labels from the first load that returned any; while
     * it is empty, loadLabels fetches again.
     */
    private var labels: List<WebIdentityLabel> = emptyList()

    override fun saveAddress(
        label: WebIdentityLabel,
        country: String,
        countryId: Int,
        cityId: Int,
        address: String,
        id: Int
    ) {
        // An id of 0 means a new address and sends addAddress; any other id edits the entry with
        // that id and carries the given city and country ids.
        val req = if (id == 0) {
            SuperappBridgeRegistry.getUiRouterBridge()
                .identity().addAddress(label, country, countryId, cityId, address)
        } else {
            SuperappBridgeRegistry.getUiRouterBridge().identity()
                .editAddress(
                    WebIdentityAddress(label, country, address, country, id, cityId, countryId)
                )
        }
        executeRequest(req)
    }

    override fun deleteCard(card: WebIdentityCard?) {
        // A null card does nothing: no progress is shown and no request is sent.
        card ?: return
        view.showProgress()
        val id = card.id
        val type = card.type
        // The card type picks the remove call; any other type returns here without sending a
        // request.
        val request = when (type) {
            "address" -> SuperappBridgeRegistry.getUiRouterBridge().identity().removeAddress(id)
            "phone" -> SuperappBridgeRegistry.getUiRouterBridge().identity().removePhone(id)
            "email" -> SuperappBridgeRegistry.getUiRouterBridge().identity().removeEmail(id)
            else -> return
        }
        disposables.add(
           request.subscribe(
                {
                    // A false result means the server did not delete the card, so the delete error
                    // is shown and the view is reset.
                    if (!it) {
                        Toast.makeText(view.getContext(), StringRes.identityCardDeleteError, Toast.LENGTH_SHORT).show()
                        view.reset()
                    } else {
                        view.showCard(card)
                    }
                },
                {
                    Toast.makeText(view.getContext(), it.message, Toast.LENGTH_SHORT).show()
                    view.reset()
                }
            )
        )
    }

    override fun savePhone(label: WebIdentityLabel, phone: String, id: Int) {
        // id 0 adds a new phone; otherwise the phone with that id is replaced with the new label
        // and number.
        val req = if (id == 0) {
            SuperappBridgeRegistry.getUiRouterBridge().identity()
                .addPhone(label, phone)
        } else {
            SuperappBridgeRegistry.getUiRouterBridge().identity()
                .editPhone(WebIdentityPhone(label, phone, id))
        }
        executeRequest(req)
    }

    override fun saveEmail(label: WebIdentityLabel, email: String, id: Int) {
        val req = if (id == 0) {
            SuperappBridgeRegistry.getUiRouterBridge().identity()
                .addEmail(label, email)
        } else {
            SuperappBridgeRegistry.getUiRouterBridge().identity()
                .editEmail(WebIdentityEmail(label, email, id))
        }
        executeRequest(req)
    }

    override fun loadLabels(cardType: String, customLabels: ArrayList<WebIdentityLabel>) {
        // A cached list is shown at once, whatever cardType and customLabels this call passes.
        if (labels.isNotEmpty()) {
            view.showLabels(labels)
            return
        }
        view.showProgress()
        val req = SuperappBridgeRegistry.getUiRouterBridge().identity().getLabels(cardType)
        disposables.add(
            req.subscribe(
                {
                    // Custom labels go after the server ones, so server [home, work] plus custom
                    // [gym] gives [home, work, gym]. If both lists are empty, the cache stays
                    // empty.
                    labels = it.toList() + customLabels.toList()
                    view.showLabels(labels)
                },
                {
                    // API errors reach the view. Other failures show a toast and reset the view.
                    if (it is VKApiException) {
                        view.showError(it)
                    } else {
                        Toast.makeText(view.getContext(), it.message, Toast.LENGTH_SHORT).show()
                        view.reset()
                    }
                }
            )
        )
    }

    /**
     * The success value is cast to WebIdentityCard, so every request passed here must emit one.
     */
    private fun executeRequest(request: Single<*>) {
        val req = RxExtensions.withProgress(request, view.getContext())
        disposables.add(
            req.subscribe(
                {
                    view.showSavedCard(it as WebIdentityCard)
                },
                {
                    // API errors show their localized message. Other failures show their message.
                    if (it is VKApiException) {
                        Toast.makeText(view.getContext(), it.localizedMessage, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(view.getContext(), it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            )
        )
    }

    open fun dispose() {
        // clear disposes every pending request but leaves the composite usable, so new requests
        // can still be added after this call.
        disposables.clear()
    }
}
