/*
 * Edits one identity card in place. onCreate reads the arguments and asks the listener for labels,
 * which come back through showLabels. onCreateView then builds the views, keeping each field under
 * its item name in fields. save, fill, showLabel and text all look fields up by that name. Save
 * and delete go to the listener. Its replies (showSavedCard, showCard, showError) change the
 * shared cardData or re-enable save, and finish hands the result Intent to resultCallback.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.item.BaseItem
import app.item.PairItem
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.tv.R

/**
 * The identity card editor of one card type ("email", "phone" or "address"): a label, the type's
 * fields (as IdentityItems.buildFieldItems lists them), save and, for a saved card, delete. The
 * [listener] saves and deletes; a saved or deleted card goes back through [resultCallback] with
 * the updated card data, and the city is picked through [cityChooser].
 */
internal class IdentityCardFragmentDelegate(
    private val fragment: Fragment,
    private val listener: IdentityFragmentApi?,
    private val cityChooser: (Int) -> Unit,
    private val resultCallback: (Intent) -> Unit,
) {
    /**
     * An empty type comes from a missing arg_type; then no branch in save matches and saving does
     * nothing.
     */
    private var type = ""
    private var cardData: WebIdentityCardData? = null
    private var identityId = 0
    private var identityContext: WebIdentityContext? = null
    private var labels: List<WebIdentityLabel> = emptyList()
    private var label: WebIdentityLabel? = null
    /**
     * countryId and cityId are set only by fill and the city chooser. Country text is read from
     * its field, but the city goes out by id alone.
     */
    private var countryId = 0
    private var cityId = 0
    private val fields = mutableMapOf<String, TextView>()
    private var saveButton: Button? = null

    /**
     * Matches identityId against the cards of the current type only. Null when no such card
     * exists, which leaves out the delete button and skips fill.
     */
    private val card: WebIdentityCard?
        get() = cardData?.getCardsByType(type)?.firstOrNull { it.id == identityId }

    fun onCreate(args: Bundle?) {
        type = args?.getString("arg_type").orEmpty()
        cardData = args?.getParcelable("arg_identity_card")
        identityId = args?.getInt("arg_identity_id") ?: 0
        identityContext = args?.getParcelable("arg_identity_context")
        // The labels arrive later through showLabels. Until then save has no label unless fill set
        // one from the card.
        listener?.loadLabels(type, ArrayList())
    }

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = fragment.requireContext()
        val padding = Screen.dp(16)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply { text = IdentityItems.getFieldTitle(context, type) })
        // Only PairItem entries become fields. Input items get an EditText; every other item
        // becomes a tappable TextView handled by onChooserClick.
        IdentityItems.buildFieldItems(context, type, false).filterIsInstance<PairItem>().forEach { item ->
            val field = if (item.type == BaseItem.inputFieldViewType) {
                EditText(context).apply {
                    hint = item.value
                    // Email combines the email variation with the text class; phone_number gets
                    // the phone class; every other input stays plain text.
                    inputType = if (item.name == "email") InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
                    else if (item.name == "phone_number") InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT
                }
            } else {
                TextView(context).apply {
                    hint = item.value
                    isFocusable = true
                    setPadding(0, padding / 2, 0, padding / 2)
                    setOnClickListener { onChooserClick(item.name) }
                }
            }
            // A name missing from this map makes later writes to it no-ops and makes text() return
            // an empty string.
            fields[item.name] = field
            root.addView(field)
        }
        saveButton = Button(context).apply {
            setText(R.string.identity_card_save)
            setOnClickListener { save() }
        }
        root.addView(saveButton)
        // fill runs after all fields exist, so its lookups find them.
        card?.let { card ->
            root.addView(Button(context).apply {
                setText(R.string.identity_card_delete)
                setOnClickListener { listener?.deleteCard(card) }
            })
            fill(card)
        }
        showLabel()
        return root
    }

    /** The label row steps through the labels; the city row opens the city chooser. */
    private fun onChooserClick(name: String) {
        when (name) {
            "label" -> if (labels.isNotEmpty()) {
                // Cycles through the labels. With 3 labels and the current one at index 2, (2 + 1)
                // % 3 = 0 wraps to the first. A null or unlisted label has index -1, so it also
                // lands on 0.
                label = labels[(labels.indexOf(label) + 1) % labels.size]
                showLabel()
            }
            "city" -> cityChooser(countryId)
        }
    }

    private fun fill(card: WebIdentityCard) {
        label = card.label
        when (card) {
            is WebIdentityEmail -> fields["email"]?.text = card.email
            is WebIdentityPhone -> fields["phone_number"]?.text = card.phoneNumber
            is WebIdentityAddress -> {
                countryId = card.countryId
                cityId = card.cityId
                // Names are looked up in cardData by id; an unknown id leaves the field empty.
                fields["country"]?.text = cardData?.getCountry(card.countryId)?.name
                fields["city"]?.text = cardData?.getCity(card.cityId)?.title
                fields["address"]?.text = card.specifiedAddress
                fields["postcode"]?.text = card.postalCode
            }
        }
    }

    private fun showLabel() {
        fields["label"]?.text = label?.name
    }

    private fun text(name: String) = fields[name]?.text?.toString().orEmpty()

    private fun save() {
        // Falls back to the first loaded label. With no label and no labels, the tap does nothing.
        val label = label ?: labels.firstOrNull() ?: return
        when (type) {
            "email" -> listener?.saveEmail(label, text("email"), identityId)
            "phone" -> listener?.savePhone(label, text("phone_number"), identityId)
            "address" -> listener?.saveAddress(label, text("country"), countryId, cityId, text("address"), identityId)
        }
    }

    fun showLabels(labels: List<WebIdentityLabel>) {
        this.labels = labels
        // Keeps a label already taken from the card; only an empty choice takes the first one.
        if (label == null) label = labels.firstOrNull()
        showLabel()
        // Receiving labels re-enables save, as an error reply also does.
        reset()
    }

    /** The presenter shows the card it has just deleted: it leaves the card data. */
    fun showCard(card: WebIdentityCard) {
        cardData?.let { data ->
            data.phones.removeAll { it.id == card.id && card is WebIdentityPhone }
            data.emails.removeAll { it.id == card.id && card is WebIdentityEmail }
            data.addresses.removeAll { it.id == card.id && card is WebIdentityAddress }
        }
        finish()
    }

    /** A saved card takes the place of the card with its id, or is added. */
    fun showSavedCard(card: WebIdentityCard) {
        cardData?.let { data ->
            when (card) {
                is WebIdentityPhone -> data.phones.apply { removeAll { it.id == card.id }; add(card) }
                is WebIdentityEmail -> data.emails.apply { removeAll { it.id == card.id }; add(card) }
                is WebIdentityAddress -> data.addresses.apply { removeAll { it.id == card.id }; add(card) }
            }
        }
        finish()
    }

    fun showProgress() {
        saveButton?.isEnabled = false
    }

    fun reset() {
        saveButton?.isEnabled = true
    }

    fun showError(e: VKApiException) {
        reset()
        Toast.makeText(fragment.requireContext(), e.message, Toast.LENGTH_SHORT).show()
    }

    /** The city the chooser returned ("city"); none clears the choice. */
    fun onCitySelected(data: Intent?) {
        val city = data?.getParcelableExtra<WebCity>("city")
        // A result without a city sets cityId to 0 and clears the field text.
        cityId = city?.id ?: 0
        fields["city"]?.text = city?.title
    }

    /** Back leaves the editor without saving. */
    fun onBackPressed(): Boolean = false

    fun onDestroyView() {
        // After this, field writes are no-ops until onCreateView runs again.
        fields.clear()
        saveButton = null
    }

    private fun finish() {
        val result = Intent().putExtra("arg_identity_card", cardData)
        // The context goes back with the updated card data, so the card list that opened the
        // editor hands it on as it closes.
        identityContext?.let {
            // Uses the edited card data when there is some, else the context's own.
            result.putExtra("arg_identity_context", WebIdentityContext(it.cardTypes, cardData ?: it.cardData, it.application, it.sourceType, it.scope))
        }
        resultCallback(result)
    }
}
