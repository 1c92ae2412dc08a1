/*
 * Converts sticker models to and from JSON text, plus a UserId/Long mapping. Most types pass
 * through the one shared gson, whose registered adapters handle PopupStickerAnimationLayer; Image
 * alone goes through org.json arrays. Each Gson-based parse returns null for null, empty or
 * whitespace-only text and throws on malformed JSON, while a toJson given null writes the text
 * null, which the matching parse turns back into null.
 */
package app.sticker.json

import app.sticker.model.StickerContentItem
import app.norrolia.UgcPackEditData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.vk.dto.common.Image
import com.vk.dto.common.NotificationImage
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList
import com.vk.dto.stickers.Badge
import com.vk.dto.stickers.ImageConfigId
import com.vk.dto.stickers.Price
import com.vk.dto.stickers.PromoColor
import com.vk.dto.stickers.PurchaseDetails
import com.vk.dto.stickers.RecommendationBlockItem
import com.vk.dto.stickers.StickerAnimation
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerRender
import com.vk.dto.stickers.StickerStockItemPreviewImage
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.dto.stickers.PrirozoAvatar
import com.vk.dto.stickers.PrirozoConstructorOpenParamsModel
import com.vk.dto.stickers.popup.PopupStickerAnimation
import com.vk.dto.stickers.popup.PopupStickerAnimationLayer
import com.vk.dto.stickers.ugc.NorroLiaModel
import com.vk.repository.internal.repos.stickers.database.converters.PopupStickerAnimationLayerDeserializer
import com.vk.repository.internal.repos.stickers.database.converters.PopupStickerAnimationLayerSerializer
import org.json.JSONArray

/**
 * Holds no state besides gson, so each method's result depends only on its argument and the
 * registered adapters.
 */
object StickerJson {

    @JvmField
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(PopupStickerAnimationLayer::class.java, PopupStickerAnimationLayerSerializer())
        .registerTypeAdapter(PopupStickerAnimationLayer::class.java, PopupStickerAnimationLayerDeserializer())
        .create()

    // ── JSON parsing ──

    fun parsePromoColor(json: String?): PromoColor? = gson.fromJson(json, PromoColor::class.java)

    /**
     * The cast to a nullable List passes Gson's null through, so null or blank text yields null,
     * while ["a","b"] yields a two-element list.
     */
    fun parseStrings(json: String?): List<String>? =
        gson.fromJson(json, object : TypeToken<ArrayList<String>>() {}.type) as List<String>?

    fun parseImage(json: String?): Image? {
        // Checked first because JSONArray throws on empty text; it also pairs with imageToJson,
        // which writes an empty string for a null Image.
        if (json.isNullOrBlank()) return null
        // Non-array or malformed text makes the JSONArray constructor throw JSONException rather
        // than return null.
        return Image(JSONArray(json))
    }

    /**
     * The anonymous TypeToken keeps the element type at runtime; with a plain List type, erasure
     * would leave Gson filling the list with LinkedTreeMap objects instead of StickerItem.
     */
    fun parseStickerItems(json: String?): List<StickerItem>? =
        gson.fromJson(json, object : TypeToken<ArrayList<StickerItem>>() {}.type) as List<StickerItem>?

    fun parsePurchaseDetails(json: String?): PurchaseDetails? = gson.fromJson(json, PurchaseDetails::class.java)

    fun parseStockPreviewImage(json: String?): StickerStockItemPreviewImage? =
        gson.fromJson(json, StickerStockItemPreviewImage::class.java)

    fun parsePopupAnimation(json: String?): PopupStickerAnimation? =
        gson.fromJson(json, PopupStickerAnimation::class.java)

    fun parseImageConfigId(json: String?): ImageConfigId? =
        gson.fromJson(json, ImageConfigId::class.java)

    fun parseStickerObjects(json: String?): List<RecommendationBlockItem>? =
        gson.fromJson(json, object : TypeToken<ArrayList<RecommendationBlockItem>>() {}.type) as List<RecommendationBlockItem>?

    fun parseContentItems(json: String?): List<StickerContentItem>? =
        gson.fromJson(json, object : TypeToken<ArrayList<StickerContentItem>>() {}.type) as List<StickerContentItem>?

    fun parseStickerRender(json: String?): StickerRender? = gson.fromJson(json, StickerRender::class.java)

    fun parseStickerAnimation(json: String?): StickerAnimation? = gson.fromJson(json, StickerAnimation::class.java)

    fun parseNotificationImage(json: String?): NotificationImage? = gson.fromJson(json, NotificationImage::class.java)

    fun parsePrice(json: String?): Price? = gson.fromJson(json, Price::class.java)

    /**
     * Elements come back as Int because the TypeToken names Int; an untyped parse would turn [1,2]
     * into the Doubles 1.0 and 2.0.
     */
    fun parseIntegers(json: String?): List<Int>? =
        gson.fromJson(json, object : TypeToken<ArrayList<Int>>() {}.type) as List<Int>?

    fun parseImageList(json: String?): ImageList? = gson.fromJson(json, ImageList::class.java)

    fun parseDictionaryItems(json: String?): List<StickersDictionaryItemLight>? =
        gson.fromJson(json, object : TypeToken<ArrayList<StickersDictionaryItemLight>>() {}.type) as List<StickersDictionaryItemLight>?

    fun parseBadge(json: String?): Badge? = gson.fromJson(json, Badge::class.java)

    /**
     * Same TypeToken pattern, here naming the nested DictionaryStickerModel type so Gson builds
     * that class for each element.
     */
    fun parseDictionaryModels(json: String?): List<StickersDictionaryItemLight.DictionaryStickerModel>? =
        gson.fromJson(json, object : TypeToken<ArrayList<StickersDictionaryItemLight.DictionaryStickerModel>>() {}.type) as List<StickersDictionaryItemLight.DictionaryStickerModel>?

    fun parseUgcStickers(json: String?): List<NorroLiaModel>? =
        gson.fromJson(json, object : TypeToken<ArrayList<NorroLiaModel>>() {}.type) as List<NorroLiaModel>?

    fun parsePayload(json: String?): UgcPackEditData? = gson.fromJson(json, UgcPackEditData::class.java)

    fun parsePrirozoAvatar(json: String?): PrirozoAvatar? = gson.fromJson(json, PrirozoAvatar::class.java)

    fun parsePrirozoConstructorParams(json: String?): PrirozoConstructorOpenParamsModel? =
        gson.fromJson(json, PrirozoConstructorOpenParamsModel::class.java)

    // ── UserId conversion ──

    fun toUserId(value: Long): UserId = UserId(value)

    /**
     * Inverse of toUserId: unwraps the raw Long, so 42 wrapped and then unwrapped stays 42.
     */
    fun fromUserId(id: UserId): Long = id.value

    // ── JSON serialization ──

    fun toJsonImageConfigId(v: ImageConfigId?): String = gson.toJson(v)

    /**
     * A null argument yields the four-character text null, not an empty string; the same holds for
     * every gson.toJson method here.
     */
    fun toJsonPurchaseDetails(v: PurchaseDetails?): String = gson.toJson(v)

    /**
     * listOf("a","b") becomes ["a","b"], which parseStrings reads back into an equal list.
     */
    fun toJsonStrings(v: List<String>?): String = gson.toJson(v)

    fun toJsonStickerItems(v: List<StickerItem>?): String = gson.toJson(v)

    fun toJsonPopupAnimation(v: PopupStickerAnimation?): String = gson.toJson(v)

    fun toJsonStockPreviewImage(v: StickerStockItemPreviewImage?): String = gson.toJson(v)

    fun toJsonPromoColor(v: PromoColor?): String = gson.toJson(v)

    fun toJsonStickerObjects(v: List<RecommendationBlockItem>?): String = gson.toJson(v)

    fun toJsonContentItems(v: List<StickerContentItem>?): String = gson.toJson(v)

    fun toJsonStickerRender(v: StickerRender?): String = gson.toJson(v)

    fun toJsonStickerAnimation(v: StickerAnimation?): String = gson.toJson(v)

    /**
     * Writes a single StickerItem; reading is offered here only for the list form, via
     * parseStickerItems.
     */
    fun toJsonStickerItem(v: StickerItem?): String = gson.toJson(v)

    fun toJsonNotificationImage(v: NotificationImage?): String = gson.toJson(v)

    /**
     * Unlike the Gson writers, a null Image gives an empty string, which the blank check in
     * parseImage maps back to null.
     */
    fun imageToJson(v: Image?): String = v?.toJsonArray()?.toString().orEmpty()

    fun toJsonPrice(v: Price?): String = gson.toJson(v)

    /**
     * listOf(1, 2) becomes [1,2], which parseIntegers reads back as Ints.
     */
    fun toJsonIntegers(v: List<Int>?): String = gson.toJson(v)

    fun toJsonImageList(v: ImageList?): String = gson.toJson(v)

    fun toJsonDictionaryItems(v: List<StickersDictionaryItemLight>?): String = gson.toJson(v)

    fun toJsonBadge(v: Badge?): String = gson.toJson(v)

    fun toJsonDictionaryModels(v: List<StickersDictionaryItemLight.DictionaryStickerModel>?): String = gson.toJson(v)

    fun toJsonUgcStickers(v: List<NorroLiaModel>?): String = gson.toJson(v)

    fun toJsonPayload(v: UgcPackEditData?): String = gson.toJson(v)

    fun toJsonPrirozoAvatar(v: PrirozoAvatar?): String = gson.toJson(v)

    /**
     * The output can be passed straight to parsePrirozoConstructorParams to rebuild an equal
     * model.
     */
    fun toJsonPrirozoConstructorParams(v: PrirozoConstructorOpenParamsModel?): String = gson.toJson(v)
}
