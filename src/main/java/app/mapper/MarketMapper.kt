/*
 * Builds a market Product from a link product DTO: price copied with missing discount fields as 0,
 * stocks defaulting to 0, merchant parsed from its string and category kept only for the nested
 * category variant.
 */
package app.mapper

import com.vk.api.generated.base.dto.BaseLinkProductCategoryDto
import com.vk.api.generated.base.dto.BaseLinkProductDto
import com.vk.api.generated.market.dto.MarketPriceDto
import com.vk.dto.attachments.Merchant
import com.vk.dto.attachments.Product
import com.vk.dto.attachments.ProductCategory
import com.vk.dto.common.Currency
import com.vk.dto.common.Price

class MarketMapper {

    fun mapProduct(dto: BaseLinkProductDto) = Product(
        price = mapPrice(dto.price),
        stocks = dto.stocks ?: 0,
        merchant = mapMerchant(dto.merchant),
        category = mapProductCategory(dto.category)
    )

    fun mapProductCategory(dto: BaseLinkProductCategoryDto?) =
        (dto as? BaseLinkProductCategoryDto.MarketMarketCategoryNestedDto)?.let {
            ProductCategory(
                id = it.id,
                name = it.name,
                priceListService = it.id == 12
            )
        }

    fun mapMerchant(dto: String) = Merchant.parse(dto)

    fun mapPrice(dto: MarketPriceDto) = Price(
        amount = dto.amount.toLong(),
        priceWithoutDiscount = dto.oldAmount?.toLong() ?: 0,
        currency = Currency(
            currencyId = dto.currency.id,
            currencyName = dto.currency.name,
            title = dto.currency.title
        ),
        text = dto.text,
        old = dto.oldAmountText,
        discountRate = dto.discountRate ?: 0
    )

}
