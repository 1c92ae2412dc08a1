package video.player;

import com.google.android.exoplayer2.z2_2;

public final class PlayerWrapper {
    public final z2_2 player;

    public PlayerWrapper(z2_2 player) {
        this.player = player;
    }

    /**
     * Returns player.b(), not the wrapped field; prepare and seekTo return this so calls can
     * chain.
     */
    public final z2_2 getPlayer() {
        return this.player.b();
    }

    public final PlayerWrapper prepare() {
        this.player.m();
        return this;
    }

    public final PlayerWrapper seekTo(long position) {
        this.player.p(position);
        return this;
    }
}
