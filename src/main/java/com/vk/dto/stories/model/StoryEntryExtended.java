/*
 * Wraps a StoryEntry with its StoryOwner and a promo flag, and moves the three through a
 * Serializer stream in a fixed order: entry, owner, flag.
 */
package com.vk.dto.stories.model;

import com.vk.core.serialize.Serializer;

import java.util.Objects;

public class StoryEntryExtended extends Serializer.StreamParcelableAdapter {
    public static final Serializer.Creator<StoryEntryExtended> CREATOR = new Serializer.Creator<StoryEntryExtended>() {
        @Override
        public StoryEntryExtended[] newArray(int size) {
            return new StoryEntryExtended[size];
        }

        @Override
        public StoryEntryExtended createFromSerializer(Serializer s) {
            return new StoryEntryExtended(s);
        }
    };

    public final StoryEntry entry;
    public final StoryOwner owner;
    public final boolean promoEnabled;

    /**
     * Reads in the same order serializeTo writes. Since StoryEntry itself holds an extended field,
     * this read can recurse into further nested entries.
     */
    public StoryEntryExtended(Serializer s) {
        this.entry = (StoryEntry) s.readStreamParcelable(StoryEntry.class.getClassLoader());
        this.owner = (StoryOwner) s.readStreamParcelable(StoryOwner.class.getClassLoader());
        this.promoEnabled = s.readBoolean();
    }

    @Override
    public void serializeTo(Serializer s) {
        s.writeStreamParcelable(entry);
        s.writeStreamParcelable(owner);
        s.writeBoolean(promoEnabled);
    }

    public boolean isPromoEnabled() {
        return promoEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses instanceof rather than StoryEntry's getClass check. Entries compare through
        // StoryEntry.equals, by ad info or by index and owner id.
        if (!(obj instanceof StoryEntryExtended)) return false;
        StoryEntryExtended that = (StoryEntryExtended) obj;
        return promoEnabled == that.promoEnabled && Objects.equals(entry, that.entry) && Objects.equals(owner, that.owner);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so the entry contributes its own
        // ad-info or index-and-owner hash.
        return Objects.hash(entry, owner, promoEnabled);
    }
}
