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

    /**
     * A missing stock count is stored as 0.
     */
    fun mapProduct(dto: BaseLinkProductDto) = Product(
        price = mapPrice(dto.d()),
        stocks = dto.c() ?: 0,
        merchant = mapMerchant(dto.b()),
        category = mapProductCategory(dto.a())
    )

    /**
     * Only the nested market category subtype maps to a category; any other subtype or null gives
     * null.
     */
    fun mapProductCategory(dto: BaseLinkProductCategoryDto?) =
        (dto as? BaseLinkProductCategoryDto.MarketMarketCategoryNestedDto)?.let {
            ProductCategory(
                id = it.id,
                title = it.a(),
                isDigital = it.id == 12
            )
        }

    fun mapMerchant(dto: String) = Merchant.parse(dto)

    /**
     * A missing undiscounted price or discount rate maps to 0 rather than null.
     */
    fun mapPrice(dto: MarketPriceDto) = Price(
        amount = dto.a().toLong(),
        priceWithoutDiscount = dto.d()?.toLong() ?: 0,
        currency = Currency(
            id = dto.b().id,
            name = dto.b().a(),
            symbol = dto.b().title
        ),
        text = dto.a(),
        old = dto.f(),
        discountRate = dto.c() ?: 0
    )

}
