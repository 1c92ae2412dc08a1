/*
 * Measures and places the parts of a promo banner in one of two arrangements, picked by comparing
 * its width with its height: landscape when the width is at least the height, portrait otherwise.
 * onMeasure first fits the main image to the image aspect ratio and sizes the fixed-size views. It
 * then calls measureLandscape or measurePortrait, which switch child visibility and measure the
 * rest. onLayout applies the same width-versus-height test, so the matching layout method reads
 * those measurements. Both layout methods report to the visibility tracker, and setting a banner
 * hides the optional and overlay views.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import ads.ViewAssets;
import ads.ViewUtils;
import ads.display.PromoBanner;

/**
 * The view is built in code from views handed to the constructor, so the lint check for the
 * standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class PromoBannerView extends BaseBannerLayout {

    public PromoBannerView(View placeholderView,
                           View sideView,
                           BannerSource.BannerCallback callback,
                           View optionalView,
                           ViewAssets assets,
                           Context context) {
        super(placeholderView, sideView, callback, optionalView, assets, context);
    }

    /**
     * Landscape hides the title, description and rating; hasSideSpace(width) then decides whether
     * the icon or the CTA button is shown.
     */
    public final void measureLandscape(int width, int height) {
        titleView.setVisibility(GONE);
        descriptionView.setVisibility(GONE);
        ratingView.setVisibility(GONE);
        mediaView.setVisibility(VISIBLE);

        if (hasSideSpace(width)) {
            iconView.setVisibility(VISIBLE);
            ViewUtils.measure(iconView, width, height, MeasureSpec.AT_MOST);
            ctaButton.setVisibility(GONE);
            // The media width is what is left after the optional view and main image widths, so
            // the main image must already be measured, which onMeasure does first. The media view
            // gets a square AT_MOST bound of that width.
            int mediaWidth = width - ViewUtils.sum(optionalView != null ? optionalView.getMeasuredWidth() : 0, mainImage.getMeasuredWidth());
            ViewUtils.measure(mediaView, mediaWidth, mediaWidth, MeasureSpec.AT_MOST);
        } else {
            iconView.setVisibility(GONE);
            ctaButton.setVisibility(VISIBLE);
            ViewUtils.measure(mediaView, width, height, MeasureSpec.AT_MOST);
        }
        // In both branches the CTA is sized exactly to the media view's measured size, even when
        // it is hidden.
        ViewUtils.measure(ctaButton, mediaView.getMeasuredWidth(), mediaView.getMeasuredHeight(), MeasureSpec.EXACTLY);
    }

    /**
     * Portrait shows the media, rating and CTA and hides the icon; the media view is bounded by
     * the width minus iconSize.
     */
    public final void measurePortrait(int width, int height) {
        mediaView.setVisibility(VISIBLE);
        ratingView.setVisibility(VISIBLE);
        ctaButton.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);

        ViewUtils.measure(mediaView, width - iconSize, height, MeasureSpec.AT_MOST);
        // The rating view takes the full width and exactly the media view's height.
        ViewUtils.measure(ratingView, width, mediaView.getMeasuredHeight(), MeasureSpec.EXACTLY);

        // When 1.6 times the main image height exceeds the view height, the title is dropped; e.g.
        // a 400 px image in a 600 px view gives 640 > 600. In that branch an empty description
        // keeps its current visibility.
        if (mainImage.getMeasuredHeight() * 1.6 > height) {
            titleView.setVisibility(GONE);
            if(!TextUtils.isEmpty(descriptionView.getText())) {
                descriptionView.setVisibility(VISIBLE);
            }
        } else {
            if(!TextUtils.isEmpty(titleView.getText())) {
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }
            if(TextUtils.isEmpty(descriptionView.getText())) {
                descriptionView.setVisibility(GONE);
            } else {
                descriptionView.setVisibility(VISIBLE);
            }
        }
        int doubleMargin = 2 * margin;
        // The bottom view width leaves out two doubled margins plus the menu and logo widths
        // measured in onMeasure; e.g. width 720, margin 16, menu 48 and logo 40 give 720 - 64 - 48
        // - 40 = 568. Its height is exactly ctaHeight.
        int scaledWidth = width - 2 * doubleMargin - menuView.getMeasuredWidth() - logoView.getMeasuredWidth();
        bottomView.measure(MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(ctaHeight, MeasureSpec.EXACTLY));
        ViewUtils.measure(titleView, width - doubleMargin, height - doubleMargin, MeasureSpec.AT_MOST);
        ViewUtils.measure(descriptionView, width - doubleMargin, height - doubleMargin, MeasureSpec.AT_MOST);

        ViewUtils.measure(ctaButton, width, height, MeasureSpec.EXACTLY);
        ViewUtils.measure(placeholderView, iconSize, iconSize, MeasureSpec.EXACTLY);
    }

    /**
     * Places whichever of the side view or placeholder is visible, then the media, bottom bar,
     * image, texts and CTA. Text positions depend on the bottom view's top, and the CTA position
     * depends on the texts.
     */
    public final void layoutPortrait(int l, int t, int r, int b) {
        View view = sideView.getVisibility() == VISIBLE ? sideView : placeholderView;
        // The visible side view's margin is reduced by sideOffset, matching the 2 * sideOffset
        // that onMeasure adds to its size.
        int sideMargin = this.margin - (sideView.getVisibility() == VISIBLE ? sideOffset : 0);
        ViewUtils.setHorizontal(view, t + sideMargin, r - l - sideMargin);

        ViewUtils.placeAt(mediaView, t, l);
        // The bottom view spans from 0 to r and ends bottomOffset above b; its top bounds the
        // space left for the texts below the image.
        ViewUtils.layoutView(bottomView, 0, b - bottomOffset - bottomView.getMeasuredHeight(), r, b - bottomOffset);
        ViewUtils.layoutView(mainImage, l, t, r, b);
        // Text block height is half a margin plus the description height, plus a margin and the
        // title height when the title is visible; e.g. margin 16, description 40 and title 30 give
        // 8 + 40 + 16 + 30 = 94.
        int titlesHeight = margin / 2 + descriptionView.getMeasuredHeight();
        if (titleView.getVisibility() == VISIBLE) {
            titlesHeight += margin + titleView.getMeasuredHeight();
        }
        // Title and description are each centred horizontally within the width less one margin on
        // each side.
        int titleLeft = margin + ((r - l) - 2 * margin - titleView.getMeasuredWidth()) / 2;
        int descrLeft = margin + ((r - l) - 2 * margin - descriptionView.getMeasuredWidth()) / 2;
        int imageHeight = mainImage.getBottom();
        int availableTitleSpace = bottomView.getTop() - imageHeight;
        // If the block fits between the image bottom and the bottom view top, it is centred
        // vertically there, with the description lineSpacing below the title. Otherwise only the
        // description is placed, by placeEnd a margin above the bottom view, and the title is
        // collapsed to zero size.
        if (titlesHeight < availableTitleSpace) {
            int titleTop = imageHeight + ((bottomView.getTop() - imageHeight) - titlesHeight) / 2;
            ViewUtils.placeAt(titleView, titleTop, titleLeft);
            ViewUtils.placeAt(descriptionView, titleView.getBottom() + lineSpacing, descrLeft);
        } else {
            int descriptionTop = bottomView.getTop() - margin;
            ViewUtils.placeEnd(descriptionView, descriptionTop, descrLeft);
            titleView.layout(0, 0, 0, 0);
        }
        // The CTA anchor is the top of the first of title, description or bottom view whose top is
        // above zero, so a title collapsed to 0 is skipped.
        int bottom = (titleView.getTop() > 0 ? titleView : descriptionView.getTop() > 0 ? descriptionView : bottomView).getTop();
        ViewUtils.placeAt(ratingView, mediaView.getTop(), mediaView.getLeft());
        ViewUtils.placeAt(ctaButton, bottom - margin, l);
        // Reports true when the CTA top sits more than 10% of the image's measured height above
        // the image bottom; e.g. a 400 px image needs more than 40 px.
        visibilityTracker.update(mainImage.getBottom() - ctaButton.getTop() > mainImage.getMeasuredHeight() * 0.1);
        ViewUtils.setVertical(menuView, b - margin, r - margin);
        ViewUtils.placeEnd(logoView, b - margin, margin);
    }

    public final void layoutLandscape(int l, int t, int r, int b) {
        View view = sideView.getVisibility() == VISIBLE ? sideView : placeholderView;
        int sideMargin = innerMargin - (sideView.getVisibility() == VISIBLE ? sideOffset : 0);
        ViewUtils.setHorizontal(view, t + sideMargin, r - l - sideMargin);

        // With side space the main image keeps its measured width at the left and the media view
        // fills the rest up to r. The rating is collapsed and the tracker gets false.
        if(hasSideSpace(r - l)) {
            ViewUtils.layoutView(mainImage, l, t, l + mainImage.getMeasuredWidth(), b);
            ViewUtils.layoutPair(innerMargin, mainImage.getRight() + innerMargin, ViewUtils.sum(logoView.getMeasuredHeight(), iconView.getMeasuredHeight()) + sideOffset, sideOffset, logoView, iconView);
            ViewUtils.layoutView(optionalView, l, t, l + (optionalView != null ? optionalView.getMeasuredWidth() : 0), b);
            mediaView.layout(mainImage.getRight(), t, r, b);
            ratingView.layout(0, 0, 0, 0);
            visibilityTracker.update(false);
            // The menu's far edge is the visible side view's left, less the margin and plus
            // sideOffset. Failing that, it is the visible placeholder's left less the margin, and
            // otherwise r minus innerMargin.
            int secondTop = sideView.getVisibility() == VISIBLE ? sideView.getLeft() - this.margin + sideOffset : placeholderView.getVisibility() == VISIBLE ? placeholderView.getLeft() - this.margin : r - innerMargin;
            ViewUtils.setHorizontal(menuView, innerMargin, secondTop);
            ViewUtils.setHorizontal(menuView, innerMargin, secondTop);
        } else {
            // Without side space the image and optional view fill the whole bounds, and the
            // overlay matches the image. The CTA goes at the media view's top-left, the menu a
            // margin above the media, and the tracker gets true.
            ViewUtils.placeAt(logoView, innerMargin, innerMargin);
            ViewUtils.placeEnd(mediaView, b - t, l);
            ViewUtils.layoutView(mainImage, l, t, r, b);
            ViewUtils.layoutView(optionalView, l, t, r, b);
            overlayView.layout(mainImage.getLeft(), mainImage.getTop(), mainImage.getRight(), mainImage.getBottom());
            ratingView.layout(0, 0, 0, 0);
            ViewUtils.placeAt(ctaButton, mediaView.getTop(), mediaView.getLeft());
            visibilityTracker.update(true);
            ViewUtils.setVertical(menuView, mediaView.getTop() - margin, r - innerMargin);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // A square view counts as landscape, the same as the width >= height test in onMeasure.
        if((r - l) >= (b - t)) {
            layoutLandscape(l, t, r, b);
        } else {
            layoutPortrait(l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int imageViewWidth = width;
        int imageViewHeight = height;
        // With known image dimensions the main image is fitted inside the view, keeping its aspect
        // ratio. E.g. a 1080x600 view and a 1200x800 image give ratio 1.5 and factors 0.9 and
        // 0.75; height limits, so the width becomes 600 * 1.5 = 900. Otherwise the full view size
        // is used.
        if (imageWidth > 0 && imageHeight > 0) {
            float imageRatio = (float) imageWidth / (float) imageHeight;
            float proportion = Math.min((float) width / (float) imageWidth, (float) height / (float) imageHeight);
            if (proportion == (float) width / (float) imageWidth && imageRatio > 0) {
                imageViewHeight = (int) ((float) width / imageRatio);
            } else if (imageRatio > 0) {
                imageViewWidth = (int) ((float) height * imageRatio);
            }
        }
        ViewUtils.measure(mainImage, imageViewWidth, imageViewHeight, MeasureSpec.AT_MOST);
        // These views are measured before the orientation branch, because the measure and layout
        // methods read their measured sizes.
        ViewUtils.measure(logoView, logoSize, logoSize, MeasureSpec.AT_MOST);
        ViewUtils.measure(sideView, iconSize + sideOffset * 2, iconSize + sideOffset * 2, MeasureSpec.EXACTLY);
        ViewUtils.measure(placeholderView, iconSize, iconSize, MeasureSpec.EXACTLY);
        ViewUtils.measure(menuView, iconSize + sideOffset * 2, iconSize + sideOffset * 2, MeasureSpec.EXACTLY);
        if (width >= height) {
            measureLandscape(width, height);
        } else {
            measurePortrait(width, height);
        }
        // The view takes the spec sizes whatever the spec mode.
        setMeasuredDimension(width, height);
    }

    @Override
    public void setBanner(@NonNull PromoBanner bannerData) {
        // After the base class applies the banner, the optional and overlay views are hidden.
        super.setBanner(bannerData);
        if(optionalView != null) {
            optionalView.setVisibility(GONE);
        }
        overlayView.setVisibility(GONE);
    }
}
