/*
 * Converts sticker, image and price models to JSON strings and back with one shared Gson instance.
 * Single objects are read by their class literal. List forms go through small TypeToken subclasses
 * that keep the element type, so Gson builds typed elements inside an ArrayList. Serializers
 * accept null and parsers may return null, leaving callers to handle absent values.
 */
package stickers.serialization

import com.google.gson.Gson
import com.vk.dto.common.Image
import com.vk.dto.common.NotificationImage
import com.vk.dto.common.im.ImageList
import com.vk.dto.stickers.Badge
import com.vk.dto.stickers.ImageConfigId
import com.vk.dto.stickers.Price
import com.vk.dto.stickers.PromoColor
import com.vk.dto.stickers.PurchaseDetails
import com.vk.dto.stickers.StickerAnimation
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerRender
import com.vk.dto.stickers.StickerStockItemPreviewImage
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.dto.stickers.PrirozoAvatar
import com.vk.dto.stickers.PrirozoConstructorOpenParamsModel
import com.vk.dto.stickers.images.ImageConfig
import com.google.gson.reflect.TypeToken

object StickerJson {
    /**
     * Created once with default settings and reused by every method, so no custom adapters or
     * naming policies apply.
     */
    private val gson: Gson = Gson()

    /**
     * Subclassing TypeToken records the generic argument in the class signature, which survives
     * erasure; each parse call creates a new token instance to read that type.
     */
    class DictionaryStickerModelListType :
        TypeToken<java.util.ArrayList<StickersDictionaryItemLight.DictionaryStickerModel>>()
    class ImageConfigListType : TypeToken<java.util.ArrayList<ImageConfig>>()
    /**
     * Int here maps to java.lang.Integer, so the parsed list holds boxed numbers.
     */
    class IntegerListType : TypeToken<java.util.ArrayList<Int>>()
    class StringListType : TypeToken<java.util.ArrayList<String>>()
    class StickerItemListType : TypeToken<java.util.ArrayList<StickerItem>>()

    /**
     * Gson writes a null argument as the text null rather than throwing.
     */
    fun promoColorToJson(obj: PromoColor?): String = gson.toJson(obj)
    fun purchaseDetailsToJson(obj: PurchaseDetails?): String = gson.toJson(obj)
    fun stickerAnimationToJson(obj: StickerAnimation?): String = gson.toJson(obj)
    fun stickerItemListToJson(obj: List<StickerItem>?): String = gson.toJson(obj)
    fun stickerRenderToJson(obj: StickerRender?): String = gson.toJson(obj)
    fun stickerStockItemPreviewImageToJson(obj: StickerStockItemPreviewImage?): String = gson.toJson(obj)
    fun prirozoAvatarToJson(obj: PrirozoAvatar?): String = gson.toJson(obj)
    fun prirozoConstructorOpenParamsModelToJson(obj: PrirozoConstructorOpenParamsModel?): String = gson.toJson(obj)

    /**
     * Gson fills fields by reflection; malformed input throws JsonSyntaxException, and the JSON
     * literal null yields a null result.
     */
    fun parsePrirozoAvatar(data: String): PrirozoAvatar? = gson.fromJson(data, PrirozoAvatar::class.java)
    fun parsePrirozoConstructorOpenParamsModel(data: String): PrirozoConstructorOpenParamsModel? = gson.fromJson(data, PrirozoConstructorOpenParamsModel::class.java)
    fun parseBadge(data: String): Badge? = gson.fromJson(data, Badge::class.java)
    /**
     * The explicit type argument is needed because getType returns an untyped
     * java.lang.reflect.Type; the result is the ArrayList that the token names.
     */
    fun parseDictionaryStickerModelList(data: String): List<StickersDictionaryItemLight.DictionaryStickerModel>? = gson.fromJson<List<StickersDictionaryItemLight.DictionaryStickerModel>>(data, DictionaryStickerModelListType().getType())
    fun stringListToJson(obj: List<String>?): String = gson.toJson(obj)
    /**
     * For example the text ["a","b"] parses to a two-element list, and stringListToJson turns that
     * list back into the same text.
     */
    fun parseStringList(data: String): List<String>? = gson.fromJson<List<String>>(data, StringListType().getType())
    fun parseImageConfigId(data: String): ImageConfigId? = gson.fromJson(data, ImageConfigId::class.java)
    fun parseImageConfigList(data: String): List<ImageConfig>? = gson.fromJson<List<ImageConfig>>(data, ImageConfigListType().getType())
    fun parseImage(data: String): Image? = gson.fromJson(data, Image::class.java)
    fun parseImageList(data: String): ImageList? = gson.fromJson(data, ImageList::class.java)
    fun parseIntegerList(data: String): List<Int>? = gson.fromJson<List<Int>>(data, IntegerListType().getType())
    fun parseNotificationImage(data: String): NotificationImage? = gson.fromJson(data, NotificationImage::class.java)
    fun parsePrice(data: String): Price? = gson.fromJson(data, Price::class.java)
    fun parsePromoColor(data: String): PromoColor? = gson.fromJson(data, PromoColor::class.java)
    fun parsePurchaseDetails(data: String): PurchaseDetails? = gson.fromJson(data, PurchaseDetails::class.java)
    fun parseStickerAnimation(data: String): StickerAnimation? = gson.fromJson(data, StickerAnimation::class.java)
    /**
     * StickerItem elements are built from their JSON objects field by field, and keys with no
     * matching field are ignored.
     */
    fun parseStickerItemList(data: String): List<StickerItem>? = gson.fromJson<List<StickerItem>>(data, StickerItemListType().getType())
    fun parseStickerRender(data: String): StickerRender? = gson.fromJson(data, StickerRender::class.java)
    fun parseStickerStockItemPreviewImage(data: String): StickerStockItemPreviewImage? = gson.fromJson(data, StickerStockItemPreviewImage::class.java)

    fun badgeToJson(obj: Badge?): String = gson.toJson(obj)
    fun dictionaryStickerModelListToJson(obj: List<StickersDictionaryItemLight.DictionaryStickerModel>?): String = gson.toJson(obj)
    fun imageToJson(obj: Image?): String = gson.toJson(obj)
    fun imageConfigIdToJson(obj: ImageConfigId?): String = gson.toJson(obj)
    fun imageConfigListToJson(obj: List<ImageConfig>?): String = gson.toJson(obj)
    fun imageListToJson(obj: ImageList?): String = gson.toJson(obj)
    fun integerListToJson(obj: List<Int>?): String = gson.toJson(obj)
    fun notificationImageToJson(obj: NotificationImage?): String = gson.toJson(obj)
    fun priceToJson(obj: Price?): String = gson.toJson(obj)
}
