/*
 * Converts ticket products into UI items: buildItem calls buildPriceInfo, which combines
 * buildDescription with buildPriceRows over the product's prices. One lazily built DecimalFormat
 * is shared by all rows. buildPriceRows reassigns its currency before each row, so
 * withCurrencySymbol reports whichever currency was set last.
 */
package app.price.format

import com.vk.core.util.LazyUtils.lazyNone
import sound.SoundFiles.PrimarySoundFile
import ticketdata.TicketPrice
import ticketdata.TicketProduct
import ticketmapping.TicketProductMapper
import ticketui.TicketDescription
import ticketui.TicketItem
import ticketui.TicketPriceInfo
import ticketui.TicketPriceRow
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency

class PriceFormatter {

    /**
     * Built on first access with at most two fraction digits and spaces between groups of three,
     * so 1234567.891 formats as 1 234 567, then the locale's decimal separator, then 89.
     */
    val formatter: DecimalFormat by lazyNone {
        DecimalFormat().apply {
            decimalFormatSymbols = DecimalFormatSymbols.getInstance().apply {
                groupingSeparator = ' '
            }
            maximumFractionDigits = 2
            groupingSize = 3
        }
    }

    fun buildItem(item: TicketProduct): TicketItem {
        // A positive duration is multiplied by 1000 and truncated, so 2.5 gives 2500; a zero,
        // negative or NaN duration falls back to 5000.
        return TicketItem(
            id = item.duration().takeIf { it > 0f }?.times(1000)?.toInt() ?: 5000,
            callGroup = 0,
            itemId = item.itemId(),
            priceInfo = buildPriceInfo(item),
            activityInfo = item.activityInfo()
        )
    }

    fun buildPriceInfo(product: TicketProduct): TicketPriceInfo {
        val productParam = product.params()
        return TicketPriceInfo(
            description = buildDescription(product),
            priceRows = buildPriceRows(productParam.prices()),
            endTime = productParam.endTime()
        )
    }

    fun buildDescription(product: TicketProduct): TicketDescription {
        val info = product.params().info()

        // Seats count as unavailable only when pinning is required and no free tickets remain, so
        // products without pinning always report free tickets.
        val isHasUnavailableSeats: Boolean = product.isNeedPinTicket() && product.freeTicketCount() <= 0f

        // Non-blank season, session and venue are joined with " ∙ ", and a separator goes in only
        // after some text exists; a blank season, session "A" and venue "B" give "A ∙ B".
        val seasonSessionStringBuilder = StringBuilder()
        if (info.season().isNotBlank()) {
            seasonSessionStringBuilder.append(info.season())
        }

        if (info.session().isNotBlank()) {
            if (seasonSessionStringBuilder.isNotBlank()) {
                seasonSessionStringBuilder.append(" ∙ ")
            }
            seasonSessionStringBuilder.append(info.session())
        }

        if (info.venue().isNotBlank()) {
            if (seasonSessionStringBuilder.isNotBlank()) {
                seasonSessionStringBuilder.append(" ∙ ")
            }
            seasonSessionStringBuilder.append(info.venue())
        }

        return TicketDescription(
            typeText = info.type(),
            dateText = info.date(),
            seasonSessionText = seasonSessionStringBuilder.toString(),
            title = product.title(),
            isNeedPinTicket = product.isNeedPinTicket(),
            freeTicketCount = product.freeTicketCount() * 1000,
            hasFreeTickets = !isHasUnavailableSeats
        )
    }

    fun buildPriceRows(value: List<TicketPrice>): List<TicketPriceRow> = value.map { info ->
        try {
            // Set before either price is formatted, so the old and new values of one row carry the
            // same symbol.
            formatter.currency = Currency.getInstance(info.currency())
        } catch (e: Exception) {
            // an unknown currency code keeps the previous currency
        }

        TicketPriceRow(
            header = info.header(),
            oldValue = info.oldValue()?.toDoubleOrNull()?.let { formatter.format(it) }?.withCurrencySymbol(),
            value = info.value()?.toDoubleOrNull()?.let { formatter.format(it) }?.withCurrencySymbol(),
            discount = info.discountPercent(),
            currency = info.currency(),
            haveUnavailable = info.haveUnavailable(),
            haveDiscount = info.haveDiscount(),
            placeType = info.placeType()
        )
    }

    fun String?.withCurrencySymbol(): String? {
        if (this == null) return null
        val currencySymbol: String = formatter.currency?.symbol ?: return this
        // Currency.getSymbol returns the ISO code when the locale has no symbol, and this check
        // turns that code into ₽, e.g. "1 500 ₽".
        return if (currencySymbol == "RUB") {
            "$this ₽"
        } else {
            "$this $currencySymbol"
        }
    }

    fun TicketPrice.discountPercent(): String? {
        val oldPrice = this.oldValue()?.toDoubleOrNull()
        val newPrice = this.value()?.toDoubleOrNull()
        return if (oldPrice != null && newPrice != null && oldPrice > newPrice) {
            // Old 1000 and new 850 give -15%; Math.rint rounds halves to even, so 12.5 becomes 12.
            val discountPercent = Math.rint((oldPrice - newPrice) / oldPrice * 100).toInt()
            "-$discountPercent%"
        } else {
            null
        }
    }

    fun PrimarySoundFile.toItem(): TicketItem = buildItem(TicketProductMapper.map(this))

    companion object
}
