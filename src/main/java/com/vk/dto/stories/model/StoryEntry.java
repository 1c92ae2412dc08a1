/*
 * Models one story in a feed: its media (photo, video or local file), owner and author ids,
 * timing, permissions, ad data and display state. It moves this data through a Serializer stream.
 * The stream constructor and serializeTo handle the persisted fields in one fixed order, so the
 * two must be changed together. getVideoUrl picks a playable URL from the video. equals and
 * hashCode identify an entry by its external ad info when present, otherwise by index and owner
 * id. A StoryEntryExtended field nests another StoryEntry, so entries can appear inside one
 * another's stream.
 */
package com.vk.dto.stories.model;

import android.text.TextUtils;

import com.vk.core.serialize.Serializer;
import com.vk.dto.common.VideoFile;
import com.vk.dto.common.filter.ImageQuality;
import com.vk.dto.common.id.UserId;
import com.vk.dto.photo.Photo;
import com.vk.dto.profile.CatchUpBanner;
import com.vk.dto.stories.entities.PromoInfo;
import com.vk.dto.stories.model.clickable.ClickableStickers;

import app.quality.Converter;
import app.quality.ImageQualitySetting;

import java.io.File;
import java.util.Objects;

public class StoryEntry extends Serializer.StreamParcelableAdapter {
    public static final Serializer.Creator<StoryEntry> CREATOR = new Serializer.Creator<StoryEntry>() {
        @Override
        public StoryEntry[] newArray(int size) {
            return new StoryEntry[size];
        }

        @Override
        public StoryEntry createFromSerializer(Serializer s) {
            return new StoryEntry(s);
        }
    };

    /**
     * Local media file; it travels through Java serialization in the stream rather than as a
     * stream parcelable.
     */
    public File file;
    public Photo photo;
    public VideoFile video;
    public CatchUpBanner catchUpBanner;

    public String downloadUrl;
    public String statId;
    public String type;
    public String linkUrl = null;
    public String buttonText = null;
    public long date;
    /**
     * Boxed so that an unknown expiry stays null; it goes through the nullable-long read and write
     * pair.
     */
    public Long expireTime;
    public boolean isExpired = false;
    public boolean isMyTabbarColor;
    public boolean isMuted;
    public int index;
    public String trackCode;

    public int viewCount;

    public int width;
    public int height;

    public boolean isBlocked;
    public boolean isLocal;
    public boolean isSponsored;
    public boolean isPinned;

    public int sortOrder;
    /**
     * Starts as UserId.DEFAULT only for entries built with the empty constructor; the stream
     * constructor replaces it with the stored value.
     */
    public UserId authorId = UserId.DEFAULT;
    /**
     * Defaults to true only for entries made with the empty constructor; stream-read entries take
     * the stored flag.
     */
    public boolean visible = true;
    public boolean isCanComment;
    public boolean isCanShare;
    public boolean isCanSave;
    public boolean isArchived;

    public int position;

    public String ownerName;
    public String ownerPhoto;
    public int subscribersCount;
    public boolean hasSubscribers;

    public boolean isNew;
    public boolean isRead;

    public boolean isSubscribed;
    public boolean isMention;

    public int replyMode;

    public int priority;

    /**
     * Holds another StoryEntry inside StoryEntryExtended, so serializing this entry also writes
     * the nested entry's whole field list.
     */
    public StoryEntryExtended extended;

    public PromoInfo promoInfo;
    public boolean isWithSound;
    public boolean isCanDelete;

    public ClickableStickers stickers;

    public boolean isCanReport;
    public long lastUpdate;
    public StorySubscribersHeader subscribersHeader;

    public boolean isClickable;
    public boolean isAds;
    public boolean isActive;
    public boolean isHidden;
    public StoryBirthdayInvite birthdayInvite;

    public int privacy;

    public StoryOwner sourceOwner;

    public boolean isExpiring;

    public UserId ownerId = UserId.DEFAULT;
    public StoryOwner owner;
    public UserId viewerId = UserId.DEFAULT;
    public boolean isFromAds;
    public int adsType;
    public ExternalAdsInfo externalAdsInfo;
    public String trackingCode;
    public String clickUrl;

    /**
     * Built fresh for each instance and neither written nor read by the stream, so a restored
     * entry gets a new one.
     */
    public final Converter<ImageQuality, Object> qualityMap = new ImageQualitySetting();

    public StoryEntry() {
    }

    /**
     * Reads fields in exactly the order serializeTo writes them. Any insertion, removal or type
     * change on one side must be mirrored on the other, or every later field is read from the
     * wrong position.
     */
    public StoryEntry(Serializer s) {
        // The early flags are stored as single bytes and read back as non-zero checks, while later
        // flags use readBoolean. Each field must keep the same pairing on both sides.
        this.isActive = s.readByte() != 0;
        this.index = s.readInt();
        this.ownerId = (UserId) s.readParcelable(UserId.class.getClassLoader());
        this.type = s.readString();
        this.date = s.readLong();
        // Restores null when no expiry was written, matching writeNullableLong.
        this.expireTime = s.readNullableLong();
        this.isExpired = s.readByte() != 0;
        this.isMuted = s.readByte() != 0;
        this.trackCode = s.readString();
        this.viewCount = s.readInt();
        this.photo = (Photo) s.readStreamParcelable(Photo.class.getClassLoader());
        this.video = (VideoFile) s.readStreamParcelable(VideoFile.class.getClassLoader());
        this.file = (File) s.readSerializable();
        this.downloadUrl = s.readString();
        this.isWithSound = s.readByte() != 0;
        this.isHidden = s.readByte() != 0;
        this.isBlocked = s.readByte() != 0;
        this.isExpiring = s.readByte() != 0;
        this.isNew = s.readByte() != 0;
        this.promoInfo = (PromoInfo) s.readStreamParcelable(PromoInfo.class.getClassLoader());
        this.linkUrl = s.readString();
        this.buttonText = s.readString();
        this.width = s.readInt();
        this.height = s.readInt();
        this.isRead = s.readBoolean();
        this.sortOrder = s.readInt();
        this.authorId = (UserId) s.readParcelable(UserId.class.getClassLoader());
        this.statId = s.readString();
        this.isSponsored = s.readBoolean();
        this.visible = s.readBoolean();
        this.isCanComment = s.readBoolean();
        this.isAds = s.readBoolean();
        this.ownerName = s.readString();
        this.ownerPhoto = s.readString();
        // Nested objects are read with their own class loaders. Each call consumes exactly what
        // the matching writeStreamParcelable produced.
        this.extended = (StoryEntryExtended) s.readStreamParcelable(StoryEntryExtended.class.getClassLoader());
        this.stickers = (ClickableStickers) s.readStreamParcelable(ClickableStickers.class.getClassLoader());
        this.catchUpBanner = (CatchUpBanner) s.readStreamParcelable(CatchUpBanner.class.getClassLoader());
        this.isLocal = s.readBoolean();
        this.position = s.readInt();
        this.isCanShare = s.readBoolean();
        this.isCanSave = s.readBoolean();
        this.isCanDelete = s.readBoolean();
        this.isCanReport = s.readBoolean();
        this.isPinned = s.readBoolean();
        this.isArchived = s.readBoolean();
        this.priority = s.readInt();
        this.privacy = s.readInt();
        this.lastUpdate = s.readLong();
        this.isMention = s.readBoolean();
        this.isSubscribed = s.readBoolean();
        this.replyMode = s.readInt();
        this.isClickable = s.readBoolean();
        this.viewerId = (UserId) s.readParcelable(UserId.class.getClassLoader());
        this.owner = (StoryOwner) s.readStreamParcelable(StoryOwner.class.getClassLoader());
        this.birthdayInvite = (StoryBirthdayInvite) s.readStreamParcelable(StoryBirthdayInvite.class.getClassLoader());
        this.sourceOwner = (StoryOwner) s.readStreamParcelable(StoryOwner.class.getClassLoader());
        this.subscribersCount = s.readInt();
        this.hasSubscribers = s.readBoolean();
        this.subscribersHeader = (StorySubscribersHeader) s.readStreamParcelable(StorySubscribersHeader.class.getClassLoader());
        this.isFromAds = s.readBoolean();
        this.adsType = s.readInt();
        this.externalAdsInfo = (ExternalAdsInfo) s.readStreamParcelable(ExternalAdsInfo.class.getClassLoader());
        this.trackingCode = s.readString();
        this.clickUrl = s.readString();
    }

    /**
     * Writes the persisted fields in the fixed order the stream constructor expects; qualityMap is
     * not written.
     */
    @Override
    public void serializeTo(Serializer s) {
        // A true flag is written as byte 1 and false as 0, which the constructor reads back with
        // != 0.
        s.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        s.writeInt(this.index);
        s.writeParcelable(this.ownerId);
        s.writeString(this.type);
        s.writeLong(this.date);
        s.writeNullableLong(this.expireTime);
        s.writeByte(this.isExpired ? (byte) 1 : (byte) 0);
        s.writeByte(this.isMuted ? (byte) 1 : (byte) 0);
        s.writeString(this.trackCode);
        s.writeInt(this.viewCount);
        s.writeStreamParcelable(this.photo);
        s.writeStreamParcelable(this.video);
        s.writeSerializable(this.file);
        s.writeString(this.downloadUrl);
        s.writeByte(this.isWithSound ? (byte) 1 : (byte) 0);
        s.writeByte(this.isHidden ? (byte) 1 : (byte) 0);
        s.writeByte(this.isBlocked ? (byte) 1 : (byte) 0);
        s.writeByte(this.isExpiring ? (byte) 1 : (byte) 0);
        s.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        s.writeStreamParcelable(this.promoInfo);
        s.writeString(this.linkUrl);
        s.writeString(this.buttonText);
        s.writeInt(this.width);
        s.writeInt(this.height);
        s.writeBoolean(this.isRead);
        s.writeInt(this.sortOrder);
        s.writeParcelable(this.authorId);
        s.writeString(this.statId);
        s.writeBoolean(this.isSponsored);
        s.writeBoolean(this.visible);
        s.writeBoolean(this.isCanComment);
        s.writeBoolean(this.isAds);
        s.writeString(this.ownerName);
        s.writeString(this.ownerPhoto);
        s.writeStreamParcelable(this.extended);
        s.writeStreamParcelable(this.stickers);
        s.writeStreamParcelable(this.catchUpBanner);
        s.writeBoolean(this.isLocal);
        s.writeInt(this.position);
        s.writeBoolean(this.isCanShare);
        s.writeBoolean(this.isCanSave);
        s.writeBoolean(this.isCanDelete);
        s.writeBoolean(this.isCanReport);
        s.writeBoolean(this.isPinned);
        s.writeBoolean(this.isArchived);
        s.writeInt(this.priority);
        s.writeInt(this.privacy);
        s.writeLong(this.lastUpdate);
        s.writeBoolean(this.isMention);
        s.writeBoolean(this.isSubscribed);
        s.writeInt(this.replyMode);
        s.writeBoolean(this.isClickable);
        s.writeParcelable(this.viewerId);
        s.writeStreamParcelable(this.owner);
        s.writeStreamParcelable(this.birthdayInvite);
        s.writeStreamParcelable(this.sourceOwner);
        s.writeInt(this.subscribersCount);
        s.writeBoolean(this.hasSubscribers);
        s.writeStreamParcelable(this.subscribersHeader);
        s.writeBoolean(this.isFromAds);
        s.writeInt(this.adsType);
        s.writeStreamParcelable(this.externalAdsInfo);
        s.writeString(this.trackingCode);
        s.writeString(this.clickUrl);
    }

    // Returns the first non-empty URL of the video, in order of preference
    public String getVideoUrl() {
        // Without a video there is no URL. TextUtils.isEmpty treats null and "" alike, so each
        // empty candidate is skipped. For example, an empty preferredUrl and a set
        // firstFallbackUrl returns the first fallback.
        if (video == null) {
            return null;
        } else if (!TextUtils.isEmpty(video.preferredUrl)) {
            return video.preferredUrl;
        } else if (!TextUtils.isEmpty(video.firstFallbackUrl)) {
            return video.firstFallbackUrl;
        } else if (!TextUtils.isEmpty(video.secondFallbackUrl)) {
            return video.secondFallbackUrl;
        } else if (!TextUtils.isEmpty(video.thirdFallbackUrl)) {
            return video.thirdFallbackUrl;
        } else if (!TextUtils.isEmpty(video.fourthFallbackUrl)) {
            return video.fourthFallbackUrl;
        } else if (!TextUtils.isEmpty(video.fifthFallbackUrl)) {
            return video.fifthFallbackUrl;
        } else if (!TextUtils.isEmpty(video.sixthFallbackUrl)) {
            return video.sixthFallbackUrl;
        } else if (!TextUtils.isEmpty(video.seventhFallbackUrl)) {
            return video.seventhFallbackUrl;
        } else if (!TextUtils.isEmpty(video.eighthFallbackUrl)) {
            return video.eighthFallbackUrl;
        } else if (!TextUtils.isEmpty(video.ninthFallbackUrl)) {
            return video.ninthFallbackUrl;
        }

        // Reached when all ten URLs are null or empty.
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        StoryEntry that = (StoryEntry) obj;

        // When either side has external ad info, identity rests on that alone. Two ad entries with
        // equal ad info match even with different index or owner, and an ad entry never matches a
        // plain one, because Objects.equals with one null is false.
        if (externalAdsInfo != null || that.externalAdsInfo != null) {
            return Objects.equals(externalAdsInfo, that.externalAdsInfo);
        }
        // Plain entries match when index and ownerId are both equal, so other fields such as type
        // or media may differ.
        if (index != that.index) return false;
        return Objects.equals(ownerId, that.ownerId);
    }

    public boolean isPhoto() {
        // A null type gives false rather than throwing, since the constant is the receiver.
        return "photo".equals(type);
    }

    @Override
    public int hashCode() {
        // Follows the same split as equals: entries with ad info hash by it alone, others by index
        // and ownerId.
        if (externalAdsInfo != null) {
            return externalAdsInfo.hashCode();
        }
        return Objects.hash(index, ownerId);
    }

    @Override
    public String toString() {
        // Shows only the media kind, the ad flag and the chosen video URL, which is null when
        // there is no video or no non-empty URL.
        return "StoryEntry: isPhoto=" + isPhoto()
                + ", isAds=" + isAds
                + ", video=" + getVideoUrl();
    }
}
