/*
 * Parses the leading number of a price string and renders it with a ruble sign. Amounts from
 * 100,000 to 99,999,999 are shown in millions with M, and amounts up to 99,999,999,999 in billions
 * with B. Smaller amounts use digit groups of three split by spaces. Larger amounts keep the
 * number but get a null text. Both formatters are built lazily without synchronization and reused
 * by every call.
 */
package price

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.LazyThreadSafetyMode

internal object PriceFormatter {

    data class Postfix(val divideTo: Int, val symbol: Char)

    data class Price(val value: Long?, val price: String?)

    val decimalFormat by lazy(LazyThreadSafetyMode.NONE) {
        DecimalFormat("#.##", DecimalFormatSymbols())
    }

    val groupedFormat by lazy(LazyThreadSafetyMode.NONE) {
        DecimalFormat().apply {
            decimalFormatSymbols = DecimalFormatSymbols.getInstance().apply {
                groupingSeparator = ' '
            }
            groupingSize = 3
        }
    }

    fun String.withRubleSign() = "$this \u20bd"

    fun Long.formatDivided(postfix: Postfix) = decimalFormat.format(toFloat() / postfix.divideTo) + postfix.symbol

    fun Long.formatPlain(): String = groupedFormat.format(this)

    /**
     * For example, 2,500,000 falls in the millions range, is divided by 1,000,000 to 2.5, is
     * formatted with at most two decimals, and gets M. The value 99,999 gets null here and is
     * formatted plainly.
     */
    fun Long.postfixFor(): Postfix? = when (this) {
        in 100_000..99_999_999 -> Postfix(1_000_000, 'M')
        in 100_000_000..99_999_999_999 -> Postfix(1_000_000_000, 'B')
        else -> null
    }

    /**
     * Collects digits, skips whitespace and stops at the first other character. "1 299,50" gives
     * 1299, and text that starts with a letter gives null. More digits than a Long can hold make
     * toLong throw.
     */
    fun String?.parseDigits(): Long? {
        if (this == null || isBlank()) {
            return null
        }

        val numberBuilder = StringBuilder()

        forEach { char ->
            if (char.isDigit()) {
                numberBuilder.append(Character.getNumericValue(char))
            } else if (char.isWhitespace().not()) {
                return numberBuilder.toString()
                    .ifEmpty { null }
                    ?.toLong()
            }
        }

        return numberBuilder.toString()
            .ifEmpty { null }
            ?.toLong()
    }

    fun priceOf(priceString: String?): Price? {
        val price = priceString.parseDigits()

        return when {
            price != null -> {
                val postfix = price.postfixFor()
                when {
                    price > 99_999_999_999 -> Price(price, null)
                    postfix != null -> Price(price, price.formatDivided(postfix).withRubleSign())
                    else -> Price(price, price.formatPlain().withRubleSign())
                }
            }
            else -> null
        }
    }
}
