/*
 * Builds the row lists that the identity screens pass to their RecyclerView adapters, and keeps
 * the selected card id for each type in SharedPreferences. The build functions turn a
 * WebIdentityContext or WebIdentityCardData into ordered lists of BaseItem subclasses. They rely
 * on text lookups such as getFieldTitle and getAddLabel, which accept only "phone", "email" and
 * "address" and throw for anything else. Selection works as a read/write pair per type: a save
 * function writes an int under a fixed key, and the matching getter reads it back (0 when unset),
 * resolves it against the card data and falls back to the first card. getSelectedCard and
 * saveSelectedId dispatch on the type string to those per-type pairs.
 */
package com.vk.superapp.browser.internal.ui.identity

import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.item.AppItem
import app.item.BaseItem
import app.item.IdentityCardItem
import app.item.LabelItem
import app.item.PairItem
import app.item.ProfileCardItem
import app.item.TextItem
import app.item.TitleItem
import app.item.UrlItem
import res.ColorRes
import res.StringRes
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityPhone

/**
 * Stateless object: every function receives its context, preferences or card data as parameters.
 */
object IdentityItems {

    /**
     * Adds one IdentityCardItem per card of the given type, in the order getCards returns them,
     * and appends an add-button row last only when isCardAvailable(type) is false. For example,
     * two emails with isCardAvailable false give card, card, add button.
     */
    fun buildCardItems(context: WebIdentityContext, type: String): List<BaseItem> {
        val items = mutableListOf<BaseItem>()
        context.getCards(type).forEach {
            items.add(IdentityCardItem(identityCard = it))
        }
        if (!context.isCardAvailable(type)) {
            items.add(BaseItem(type = BaseItem.addButtonViewType)) // add button
        }
        return items
    }

    /**
     * The first row is always the AppItem. After it comes exactly one row per entry of cardTypes:
     * a ProfileCardItem when getCard finds a card for that type in sp, otherwise a TextItem
     * holding the type string itself, which IdentityListAdapter later passes back to getFieldTitle
     * and getAddLabel.
     */
    fun buildSavedItems(sp: SharedPreferences, context: WebIdentityContext): List<BaseItem> {
        val items = mutableListOf<BaseItem>()
        items.add(AppItem(application = context.application))
        context.cardTypes.forEach {
            val card = context.getCard(sp, it)
            items.add(card?.let { ProfileCardItem(card) } ?: TextItem(text = it))
        }
        return items
    }

    /**
     * Rows are a type-2 row, the label chooser, the type-specific fields, another type-2 row, then
     * optionally a spacer and a hint. Each PairItem's name is the field key and its value is the
     * localized caption. For "address" the fields are country, city, address and postcode, which
     * makes nine rows when the hint is included.
     */
    fun buildFieldItems(context: Context, type: String, withHint: Boolean): List<BaseItem> {
        val items = mutableListOf<BaseItem>()
        items.add(BaseItem(type = 2))
        items.add(PairItem(name = "label", value = context.getString(StringRes.identity_label), type = BaseItem.chooserViewType))
        // An unrecognized type adds no field rows here, but the list still gets both type-2 rows.
        when (type) {
            "email" -> items.add(PairItem(name = "email", value = context.getString(StringRes.identity_email_field), type = BaseItem.inputFieldViewType))
            "phone" -> items.add(PairItem(name = "phone_number", value = context.getString(StringRes.identity_phone), type = BaseItem.inputFieldViewType))
            "address" -> {
                items.add(PairItem(name = "country", value = context.getString(StringRes.identity_country), type = BaseItem.chooserViewType))
                items.add(PairItem(name = "city", value = context.getString(StringRes.identity_city), type = BaseItem.chooserViewType))
                items.add(PairItem(name = "address", value = context.getString(StringRes.identity_address), type = BaseItem.inputFieldViewType))
                items.add(PairItem(name = "postcode", value = context.getString(StringRes.identity_postcode), type = BaseItem.inputFieldViewType))
            }
        }
        items.add(BaseItem(type = 2))
        // getFieldHint throws for any type other than the three known ones, so withHint must only
        // be true for those.
        if (withHint) {
            items.add(BaseItem())
            items.add(LabelItem(label = getFieldHint(context, type), type = BaseItem.hintViewType))
        }
        return items
    }

    /**
     * Builds a header, then three sections in a fixed order: phone, email, address. Each section
     * is a spacer, a title, one IdentityCardItem per stored entry and a closing row.
     */
    fun buildEditorItems(context: Context, identityCard: WebIdentityCardData): List<BaseItem> {
        val items = mutableListOf<BaseItem>()
        items.add(BaseItem(type = BaseItem.headerViewType))
        items.add(BaseItem())
        items.add(TitleItem(title = getFieldTitle(context, "phone")))
        identityCard.phones.forEach {
            items.add(IdentityCardItem(it))
        }
        // While isLimitReached("phone") is false the section ends with an add-button row; once it
        // is true, a UrlItem takes that place. The email and address sections below follow the
        // same rule.
        if (!identityCard.isLimitReached("phone")) {
            items.add(LabelItem("phone", BaseItem.addButtonViewType))
        } else {
            items.add(UrlItem("phone"))
        }
        items.add(BaseItem())
        items.add(TitleItem(title = getFieldTitle(context, "email")))
        identityCard.emails.forEach {
            items.add(IdentityCardItem(it))
        }
        if (!identityCard.isLimitReached("email")) {
            items.add(LabelItem("email", BaseItem.addButtonViewType))
        } else {
            items.add(UrlItem("email"))
        }
        items.add(BaseItem())
        items.add(TitleItem(title = getFieldTitle(context, "address")))
        identityCard.addresses.forEach {
            items.add(IdentityCardItem(it))
        }
        if (!identityCard.isLimitReached("address")) {
            items.add(LabelItem("address", BaseItem.addButtonViewType))
        } else {
            items.add(UrlItem("address"))
        }
        return items
    }

    /**
     * With a null or empty subtitle, the title is returned unstyled. Otherwise the title and
     * subtitle are joined by a middle dot, and the span colors everything from title.length to the
     * end, including the separator. For example, "Home" and "Main St" give "Home · Main St", with
     * indexes 4 to 14 in the secondary text color.
     */
    fun formatSubtitle(context: Context, title: String, subtitle: String?): SpannableString {
        return if (subtitle.isNullOrEmpty()) {
            SpannableString(title)
        } else {
            val str = "$title \u00B7 $subtitle"
            val spannable = SpannableString(str)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted later at either edge of the span
            // out of the coloring.
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.secondary_text)),
                title.length,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable
        }
    }

    /**
     * Like getAddLabel, getFieldTitle and getFieldDescription, this accepts only "email", "phone"
     * and "address"; error() throws IllegalStateException for any other type.
     */
    fun getFieldHint(context: Context, type: String): String {
        return when (type) {
            "email" -> context.getString(StringRes.identity_email_hint)
            "phone" -> context.getString(StringRes.identity_phone_hint)
            "address" -> context.getString(StringRes.identity_address_hint)
            else -> error("$type not supported")
        }
    }

    fun getAddLabel(context: Context, type: String): String {
        return when (type) {
            "email" -> context.getString(StringRes.identity_add_email)
            "phone" -> context.getString(StringRes.identity_add_phone)
            "address" -> context.getString(StringRes.identity_add_address)
            else -> error("$type not supported")
        }
    }

    /**
     * Resolves the stored id against the card data. If that lookup returns null, the first address
     * is used, and null comes back only when there are no addresses. For example, with a stored id
     * of 7 and addresses with ids 3 and 5, and no match for 7, the result is the address with id
     * 3.
     */
    fun getSelectedAddress(identityCard: WebIdentityCardData, sp: SharedPreferences): WebIdentityAddress? {
        val selectedId = getSelectedAddressId(sp)
        return identityCard.getAddressById(selectedId)
            ?: if (identityCard.addresses.isNotEmpty()) identityCard.addresses[0] else null
    }

    /**
     * Returns 0 when no id has been saved. The key must match the one written by
     * saveSelectedAddressId.
     */
    fun getSelectedAddressId(sp: SharedPreferences): Int {
        return sp.getInt("identity_selected_address_id", 0)
    }

    /**
     * Uses the same fallback as getSelectedAddress: the stored id first, then the first email,
     * else null.
     */
    fun getSelectedEmail(identityCard: WebIdentityCardData, sp: SharedPreferences): WebIdentityEmail? {
        val selectedId = getSelectedEmailId(sp)
        return identityCard.getEmailById(selectedId)
            ?: if (identityCard.emails.isNotEmpty()) identityCard.emails[0] else null
    }

    fun getSelectedEmailId(sp: SharedPreferences): Int {
        return sp.getInt("identity_selected_email_id", 0)
    }

    /**
     * Dispatches on type to the per-type getters; an unknown type yields null rather than an
     * error.
     */
    fun getSelectedCard(sp: SharedPreferences, identityCard: WebIdentityCardData, type: String): WebIdentityCard? {
        return when (type) {
            "email" -> getSelectedEmail(identityCard, sp)
            "phone" -> getSelectedPhone(identityCard, sp)
            "address" -> getSelectedAddress(identityCard, sp)
            else -> null
        }
    }

    /**
     * Returns 0 when there is no selected card or the type is unknown, the same value the id
     * getters return when nothing has been saved.
     */
    fun getSelectedCardId(sp: SharedPreferences, identityCard: WebIdentityCardData, type: String): Int {
        return getSelectedCard(sp, identityCard, type)?.id ?: 0
    }

    /**
     * Uses the same fallback as getSelectedAddress: the stored id first, then the first phone,
     * else null.
     */
    fun getSelectedPhone(identityCard: WebIdentityCardData, sp: SharedPreferences): WebIdentityPhone? {
        val selectedId = getSelectedPhoneId(sp)
        return identityCard.getPhoneById(selectedId)
            ?: if (identityCard.phones.isNotEmpty()) identityCard.phones[0] else null
    }

    fun getSelectedPhoneId(sp: SharedPreferences): Int {
        return sp.getInt("identity_selected_phone_id", 0)
    }

    fun getFieldTitle(context: Context, type: String): String {
        return when (type) {
            "phone" -> context.getString(StringRes.identity_phone)
            "email" -> context.getString(StringRes.identity_email)
            "address" -> context.getString(StringRes.identity_address)
            else -> error("$type not supported")
        }
    }

    fun getFieldDescription(context: Context, type: String): String {
        return when (type) {
            "phone" -> context.getString(StringRes.identity_phone_description)
            "email" -> context.getString(StringRes.identity_email_description)
            "address" -> context.getString(StringRes.identity_address_description)
            else -> error("$type not supported")
        }
    }

    /**
     * Does nothing when fm is null, when no fragment has the tag, or when the tagged fragment is
     * not a DialogFragment.
     */
    fun dismissDialog(fm: FragmentManager?, tag: String) {
        (fm?.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously, so a
     * following getSelectedAddressId already sees the new id.
     */
    fun saveSelectedAddressId(sp: SharedPreferences, id: Int) {
        sp.edit().putInt("identity_selected_address_id", id).apply()
    }

    fun saveSelectedEmailId(sp: SharedPreferences, id: Int) {
        sp.edit().putInt("identity_selected_email_id", id).apply()
    }

    /**
     * Routes to the per-type saver; a type other than the three known ones is ignored without
     * error.
     */
    fun saveSelectedId(sp: SharedPreferences, type: String, id: Int) {
        when (type) {
            "email" -> saveSelectedEmailId(sp, id)
            "address" -> saveSelectedAddressId(sp, id)
            "phone" -> saveSelectedPhoneId(sp, id)
        }
    }

    fun saveSelectedPhoneId(sp: SharedPreferences, id: Int) {
        sp.edit().putInt("identity_selected_phone_id", id).apply()
    }

}
