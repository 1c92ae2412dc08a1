package com.vk.dratavan.autoplay;

import app.player.StatsTracker;
import com.vk.dto.common.VideoFile;
import com.vk.dratavan.VideoTracker;
import com.vk.dratavan.api.ui.VideoTextureView;
import com.vk.media.player.video.VideoPlayer;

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
}
