/*
 * Abstract banner base holding player settings: sound and controls default to true and volume to
 * 0. The constructor sets the click area to VIDEO. The remaining members are plain getters and
 * setters without validation.
 */
package ads.display;

public abstract class MediaPlayerBase extends Banner {

    public boolean sound = true;
    public boolean controls = true;
    public float volume;
    public models.ImageData listener;

    public MediaPlayerBase() {
        clickArea = ClickArea.VIDEO;
    }

    public float getVolume() {
        return volume;
    }

    public models.ImageData getListener() {
        return listener;
    }

    public boolean isControls() {
        return controls;
    }

    public boolean isSound() {
        return sound;
    }

    public void setControls(boolean controls) {
        this.controls = controls;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setListener(models.ImageData listener) {
        this.listener = listener;
    }
}
