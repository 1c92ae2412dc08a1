package com.vk.dratavan.autoplay;

import adcontrol.AdController;
import app.ads2.AdView;
import app.player.StatsTracker;
import com.vk.dto.common.VideoFile;
import com.vk.dratavan.VideoTracker;
import com.vk.dratavan.api.ui.VideoTextureView;
import com.vk.dratavan.cast.UICastStatus;
import com.vk.media.player.video.VideoPlayer;
import com.vk.statistic.DeprecatedStatisticInterface;
import one.video.cast.manager.status.MediaRouteConnectStatus;
import playerinfo.PlayerInfo;

/**
 * Контроллер плеера.
 */
public interface AutoPlayController {

    VideoPlayer getPlayer();

    /**
     * Takes an AutoPlayState, not an AutoPlayListener; listeners are registered separately through
     * addListener.
     */
    void setPlaybackCallback(AutoPlayState state);

    VideoFile getVideoFile();

    boolean isInitialized();

    String getCurrentUrl();

    /**
     * The third parameter is an AutoPlayConfig, not an AutoPlayListener, despite its name;
     * getListener returns the same AutoPlayConfig type.
     */
    void attachVideo(String url, VideoTextureView textureView, AutoPlayConfig listener);

    boolean isAttached();

    /**
     * @return true, если видео уже вписано в размер своего view.
     */
    boolean isResized();

    void setVolume(float volume);

    /**
     * @return Значение громкости.
     */
    float getVolume();

    /**
     * Установка зацикливания видео
     */
    void setLooping(boolean looping);

    /**
     * @return true, если текущий ролик поддерживает перемотку.
     */
    boolean isSeekable();

    void seekTo(long position);

    /**
     * Перемотка на шаг вперёд ({@code forward}) или назад.
     */
    void skip(boolean forward);

    long getPosition();

    long getDuration();

    /**
     * @return true если воспроизведение выполняется в полноэкранном режиме.
     */
    boolean isFullscreen();

    boolean isLoading();

    boolean isPreparing();

    boolean isPlaying();

    boolean isCompleted();

    boolean isPaused();

    boolean isStarted();

    boolean isEnded();

    boolean isStopped();

    boolean isFinished();

    boolean isVideoLoaded();

    boolean isLive();

    /**
     * Boxed Float, unlike the primitive getters, so the type allows null; unboxing a null result
     * throws NullPointerException.
     */
    Float getAspectRatio();

    void play();

    void pause();

    void stop();

    /**
     * Флаг, что в аудио дорожке присутствует звук.
     *
     * @return true если звук присутствует.
     */
    boolean hasAudio();

    /**
     * Устанавливает флаг, запускать ли воспроизведение при следующем вызове атача
     */
    void setPlayOnAttach(boolean play);

    /**
     * @return где играет ролик, покинув свой экран.
     */
    AutoPlayMinifiedState getMinifiedState();

    /**
     * Сворачивает ролик в уведомление ({@code minified}) или разворачивает обратно.
     */
    void setMinified(boolean minified);

    void releaseSurface();

    void detach();

    void clearSurface();

    boolean isReleased();

    void release();

    /**
     * Регистрация внешнего прослушивателя событий плеера.
     */
    void addListener(AutoPlayListener listener);

    /**
     * Удаление внешнего прослушивателя событий плеера.
     */
    void removeListener(AutoPlayListener listener);

    void setMuted(boolean muted);

    StatsTracker getStatsTracker();

    boolean isVisible();

    boolean isTextureReady();

    AutoPlayConfig getListener();

    void reset();

    void setAutoPlay(boolean autoPlay);

    VideoTracker getTracker();

    void hide();

    String getIdentifier();

    void setReferrer(String referrer);

    void setStatistic(DeprecatedStatisticInterface statistic);

    void setCastStatus(UICastStatus status, String deviceName);

    /** The video plays on a cast device. */
    boolean isCastingEnabled();

    boolean isActive();

    void bind(String source, VideoTextureView textureView, AutoPlayConfig config);

    boolean isBuffering();

    void setStartPosition(long position);

    void resume();

    void setFullscreen(boolean fullscreen);

    boolean isAutoPlay();

    boolean isMuted();

    void setVideoFile(VideoFile video);

    AdView getAdView();

    void prepare();

    long getBufferedPosition();

    void retry();

    PlayerInfo getPlayerInfo();

    boolean isReady();

    void setPlaybackSpeed(float speed);

    AdController getAdController();

    AutoPlayConfig getConfig();

    boolean isLooping();

    void setSoundOn(boolean soundOn);

    float getPlaybackSpeed();

    void setPreload(boolean preload);

    void detachView();

    void setConfig(AutoPlayConfig config);

    void setState(AutoPlayState state);

    void restart();

    boolean isAttachedTo(VideoTextureView textureView);

    boolean isPrepared();

    void setTrackingData(String referrer, String referrerContext, String trackCode, boolean autoPlay);

    boolean isError();

    boolean isIdle();

    void setVideoQuality(int quality);

    void seek(long position);

    void setControlsVisible(boolean visible);

    boolean isSoundOn();

    void invalidate();

    void onCastConnectStatusChanged(MediaRouteConnectStatus status);

    void setContextId(String contextId);

    void refresh();
}
