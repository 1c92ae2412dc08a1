package video.player;

import com.google.android.exoplayer2.PlayerMessage;

public final class PlayerWrapper {
    public final PlayerMessage player;

    public PlayerWrapper(PlayerMessage player) {
        this.player = player;
    }

    /**
     * Returns what player.cancel() returns, not the wrapped field; prepare and seekTo return this so calls can
     * chain.
     */
    public final PlayerMessage cancel() {
        return this.player.cancel();
    }

    public final PlayerWrapper prepare() {
        this.player.send();
        return this;
    }

    public final PlayerWrapper seekTo(long position) {
        this.player.setPosition(position);
        return this;
    }
}
