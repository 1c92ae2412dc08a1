/*
 * Renderers factory that keeps every video renderer the parent builds and appends one
 * AvcMediaCodecVideoRenderer after them. The audio processors go to the parent at construction.
 */
package ru.ok.android.video.player.exo.avc;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.List;

import app.audio.render.AudioRenderersFactory;

import ru.ok.android.video.player.exo.avc.renders.AvcMediaCodecVideoRenderer;

public class IgnoreAvcProfileDefaultRenderersFactory extends AudioRenderersFactory {
    public IgnoreAvcProfileDefaultRenderersFactory(Context context, List<AudioProcessor> audioProcessors) {
        super(context, audioProcessors);
    }

    @Override
    public void buildVideoRenderers(
        Context context,
        int extensionRendererMode,
        MediaCodecSelector mediaCodecSelector,
        boolean enableDecoderFallback,
        Handler eventHandler,
        VideoRendererEventListener eventListener,
        long allowedVideoJoiningTimeMs,
        ArrayList<Renderer> out) {

        // The parent fills out first, so its renderers keep their earlier indices and the AVC
        // renderer is always last.
        super.buildVideoRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, allowedVideoJoiningTimeMs, out);
        out.add(new AvcMediaCodecVideoRenderer(context, allowedVideoJoiningTimeMs, eventHandler, eventListener));
    }
}
