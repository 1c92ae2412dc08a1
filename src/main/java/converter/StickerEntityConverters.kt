/*
 * Pairs of top-level functions convert sticker DTOs into StickersDatabase entities for writing and
 * back into DTOs for reading, and the JvmName makes them static methods of StickerEntityConverters
 * for Java callers. Pack, dictionary and config conversions copy fields one by one, while promo
 * and avatar entities wrap the whole model. Sticker round trips lose data: purchase state folds
 * into isAllowed, and the recent, favorite and character fields are not read back.
 */
@file:JvmName("StickerEntityConverters")

package converter

import com.vk.dto.stickers.PrirozoAvatarModel
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.dto.stickers.StickersPromoModel
import com.vk.dto.stickers.images.ImagesConfigsSet
import stickers.entity.DictionaryItemEntity
import stickers.entity.ImagesConfigsEntity
import stickers.entity.PrirozoAvatarEntity
import stickers.entity.StickerEntity
import stickers.entity.StickerPackEntity
import stickers.entity.StickersPromoEntity

// Conversions between the sticker DTOs and the rows of StickersDatabase.

fun toStickerPackEntity(item: StickerStockItem): StickerPackEntity = StickerPackEntity(
    item.id, item.title, item.isActive, item.isPurchased, item.stickers, item.parentPackId, item.childPackIds
)

fun entityToStickerStockItemDto(entity: StickerPackEntity): StickerStockItem = StickerStockItem(
    entity.id, entity.title, entity.isActive, entity.isPurchased, entity.stickers, entity.parentPackId, entity.childPackIds
)

/** [isActive] marks a sticker the user may send (it must also be purchased). */
fun toStickerEntity(item: StickerItem, isActive: Boolean): StickerEntity = StickerEntity(
    id = item.id,
    images = item.images,
    imagesWithBackground = item.imagesWithBackground,
    config = item.imageConfigId,
    animations = item.animationList,
    isAllowed = isActive && item.purchased,
    render = item.renders,
    prirozoCharacter = null,
    isRecent = false,
    isFavorite = false,
)

/**
 * purchased comes back from isAllowed, so a purchased sticker stored with isActive false reads
 * back as not purchased; prirozoCharacter, isRecent and isFavorite are dropped.
 */
fun entityToSickerItemDto(entity: StickerEntity): StickerItem = StickerItem(
    id = entity.id,
    images = entity.images,
    imagesWithBackground = entity.imagesWithBackground,
    imageConfigId = entity.config,
    animationList = entity.animations,
    purchased = entity.isAllowed,
    renders = entity.render,
)

/** The id is left to the database (0: not stored yet). */
fun toDictionaryEntity(item: StickersDictionaryItemLight): DictionaryItemEntity =
    DictionaryItemEntity(0L, item.words, item.stickers)

/**
 * The database id is dropped, so passing the result back through toDictionaryEntity gives an
 * entity with id 0 again.
 */
fun entityToDictionaryItem(entity: DictionaryItemEntity): StickersDictionaryItemLight =
    StickersDictionaryItemLight(entity.words, entity.stickers)

fun toConfigEntity(set: ImagesConfigsSet): ImagesConfigsEntity =
    ImagesConfigsEntity(set.hash, set.defaultConfig, set.configs)

fun entityToConfig(entity: ImagesConfigsEntity): ImagesConfigsSet =
    ImagesConfigsSet(entity.hash, entity.defaultConfig, entity.configs)

/**
 * The entity wraps the whole model rather than its fields, and entityToPromo reads it back from
 * promo.
 */
fun toPromoEntity(model: StickersPromoModel): StickersPromoEntity = StickersPromoEntity(model)

fun entityToPromo(entity: StickersPromoEntity): StickersPromoModel = entity.promo

fun toVmojiAvatarEntity(model: PrirozoAvatarModel): PrirozoAvatarEntity = PrirozoAvatarEntity(model)

fun entityToVmojiAvatar(entity: PrirozoAvatarEntity): PrirozoAvatarModel = entity.avatar
