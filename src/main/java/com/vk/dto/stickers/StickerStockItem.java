package com.vk.dto.stickers;

import com.vk.core.serialize.Serializer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A sticker pack of the store: its id and title, whether it is active and purchased, its
 * stickers, and for packs of styles the parent pack and the child packs.
 */
public class StickerStockItem extends Serializer.StreamParcelableAdapter {

    public static final Serializer.Creator<StickerStockItem> CREATOR = new Serializer.Creator<StickerStockItem>() {
        @Override
        public StickerStockItem[] newArray(int size) {
            return new StickerStockItem[size];
        }

        @Override
        public StickerStockItem createFromSerializer(Serializer s) {
            return new StickerStockItem(s);
        }
    };

    private final int id;
    private final String title;
    private final boolean active;
    private final boolean purchased;
    private final List<StickerItem> stickers;
    private final Integer parentPackId;
    private final List<Integer> childPackIds;
    /** The product's can_gift: the pack may be given to another user. */
    private boolean giftable;
    /** The pack's preview images (its images' base_url), null when it has none. */
    private StickerStockItemPreviewImage previewImage;
    /** The pack carries a badge (new, discount ...). */
    private boolean badge;

    public StickerStockItem(int id, String title, boolean active, boolean purchased, List<StickerItem> stickers,
                            Integer parentPackId, List<Integer> childPackIds) {
        this.id = id;
        this.title = title;
        this.active = active;
        this.purchased = purchased;
        this.stickers = stickers;
        this.parentPackId = parentPackId;
        this.childPackIds = childPackIds;
    }

    private StickerStockItem(Serializer s) {
        this(s.readInt(), s.readString(), s.readBoolean(), s.readBoolean(),
                s.readStreamParcelableList(StickerItem.CREATOR), s.readNullableInt(), s.readIntList());
        giftable = s.readBoolean();
        previewImage = s.readStreamParcelable(StickerStockItemPreviewImage.class.getClassLoader());
        badge = s.readBoolean();
    }

    @Override
    public void serializeTo(Serializer s) {
        s.writeInt(id);
        s.writeString(title);
        s.writeBoolean(active);
        s.writeBoolean(purchased);
        s.writeStreamParcelableList(new ArrayList<Serializer.StreamParcelable>(stickers));
        s.writeNullableInt(parentPackId);
        s.writeIntList(childPackIds);
        s.writeBoolean(giftable);
        s.writeStreamParcelable(previewImage);
        s.writeBoolean(badge);
    }

    /**
     * A product object of the store API: id, title, active and purchased (1 or 0), its stickers,
     * and parent_pack_id / child_pack_ids for packs of styles. Stickers without their own product id
     * belong to this pack.
     */
    public static StickerStockItem parse(JSONObject json) {
        int id = json.optInt("id");
        List<StickerItem> stickers = new ArrayList<>();
        JSONArray stickersJson = json.optJSONArray("stickers");
        if (stickersJson != null) {
            for (int i = 0; i < stickersJson.length(); i++) {
                JSONObject sticker = stickersJson.optJSONObject(i);
                if (sticker == null) continue;
                if (!sticker.has("product_id")) {
                    try {
                        sticker = new JSONObject(sticker.toString()).put("product_id", id);
                    } catch (org.json.JSONException ignored) {
                        // a copy of a parsed object and an int key are always accepted
                    }
                }
                stickers.add(StickerItem.parse(sticker));
            }
        }
        List<Integer> childPackIds = new ArrayList<>();
        JSONArray children = json.optJSONArray("child_pack_ids");
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                childPackIds.add(children.optInt(i));
            }
        }
        StickerStockItem item = new StickerStockItem(
                id,
                json.optString("title"),
                json.optInt("active") == 1,
                json.optInt("purchased") == 1,
                stickers,
                json.has("parent_pack_id") ? json.optInt("parent_pack_id") : null,
                childPackIds);
        item.giftable = json.optBoolean("can_gift") || json.optInt("can_gift") == 1;
        JSONObject images = json.optJSONObject("images");
        if (images != null && images.has("base_url")) {
            item.previewImage = StickerStockItemPreviewImage.Companion.fromJson(images);
        }
        item.badge = json.optJSONObject("badge") != null;
        return item;
    }

    public static StickerStockItem fromJson(JSONObject json) {
        return parse(json);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isGiftable() {
        return giftable;
    }

    /** The preview url for [size] px, wide or square; null when the pack has no preview images. */
    public String previewUrl(int size, boolean wide) {
        return previewImage != null ? previewImage.buildImageUrl(size, wide) : null;
    }

    public boolean hasBadge() {
        return badge;
    }

    /** Purchased and active: the user can send its stickers. */
    public boolean isAvailable() {
        return purchased && active;
    }

    public List<StickerItem> getStickers() {
        return stickers != null ? stickers : Collections.<StickerItem>emptyList();
    }

    public Integer getParentPackId() {
        return parentPackId;
    }

    public List<Integer> getChildPackIds() {
        return childPackIds != null ? childPackIds : Collections.<Integer>emptyList();
    }

    /** A pack whose styles are packs of their own. */
    public boolean isParentPack() {
        return !getChildPackIds().isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof StickerStockItem && ((StickerStockItem) o).id == id);
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "StickerStockItem(id=" + id + ", title=" + title + ")";
    }
}
