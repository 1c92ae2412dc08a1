/*
 * Shows a live viewer count as an icon beside a single-line label inside a frame. The children and
 * background are built only on the first setCurrentViewers call. The other state callbacks do
 * nothing, and pause and release are forwarded to the presenter when one has been set.
 */
package com.vk.dratavan.live.views.spectators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.text.LineBreaker;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.vk.core.util.Screen;
import com.vk.dto.common.VerifyInfo;

import spectatorsui.RecommendPresenter;
import spectatorsui.RecommendState;

import livetext.CountFormatter;

import app.video.playback.ResourceColors;
import videores.ResourceIds;

public class SpectatorsInlineView extends FrameLayout implements RecommendState {

    public RecommendPresenter presenter;
    public TextView countText;

    public SpectatorsInlineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpectatorsInlineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Online and owner state are accepted but nothing is drawn for them.
     */
    @Override
    public void setOnlineState(boolean isOnline, int drawableId) {
    }

    @Override
    public void setOwnerInfo(String frontImage, String backImage, String actionUrl, String actionTitle, boolean openArrow,
                             boolean isBackCompress, VerifyInfo verifyInfo) {
    }

    @Override
    public void clearInfo() {
    }

    public void setTimeText(int time) {
    }

    @Override
    public RecommendPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void pause() {
        // Null-checked because the presenter only arrives through setPresenter after construction.
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void release() {
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void setCurrentViewers(int number) {
        // countText doubles as the built flag, so createViews runs only once.
        if (countText == null) {
            createViews();
        }
        // Ordinary spaces in the formatted count become no-break spaces, so a grouped number stays
        // on one line.
        countText.setText(CountFormatter.format(number).replace(" ", "\u00A0"));
    }

    public final void createViews() {
        ImageView icon = new ImageView(getContext());
        icon.setId(ResourceIds.spectators_icon);
        icon.setImageResource(ResourceColors.ic_spectators);
        // Both children share the frame and are placed by margins: the icon spans 4 to 24 dp from
        // the left edge, and the text starts at 26 dp, leaving a 2 dp gap.
        LayoutParams iconParams = new LayoutParams(Screen.dp(20), Screen.dp(20));
        iconParams.leftMargin = Screen.dp(4);
        iconParams.rightMargin = Screen.dp(4);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        addView(icon, iconParams);

        countText = new AppCompatTextView(getContext());
        countText.setId(ResourceIds.spectators_count);
        countText.setIncludeFontPadding(false);
        countText.setSingleLine();
        countText.setTextColor(Color.WHITE);
        countText.setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE);
        countText.setTextSize(12.0f);
        countText.setShadowLayer(12.0f, 2.0f, 0.0f, 0x52000000);

        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = Screen.dp(26);
        textParams.rightMargin = Screen.dp(8);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        addView(countText, textParams);

        // The background is applied only here, so before the first count this class gives the view
        // none.
        setBackgroundResource(ResourceColors.bg_spectators);
    }

}
