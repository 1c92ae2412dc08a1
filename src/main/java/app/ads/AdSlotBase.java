/*
 * Holds the configuration and playback state of an ad slot, on top of AdBase. It keeps companion
 * banners, extra items, an end card and a native banner, along with UI labels, feature switches,
 * and playback figures such as volume, skip offset, duration and progress. The fields are public
 * and can also be reached through getters and setters. Every setter only assigns its value, with
 * no checks and no side effects.
 */
package app.ads;

import java.util.ArrayList;

public abstract class AdSlotBase extends AdBase {
    /**
     * Receives the BannerSettings passed to addCompanion. The reference is final, but the list
     * contents can still change, and any code can reach the list through the public field.
     */
    public final ArrayList companions = new ArrayList();
    public final ArrayList extraItems = new ArrayList();
    public ShoppableAd endCard = null;
    public NativeBanner nativeBanner = null;
    public String closeLabel = "Close";
    public String replayLabel = "Replay";
    /**
     * Format pattern whose %d takes a whole number of seconds; formatting it with 5 gives "Ad can
     * be skipped after 5s".
     */
    public String skipMessage = "Ad can be skipped after %ds";
    public boolean skippable = false;
    public boolean closeEnabled = true;
    public boolean replayEnabled = true;
    public boolean autoPlay = true;
    public boolean progressVisible = true;
    public boolean muteAllowed = true;
    /**
     * The ended, started and paused flags all start false, and no method in this class changes
     * them.
     */
    public boolean ended = false;
    public boolean started = false;
    public boolean paused = false;
    public boolean statsEnabled = true;
    /**
     * Starts at 0.0 and is returned and replaced as is by getVolume and setVolume.
     */
    public float volume = 0.0f;
    /**
     * Skip offset and duration both start at -1.0, so an unset value can be told apart from a real
     * time of zero or more.
     */
    public float skipOffset = -1.0f;
    public float duration = -1.0f;
    public int progress = 0;
    /**
     * Null until setTracker is called; this class has no getter for it.
     */
    public tracking.SlotTracker tracker;

    public void addCompanion(BannerSettings bannerSettings) {
        this.companions.add(bannerSettings);
    }

    public float getDuration() {
        return this.duration;
    }

    public ShoppableAd getEndCard() {
        return this.endCard;
    }

    public ArrayList getCompanions() {
        // Returns a new list each call, so adding to or removing from the result leaves the slot's
        // own companion list unchanged.
        return new ArrayList(this.companions);
    }

    public String getReplayLabel() {
        return this.replayLabel;
    }

    public void setReplayLabel(String str) {
        this.replayLabel = str;
    }

    public NativeBanner getNativeBanner() {
        return this.nativeBanner;
    }

    public void setNativeBanner(NativeBanner nativeBanner) {
        this.nativeBanner = nativeBanner;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int i) {
        this.progress = i;
    }

    public boolean isStatsEnabledFlag() {
        return this.statsEnabled;
    }

    public void setStatsEnabled(boolean z) {
        this.statsEnabled = z;
    }

    public String getSkipMessage() {
        return this.skipMessage;
    }

    public void setSkipMessage(String str) {
        this.skipMessage = str;
    }

    public boolean isSkippable() {
        return this.skippable;
    }

    public void setSkippable(boolean z) {
        this.skippable = z;
    }

    public float getSkipOffset() {
        return this.skipOffset;
    }

    public void setSkipOffset(float f) {
        this.skipOffset = f;
    }

    public boolean isCloseEnabled() {
        return this.closeEnabled;
    }

    public void setCloseEnabled(boolean z) {
        this.closeEnabled = z;
    }

    public void setCloseLabel(String str) {
        this.closeLabel = str;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public void setAutoPlay(boolean z) {
        this.autoPlay = z;
    }

    public boolean isReplayEnabled() {
        return this.replayEnabled;
    }

    public void setReplayEnabled(boolean z) {
        this.replayEnabled = z;
    }

    public boolean isProgressVisibleFlag() {
        return this.progressVisible;
    }

    public void setProgressVisible(boolean z) {
        this.progressVisible = z;
    }

    public boolean isMuteAllowed() {
        return this.muteAllowed;
    }

    public void setMuteAllowed(boolean z) {
        this.muteAllowed = z;
    }

    public float getVolume() {
        return this.volume;
    }

    public void setVolume(float f) {
        this.volume = f;
    }

    public void setTracker(tracking.SlotTracker tracker) {
        this.tracker = tracker;
    }

    public void setDuration(float f) {
        this.duration = f;
    }

    public void setEndCard(ShoppableAd shoppableAd) {
        this.endCard = shoppableAd;
    }
}
