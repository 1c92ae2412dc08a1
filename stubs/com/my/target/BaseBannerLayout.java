/*
 * Each public constructor goes through the private one, which builds the views and dp sizes of
 * both banner kinds but adds only one kind as children, skipping null views. The promo constructor
 * adds the promo views, and its optional view may be absent. The media constructor adds the media
 * views, using the given media, web and choices views as mediaContainer, playerView and
 * cornerButton. titleText and descriptionText are the same objects as titleView and
 * descriptionView, and both callback fields hold one callback. isWideLayout reads measured widths,
 * so it only holds after a measure pass: for a width of 900 and media of 600, 300 >= 300 gives
 * true. setBanner keeps the image size even without a bitmap.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.ViewAssets;
import ads.ViewUtils;
import ads.display.BannerWebView;
import ads.display.PromoBanner;
import models.ImageData;

/**
 * Stand-in for the ad SDK's banner layout base (an outside SDK that no registry serves): the views
 * of a promo banner (image, texts, call-to-action, rating, logo, menu, side view) or of a media
 * banner (player, media container, sound/close/corner buttons, content panel, progress), their
 * sizes, and the callback told whether the texts overlap the media. setBanner shows the banner's
 * texts and takes its image size. The subclasses measure and lay the views out; a media banner
 * adds its sound and play controls itself.
 */
public abstract class BaseBannerLayout extends ViewGroup implements View.OnClickListener {
    // Promo banner views and sizes.
    public final View placeholderView;
    public final View sideView;
    public final View optionalView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final View ratingView;
    public final View mediaView;
    public final View iconView;
    public final Button ctaButton;
    public final ImageView mainImage;
    public final View menuView;
    public final View logoView;
    public final View bottomView;
    public final View overlayView;
    public final BannerSource.BannerCallback visibilityTracker;
    public final int iconSize;
    public final int margin;
    public final int ctaHeight;
    public final int lineSpacing;
    public final int bottomOffset;
    public final int sideOffset;
    public final int innerMargin;
    public final int logoSize;
    public int imageWidth;
    public int imageHeight;

    // Media banner views and sizes.
    public final View mediaContainer;
    public final View playerView;
    public final View mediaClickArea;
    public final TextView titleText;
    public final TextView descriptionText;
    public final View contentPanel;
    public final View contentBackground;
    public final View gradientView;
    public final View sidePanel;
    public final View badgeView;
    public final View countdownView;
    public final View cornerButton;
    public final IconButton closeButton;
    public final IconButton soundButton;
    public final ImageView playButton;
    public final TextView playButtonText;
    public final ProgressBar progressBar;
    public final View videoProgressView;
    public final BannerSource.BannerCallback overlapCallback;
    public Bitmap soundOnBitmap;
    public Bitmap soundOffBitmap;
    public Bitmap playBitmap;
    public final int padding;
    public final int smallPadding;
    public final int landscapePadding;
    public final int buttonSize;
    public final int ctaBottomMargin;
    public final int textSpacing;
    public final int badgeSize;
    public final int playButtonSize;
    public final int progressHeight;
    public int sourceWidth;
    public int sourceHeight;
    public int playbackState;

    public BaseBannerLayout(View placeholderView, View sideView, BannerSource.BannerCallback callback,
                            View optionalView, ViewAssets assets, Context context) {
        this(context, placeholderView, sideView, optionalView, null, null, null, callback);
        addViews(mainImage, optionalView, mediaView, ratingView, titleView, descriptionView, bottomView,
                ctaButton, iconView, logoView, menuView, overlayView, this.placeholderView, this.sideView);
    }

    public BaseBannerLayout(View mediaView, View closeView, BannerSource.BannerCallback callback,
                            View adChoicesView, BannerWebView webView, Context context) {
        this(context, null, null, null, mediaView, webView, adChoicesView, callback);
        addViews(mediaContainer, playerView, mediaClickArea, gradientView, contentBackground, contentPanel,
                titleText, descriptionText, sidePanel, badgeView, ctaButton, countdownView, closeButton,
                cornerButton, videoProgressView);
    }

    private BaseBannerLayout(Context context, View placeholder, View side, View optional, View media,
                             View player, View corner, BannerSource.BannerCallback callback) {
        super(context);
        placeholderView = placeholder != null ? placeholder : new View(context);
        sideView = side != null ? side : new View(context);
        optionalView = optional;
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        ratingView = new View(context);
        mediaView = new View(context);
        iconView = new View(context);
        ctaButton = new Button(context);
        mainImage = new ImageView(context);
        menuView = new View(context);
        logoView = new View(context);
        bottomView = new View(context);
        overlayView = new View(context);
        visibilityTracker = callback;
        iconSize = ViewUtils.dp(24, context);
        margin = ViewUtils.dp(12, context);
        ctaHeight = ViewUtils.dp(40, context);
        lineSpacing = ViewUtils.dp(4, context);
        bottomOffset = ViewUtils.dp(8, context);
        sideOffset = ViewUtils.dp(4, context);
        innerMargin = ViewUtils.dp(8, context);
        logoSize = ViewUtils.dp(24, context);

        mediaContainer = media;
        playerView = player != null ? player : new View(context);
        mediaClickArea = new View(context);
        titleText = titleView;
        descriptionText = descriptionView;
        contentPanel = new View(context);
        contentBackground = new View(context);
        gradientView = new View(context);
        sidePanel = new View(context);
        badgeView = new View(context);
        countdownView = new View(context);
        cornerButton = corner != null ? corner : new View(context);
        closeButton = new IconButton(context);
        soundButton = new IconButton(context);
        playButton = new ImageView(context);
        playButtonText = new TextView(context);
        progressBar = new ProgressBar(context);
        videoProgressView = new View(context);
        overlapCallback = callback;
        padding = ViewUtils.dp(12, context);
        smallPadding = ViewUtils.dp(4, context);
        landscapePadding = ViewUtils.dp(16, context);
        buttonSize = ViewUtils.dp(32, context);
        ctaBottomMargin = ViewUtils.dp(16, context);
        textSpacing = ViewUtils.dp(4, context);
        badgeSize = ViewUtils.dp(24, context);
        playButtonSize = ViewUtils.dp(64, context);
        progressHeight = ViewUtils.dp(4, context);
    }

    private void addViews(View... views) {
        for (View view : views) {
            if (view != null) {
                addView(view);
            }
        }
    }

    /**
     * Wide enough to put a column beside the media: the media leaves at least a third of the width.
     */
    public boolean isWideLayout(int width) {
        int media = Math.max(mainImage.getMeasuredWidth(), playerView.getMeasuredWidth());
        if (mediaContainer != null) {
            media = Math.max(media, mediaContainer.getMeasuredWidth());
        }
        return width - media >= width / 3;
    }

    public boolean hasSideSpace(int width) {
        return isWideLayout(width);
    }

    public void setBanner(PromoBanner banner) {
        titleView.setText(banner.getTitle());
        descriptionView.setText(banner.getDescription());
        ctaButton.setText(banner.getCtaText());
        ImageData image = banner.getImage();
        if (image != null) {
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();
            if (image.getBitmap() != null) {
                mainImage.setImageBitmap(image.getBitmap());
            }
        }
        requestLayout();
    }

    /**
     * The SDK serves no ad here: a click on the banner opens nothing.
     */
    @Override
    public void onClick(View view) {
    }
}
