/*
 * Holds the settings of one video ad banner: placeholder texts, trackers, playback flags, skip and
 * duration thresholds, and a media slot of type T that supplies duration and progress. create
 * builds an instance with the defaults declared on the fields, and createDefault fixes T to
 * VideoData. getDuration and getProgress delegate to the slot and return 0 while no slot is set.
 * Most other members are plain getters and setters with no validation.
 */
package ads.display;

import java.util.ArrayList;

public final class VideoAdConfig<T extends MediaData> extends Banner {
    //тексты заглушек
    public String closeText = "Close";
    public String replayText = "Replay";
    /**
     * Holds a %d placeholder, so formatting it with the integer 5 gives "Ad can be skipped after
     * 5s".
     */
    public String skipText = "Ad can be skipped after %ds";

    //трекеры видео
    public final ArrayList<Tracker> trackers = new ArrayList<>();
    //кастомные параметры видео
    public final ArrayList<Object> customParams = new ArrayList<>();

    //Флаги мут для видео
    public boolean muted = true;
    //флаг автозапуска видео
    public boolean autoPlayEnabled = true;
    //громкость видео
    public float volume = 0.0f;
    //флаг доступности кнопки паузы видео для пользователя
    public boolean allowPause = true;
    public boolean allowSkip = true;
    public boolean allowReplay = true;
    //флаг отображения кнопки закрыть
    public boolean allowClose = false;
    //флаг отображения рекламного клипа на весь экран
    public boolean fullscreen = false;
    /**
     * manualClose and progressVisible, like fullscreen, have no accessors and are read and written
     * directly through the public field.
     */
    public boolean manualClose = false;
    public boolean progressVisible = false;
    public boolean endCardEnabled = true;

    public models.ImageData companionBanner;
    public T adSlot;
    public ClickHandler clickHandler = null;
    public PlayerConfig playerConfig = null;
    /**
     * Both start at -1, which no non-negative setting can equal, so an unset value can be told
     * apart from 0.
     */
    public float skipOffset = -1;
    public float minDuration = -1;
    public int slotIndex = 0;

    /**
     * T is inferred from the assignment target, so each caller picks the slot type it needs.
     */
    public static <T extends MediaData> VideoAdConfig<T> create() {
        return new VideoAdConfig<>();
    }

    /**
     * Inference from the return type fixes T to VideoData here.
     */
    public static VideoAdConfig<models.VideoData> createDefault() {
        return create();
    }

    public String getCloseText() {
        return closeText;
    }
    public String getReplayText() {
        return replayText;
    }
    public void setCloseText(String closeText) {
        this.closeText = closeText;
    }
    public void setReplayText(String replayText) {
        this.replayText = replayText;
    }

    public String getSkipText() {
        return skipText;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    public ArrayList<Tracker> getTrackers() {
        // Returns a copy, so changes to the returned list do not reach the internal one; the
        // Tracker objects themselves are shared.
        return new ArrayList<>(trackers);
    }

    public void addTracker(Tracker postBannerTracker) {
        // There is no null or duplicate check, so a tracker added twice appears twice in
        // getTrackers.
        trackers.add(postBannerTracker);
    }

    public T getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(T adSlot) {
        this.adSlot = adSlot;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public float getSkipOffset() {
        return skipOffset;
    }

    public void setSkipOffset(float skipOffset) {
        this.skipOffset = skipOffset;
    }

    public float getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(float minDuration) {
        this.minDuration = minDuration;
    }

    public models.ImageData getCompanionBanner() {
        return companionBanner;
    }

    public void setCompanionBanner(models.ImageData companionBanner) {
        this.companionBanner = companionBanner;
    }

    public ClickHandler getClickHandler() {
        return clickHandler;
    }

    /**
     * Overrides Banner so code holding this object as a Banner reads the slot's duration instead
     * of a stored value.
     */
    @Override
    public int getDuration() {
        return adSlot != null ? adSlot.getDuration() : 0;
    }

    @Override
    public int getProgress() {
        return adSlot != null ? adSlot.getProgress() : 0;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isAllowPause() {
        return allowPause;
    }

    public void setAllowPause(boolean allowPause) {
        this.allowPause = allowPause;
    }

    public boolean isAllowSkip() {
        return allowSkip;
    }

    public void setAllowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    public boolean isAllowReplay() {
        return allowReplay;
    }

    public void setAllowReplay(boolean allowReplay) {
        this.allowReplay = allowReplay;
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    public boolean isAllowClose() {
        return allowClose;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public boolean isEndCardEnabled() {
        return endCardEnabled;
    }

    public void setEndCardEnabled(boolean endCardEnabled) {
        this.endCardEnabled = endCardEnabled;
    }
}
