/*
 * Measures and positions the parts of a promo banner around its media, which is the media
 * container when present and otherwise the player view. onMeasure fits the media to the recorded
 * source size while keeping its aspect ratio and sizes the shared buttons and badge. It then hands
 * the rest to the portrait pass when width is less than height, and to the landscape pass
 * otherwise; onLayout makes the same choice from its bounds. Both passes read sizes measured
 * earlier, so the common measuring must come first. For video banners, setBanner shows the sound
 * and progress controls, routes media clicks to this view and records the source size that
 * onMeasure fits.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import ads.display.BannerWebView;
import ads.display.LayoutUtils;
import ads.display.MediaData;
import ads.display.PromoBanner;
import ads.display.VideoBanner;
import models.ImageData;
import models.VideoData;

/**
 * The ViewConstructor lint check is silenced because the only constructor needs the media, close,
 * callback, ad choices and web views besides the Context.
 */
@SuppressLint("ViewConstructor")
public class BannerLayoutView
        extends BaseBannerLayout {

    /**
     * Children added later are drawn above earlier ones, so the close view, added last here, is
     * drawn above the sound button, play controls and progress bar.
     */
    public BannerLayoutView(View mediaView, View closeView, BannerSource.BannerCallback bannerCallback, View adChoicesView, BannerWebView webView, Context context) {
        super(mediaView, closeView, bannerCallback, adChoicesView,  webView, context);

        addView(soundButton);
        addView(playButton);
        addView(playButtonText);
        addView(progressBar);
        addView(closeView);
    }


    /**
     * Content text is hidden in landscape, and the content panel either becomes a column beside
     * the media (wide) or overlays it behind a gradient (narrow). Integer.MIN_VALUE has the bit
     * pattern of MeasureSpec.AT_MOST, so these measures are upper bounds.
     */
    public final void measureLandscape(int width, int height) {

        titleText.setVisibility(GONE);
        descriptionText.setVisibility(GONE);
        contentBackground.setVisibility(GONE);

        contentPanel.setVisibility(VISIBLE);
        if (isWideLayout(width)) {

            sidePanel.setVisibility(VISIBLE);
            gradientView.setVisibility(GONE);
            LayoutUtils.measure(sidePanel, width, height, Integer.MIN_VALUE);

            // Reads sizes that onMeasure set just before. For example, a width of 1280 with an
            // 800-pixel media column leaves at most 480 for the content panel.
            int firstColumnRequiredWidth = LayoutUtils.max(mediaContainer != null ? mediaContainer.getMeasuredWidth() : 0, playerView.getMeasuredWidth());

            // The content panel takes what the media column leaves
            int columnsWidth = width - firstColumnRequiredWidth;
            LayoutUtils.measure(contentPanel, columnsWidth, height, Integer.MIN_VALUE);
        } else {
            sidePanel.setVisibility(GONE);
            gradientView.setVisibility(VISIBLE);
            LayoutUtils.measure(contentPanel, width, height, Integer.MIN_VALUE);
        }
        // The gradient is sized exactly to the content panel so it covers the panel in either
        // branch.
        LayoutUtils.measure(gradientView, contentPanel.getMeasuredWidth(), contentPanel.getMeasuredHeight(),
                MeasureSpec.EXACTLY);
    }

    /**
     * The close button is measured with smallPadding on each side and the countdown is not, so the
     * close button's inset is cut by smallPadding to put both icons in the same spot.
     */
    public final void layoutLandscape(int left, int top, int right, int bottom) {
        LayoutUtils.layoutTopRight(closeButton.getVisibility() == VISIBLE ? closeButton : countdownView,
                top + (closeButton.getVisibility() == VISIBLE ? landscapePadding - smallPadding : landscapePadding),
                right - left - (closeButton.getVisibility() == VISIBLE ? landscapePadding - smallPadding : landscapePadding));

        if (isWideLayout(right - left)) {
            // Media column on the left, content panel on the right
            LayoutUtils.layoutCentered(playerView, left, top, left + playerView.getMeasuredWidth(), bottom);
            LayoutUtils.layoutCentered(mediaContainer, left, top, left + (mediaContainer != null ? mediaContainer.getMeasuredWidth() : 0), bottom);

            // Without a media container, the player view supplies the click area's bounds.
            View mediaBounds = mediaContainer == null ? playerView : mediaContainer;
            int mediaLeft = mediaBounds.getLeft();
            int mediaRight = mediaBounds.getRight();
            int mediaBottom = mediaBounds.getBottom();
            int mediaTop = mediaBounds.getTop();

            int firstColumnRight = LayoutUtils.max(mediaRight, playerView.getRight());
            LayoutUtils.layoutStacked(landscapePadding, firstColumnRight + landscapePadding,
                    LayoutUtils.max(badgeView.getMeasuredHeight(), sidePanel.getMeasuredHeight()) + smallPadding,
                    smallPadding, badgeView, sidePanel);
            mediaClickArea.layout(mediaLeft, mediaTop, mediaRight, mediaBottom);
            contentPanel.layout(firstColumnRight, top, right, bottom);
            // A zero rectangle keeps the background from occupying any space in landscape.
            contentBackground.layout(0, 0, 0, 0);

            int containerX = Math.max(playerView.getRight(), mediaRight);

            // The sound button sits in the bottom right corner of the media column, at whichever
            // of player and container ends further right.
            LayoutUtils.layoutBottomRight(soundButton, bottom - (landscapePadding - smallPadding), containerX - (landscapePadding - smallPadding));

            // Here the panel sits beside the media, so no overlap is reported; the narrow branch
            // reports true because there the panel is laid over the media.
            overlapCallback.onOverlapChanged(false);

            LayoutUtils.layoutTopLeft(gradientView, bottom, contentPanel.getLeft());

            // The corner button goes left of whichever top-right control is visible, checking the
            // close button first. With neither visible, it sits landscapePadding from the right
            // edge.
            int controlsRight =
                    closeButton.getVisibility() == VISIBLE ?
                            closeButton.getLeft() - padding + smallPadding : countdownView.getVisibility() == VISIBLE ?
                            countdownView.getLeft() - padding : right - landscapePadding;
            int controlsTop = landscapePadding;

            LayoutUtils.layoutTopRight(cornerButton, controlsTop, controlsRight);
        } else {

            // Narrow landscape: the media is centred over the whole view, the content panel is
            // pinned to its bottom left and the badge to its top left.
            LayoutUtils.layoutTopLeft(badgeView, landscapePadding, landscapePadding);

            LayoutUtils.layoutBottomLeft(contentPanel, bottom - top, left);

            LayoutUtils.layoutCentered(playerView, left, top, right, bottom);
            LayoutUtils.layoutCentered(mediaContainer, left, top, right, bottom);

            // Unlike the wide branch, the click area follows the player view even when a media
            // container exists.
            mediaClickArea.layout(playerView.getLeft(), playerView.getTop(), playerView.getRight(), playerView.getBottom());
            contentBackground.layout(0, 0, 0, 0);

            LayoutUtils.layoutTopLeft(gradientView, contentPanel.getTop(), contentPanel.getLeft());

            int containerX = right;

            // The sound button's bottom sits just above the content panel, and the corner button
            // is then stacked above the sound button.
            LayoutUtils.layoutBottomRight(soundButton, contentPanel.getTop() - (padding - smallPadding), containerX - (landscapePadding - smallPadding));

            int anchorTop = soundButton.getTop();
            int rightSideControlsLeft =
                    containerX - landscapePadding;
            int topOfRightSideControls =
                    anchorTop - (padding - smallPadding);

            LayoutUtils.layoutBottomRight(cornerButton, topOfRightSideControls, rightSideControlsLeft);

            overlapCallback.onOverlapChanged(true);
        }
    }

    /**
     * Portrait always shows the content panel, background and gradient and drops the side panel.
     * The panel is limited to the width less one button so a corner control fits beside it.
     */
    public final void measurePortrait(int width, int height) {

        contentPanel.setVisibility(VISIBLE);
        contentBackground.setVisibility(VISIBLE);
        gradientView.setVisibility(VISIBLE);
        sidePanel.setVisibility(GONE);

        LayoutUtils.measure(contentPanel, width - buttonSize, height, MeasureSpec.AT_MOST);

        // The background takes the panel's measured height, so the panel must be measured first.
        LayoutUtils.measure(contentBackground, width, contentPanel.getMeasuredHeight(), MeasureSpec.EXACTLY);

        // Tall media leaves no room for the title
        if ((LayoutUtils.max(mediaContainer != null ? mediaContainer.getMeasuredHeight() : 0, playerView.getMeasuredHeight())
                * 1.6) > height) {
            // With height 1000 and media 700 tall, 700 × 1.6 = 1120 exceeds 1000, so only the
            // description is shown. An empty description keeps whatever visibility it already had.
            titleText.setVisibility(GONE);
            if (!TextUtils.isEmpty(descriptionText.getText())) descriptionText.setVisibility(VISIBLE);
        } else {
            if (!TextUtils.isEmpty(titleText.getText())) titleText.setVisibility(VISIBLE);
            else titleText.setVisibility(GONE);

            if (TextUtils.isEmpty(descriptionText.getText())) descriptionText.setVisibility(GONE);
            else descriptionText.setVisibility(VISIBLE);
        }

        int verticalPadding = padding * 2;
        // The CTA may use the width left after four paddings, the corner button and the badge, all
        // of which onMeasure measures before this runs. Its height is fixed at ctaHeight.
        int controlsAreaWidth = width - (padding * 4) - cornerButton.getMeasuredWidth() - badgeView.getMeasuredWidth();
        ctaButton.measure(MeasureSpec.makeMeasureSpec(controlsAreaWidth, android.view.View.MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(ctaHeight, MeasureSpec.EXACTLY));

        int textMaxWidth = width - (padding * 2);

        int innerContainerHeight = height;

        // Title and description may take the full width and full height, each less two paddings;
        // layoutPortrait later decides whether they fit.
        LayoutUtils.measure(titleText, textMaxWidth, innerContainerHeight -
                verticalPadding, MeasureSpec.AT_MOST);
        LayoutUtils.measure(descriptionText,  textMaxWidth, innerContainerHeight -
                verticalPadding, MeasureSpec.AT_MOST);

        LayoutUtils.measure(gradientView, width, height, MeasureSpec.EXACTLY);
    }

    /**
     * Places the close control at the top right, the CTA near the bottom and the media centred.
     * The text block goes into the gap between media and CTA, and the gradient, sound button,
     * corner button and badge are then placed relative to those.
     */
    public final void layoutPortrait(int left, int top, int right, int bottom) {
        LayoutUtils.layoutTopRight(closeButton.getVisibility() == VISIBLE ? closeButton : countdownView,
                top + (closeButton.getVisibility() == VISIBLE ? padding - smallPadding : padding),
                right - left - (closeButton.getVisibility() == VISIBLE ? padding - smallPadding : padding));

        LayoutUtils.layoutTopLeft(contentPanel, top, left);

        // The CTA spans from x 0 to right, which centres it horizontally, with its bottom
        // ctaBottomMargin above the bottom edge.
        LayoutUtils.layoutCentered(ctaButton,   0,  bottom - ctaBottomMargin - ctaButton.getMeasuredHeight(),
                right, bottom - ctaBottomMargin);

        LayoutUtils.layoutCentered(mediaContainer, left, top, right, bottom);
        // A player view with no measured size is left where it was instead of being centred.
        if (playerView.getMeasuredWidth() > 0 && playerView.getMeasuredHeight() > 0)
            LayoutUtils.layoutCentered(playerView, left, top, right, bottom);
        int mediaBottom = LayoutUtils.max(mediaContainer != null ? mediaContainer.getBottom() : 0, playerView.getBottom());
        // The click area starts at the media container's corner, or at 0 without one, and reaches
        // the furthest right and bottom edge of container and player.
        mediaClickArea.layout(mediaContainer != null ? mediaContainer.getLeft() : 0,
                mediaContainer != null ? mediaContainer.getTop() : 0,
                LayoutUtils.max(mediaContainer != null ? mediaContainer.getRight() : 0, playerView.getRight()),
                mediaBottom);

        // Height of the text block: description plus half a padding, plus a padding and the title
        // when the title shows. With description 60, title 40 and padding 16 it is 60 + 8 + 16 +
        // 40 = 124.
        int ownerPaddingAndTitleHeight = descriptionText.getMeasuredHeight() + padding / 2;
        if (titleText.getVisibility() == VISIBLE)
            ownerPaddingAndTitleHeight += (padding + titleText.getMeasuredHeight());
        // Each text is centred in the width less two paddings. A 720-wide view, padding 16 and a
        // 400-wide title give (720 − 32 − 400) / 2 + 16 = 160.
        int titleDescriptionBlockShiftLeft = (right - left - (padding * 2) - titleText.getMeasuredWidth()) / 2 + padding;
        int titleDescriptionBlockShiftRight = (right - left - (padding * 2) - descriptionText.getMeasuredWidth()) / 2 + padding;

        int maxTitleDescriptionTop = LayoutUtils.max(playerView.getBottom(), mediaBottom);

        // When the block fits between media and CTA it is centred in that gap. A 300-pixel gap and
        // a 124-pixel block leave 176, so the block starts 88 below the media.
        if (ownerPaddingAndTitleHeight < ctaButton.getTop() - maxTitleDescriptionTop) {
            int bottomGap = ctaButton.getTop() - maxTitleDescriptionTop - ownerPaddingAndTitleHeight;
            int topPadding = maxTitleDescriptionTop + (bottomGap / 2);
            LayoutUtils.layoutTopLeft(titleText, topPadding, titleDescriptionBlockShiftLeft);
            // The description starts below the title plus textSpacing, but never above the block's
            // top.
            LayoutUtils.layoutTopLeft(descriptionText, LayoutUtils.max(topPadding,
                    titleText.getBottom() + textSpacing),
                    titleDescriptionBlockShiftRight);

        } else {
            // Without room, only the description is kept, ending a padding above the CTA, and the
            // title collapses to an empty rectangle.
            LayoutUtils.layoutBottomLeft(descriptionText, (ctaButton.getTop() - padding), titleDescriptionBlockShiftRight);
            titleText.layout(0, 0, 0, 0);
        }

        // The first of title and description with a positive top anchors the gradient, falling
        // back to the CTA. The gradient then starts a padding above that view.
        View topView = titleText.getTop() > 0 ? titleText : descriptionText.getTop() > 0 ? descriptionText : ctaButton;
        LayoutUtils.layoutTopLeft(contentBackground, contentPanel.getTop(), contentPanel.getLeft());
        LayoutUtils.layoutTopLeft(gradientView, topView.getTop() - padding, left);

        // The sound button ends just above whichever is higher, the gradient top or the media
        // bottom.
        LayoutUtils.layoutBottomRight(soundButton, Math.min(gradientView.getTop(),
                Math.max(mediaBottom, playerView.getBottom())) -
                (padding - smallPadding), right - (padding - smallPadding));

        // Overlap is reported once the gradient covers more than a tenth of the player. A 500-tall
        // player ending at 600 with the gradient at 520 overlaps by 80, which is over 50, so the
        // result is true.
        overlapCallback.onOverlapChanged(playerView.getBottom() - gradientView.getTop() > playerView.getMeasuredHeight() * 0.1);

        // The corner button and badge sit a padding above the video progress bar when it shows,
        // else a padding above the bottom. onLayout places that bar before calling this.
        int sideViewsY = videoProgressView.getVisibility() == VISIBLE ? videoProgressView.getTop() : bottom;
        LayoutUtils.layoutBottomRight(cornerButton, sideViewsY - padding,
                right - padding);
        LayoutUtils.layoutBottomLeft(badgeView, sideViewsY - padding, padding);
    }

    /**
     * The video progress bar is laid out first because layoutPortrait reads its top. Orientation
     * follows the same rule as onMeasure: narrower than tall is portrait, so a square view is
     * landscape. Afterwards progressBar and the play button are centred over the media bounds.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (videoProgressView.getVisibility() == VISIBLE) {
            LayoutUtils.layoutBottomLeft(videoProgressView, b - t, l);
        }

        if ((r - l) < (b - t)) {
            layoutPortrait(l, t, r, b);
        } else {
            layoutLandscape(l, t, r, b);
        }

        // Media bounds take left and top from the container, or from the player view without one,
        // and take right and bottom from whichever of the two reaches further.
        int left = mediaContainer != null ? mediaContainer.getLeft() : playerView.getLeft();
        int top = mediaContainer != null ? mediaContainer.getTop() : playerView.getTop();
        int right = LayoutUtils.max(mediaContainer != null ? mediaContainer.getRight() : 0, playerView.getRight());
        int bottom = LayoutUtils.max(mediaContainer != null ? mediaContainer.getBottom() : 0, playerView.getBottom());

        if (progressBar.getVisibility() == VISIBLE) {
            LayoutUtils.layoutCentered(progressBar, left, top, right, bottom);
        }

        if (playButton.getVisibility() != VISIBLE)
            return;

        if (playButtonText.getVisibility() != VISIBLE) {
            LayoutUtils.layoutCentered(playButton, left, top, right, bottom);
        } else {

            // Button, a padding and the text are centred as one row. Media from 0 to 720, button
            // 64, padding 16 and text 200 give a start of (720 − 280) / 2 = 220.
            int l2 = left + ((right - left) -
                    (playButton.getMeasuredWidth() + padding + playButtonText.getMeasuredWidth())) / 2;
            int t2 = top + ((bottom - top) - playButton.getMeasuredHeight()) / 2;

            LayoutUtils.layoutTopLeft(playButton, t2, l2);
            LayoutUtils.layoutTopLeft(playButtonText, t2, playButton.getRight() + padding);
        }
    }

    /**
     * Only the spec sizes are used, and the view always takes exactly the size it is given. The
     * media, player, badge and buttons are measured before the orientation pass because that pass
     * reads their measured sizes.
     */
    @Override
    public void onMeasure(int w1, int h1) {

        int w = MeasureSpec.getSize(w1);
        int h = MeasureSpec.getSize(h1);

        int mediaWidth = w;
        int mediaHeight = h;

        // Fit the media into the view keeping its aspect ratio
        if (sourceWidth > 0 && sourceHeight > 0) {
            // A 720 × 1280 view with a 1920 × 1080 source gives aspect 1.78, width scale 0.375 and
            // height scale 1.19. The width scale is smaller, so the media gets 720 × 405.
            // Otherwise the height is kept and the width becomes h × aspect, and with no source
            // size the media may use the whole view.
            float aspect = (float) sourceWidth / sourceHeight;
            float ws = w / (float) sourceWidth;
            float hs = h / (float) sourceHeight;
            if (Math.min(ws, hs) == ws && aspect > 0) {
                mediaHeight = (int) (w / aspect);
            } else {
                mediaWidth = (int) (h * aspect);
            }
        }

        LayoutUtils.measure(mediaContainer, mediaWidth, mediaHeight, MeasureSpec.AT_MOST);

        LayoutUtils.measure(playerView, mediaWidth, mediaHeight, MeasureSpec.AT_MOST);
        // The click area takes the fitted media size exactly, while container and player may come
        // out smaller.
        LayoutUtils.measure(mediaClickArea, mediaWidth, mediaHeight, MeasureSpec.EXACTLY);
        LayoutUtils.measure(badgeView, badgeSize, badgeSize, MeasureSpec.AT_MOST);
        // Sound, close and corner buttons get smallPadding on each side of the icon size, while
        // the countdown gets just the icon size.
        LayoutUtils.measure(soundButton, buttonSize + smallPadding * 2, buttonSize + smallPadding * 2, MeasureSpec.EXACTLY);
        LayoutUtils.measure(closeButton, buttonSize + smallPadding * 2, buttonSize + smallPadding * 2, MeasureSpec.EXACTLY);
        LayoutUtils.measure(countdownView, buttonSize, buttonSize, MeasureSpec.EXACTLY);
        LayoutUtils.measure(cornerButton, buttonSize + smallPadding * 2, buttonSize + smallPadding * 2, MeasureSpec.EXACTLY);
        if (w < h) {
            measurePortrait(w, h);
        } else {
            measureLandscape(w, h);
        }

        if (playButton.getVisibility() == VISIBLE) {
            LayoutUtils.measure(playButton, playButtonSize, playButtonSize, MeasureSpec.EXACTLY);
            if (playButtonText.getVisibility() == VISIBLE) {

                // The play text may be as wide as the view and matches the play button's height.
                playButtonText.measure(
                        MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(playButton.getMeasuredHeight(), MeasureSpec.EXACTLY)
                );
            }
        }

        LayoutUtils.measure(progressBar, playButtonSize, playButtonSize, MeasureSpec.EXACTLY);

        LayoutUtils.measure(videoProgressView, w, progressHeight, MeasureSpec.EXACTLY);

        setMeasuredDimension(w, h);
    }

    /**
     * Non-video banners get only the base setup. For video, the progress and sound controls
     * appear, and the sound icon and its content description follow the banner's muted flag.
     */
    @Override
    public void setBanner(PromoBanner banner) {
        super.setBanner(banner);

        VideoBanner<VideoData> videoBanner = banner.getVideoBanner();
        if (videoBanner == null) {
            return;
        }

        videoProgressView.setVisibility(VISIBLE);
        soundButton.setVisibility(VISIBLE);
        soundButton.setOnClickListener(this);

        if (videoBanner.isMuted()) {
            soundButton.setBitmap(soundOffBitmap, false);
            soundButton.setContentDescription("sound_off");
        } else {
            soundButton.setBitmap(soundOnBitmap, false);
            soundButton.setContentDescription("sound_on");
        }

        playButton.setImageBitmap(playBitmap);

        // Each new video banner restarts from playback state 0, whatever the previous banner left.
        playbackState = 0;

        // Clicks on the media container and on the click area both go to this view's listener.
        if (mediaContainer != null) {
            mediaContainer.setOnClickListener(this);
        }

        mediaClickArea.setOnClickListener(this);

        // Media size comes from the video, then its preview, then the banner image
        VideoData image = videoBanner.getMediaData();
        MediaData imageData = videoBanner.getPreviewData();
        // Each later source is consulted only while width or height is still 0 or below, ending
        // with the banner image's bitmap pixel size.
        if (image != null) {
            sourceWidth = image.getWidth();
            sourceHeight = image.getHeight();
        }

        if (((sourceWidth <= 0 || sourceHeight <= 0) && imageData != null)) {
            sourceWidth = imageData.getWidth();
            sourceHeight = imageData.getHeight();
        }

        if ((sourceWidth <= 0 || sourceHeight <= 0)) {
            ImageData mediaBanner = banner.getImage();
            if (mediaBanner != null) {
                sourceWidth = mediaBanner.getWidth();
                sourceHeight = mediaBanner.getHeight();

                if (sourceWidth <= 0 || sourceHeight <= 0) {
                    Bitmap statBitmap = mediaBanner.getBitmap();
                    if (statBitmap != null) {
                        sourceWidth = statBitmap.getWidth();
                        sourceHeight = statBitmap.getHeight();
                    }
                }
            }
        }
    }
}
