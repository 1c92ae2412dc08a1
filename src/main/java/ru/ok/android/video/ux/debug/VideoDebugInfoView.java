/*
 * Shows playback diagnostics as small white text on a translucent black box and listens to the
 * player. The first rendered frame replaces the text with the report from DebugInfoUtils. Playback
 * end and errors overwrite that report with a fixed message.
 */
package ru.ok.android.video.ux.debug;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

import screen.DisplayDimens;

import ru.ok.android.video.player.OneVideoPlayer;
import ru.ok.android.video.player.exo.debug.DebugInfoUtils;

public class VideoDebugInfoView extends AppCompatTextView implements OneVideoPlayer.Listener {

    /**
     * Passed into the debug report on each first-frame callback, so a change shows up only at the
     * next such callback.
     */
    public String extraLogInfo;

    public VideoDebugInfoView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setTextSize(DisplayDimens.sp(4));
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#88000000"));
        final int dp4 = DisplayDimens.dp(4);
        setPadding(dp4, dp4, dp4, dp4);
    }

    @Override
    public void onFirstFrameRendered(OneVideoPlayer onePlayer) {
        final String text = DebugInfoUtils.getDebugInfo(getContext(), onePlayer, extraLogInfo);
        setText(text);
    }

    @Override
    public void onPlayerEnded(OneVideoPlayer onePlayer) {
        setText("VIDEO FINISH");
    }

    @Override
    public void onError(Exception e) {
        setText("ERROR: " + e.toString());

    }
}
