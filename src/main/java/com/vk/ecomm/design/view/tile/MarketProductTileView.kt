/*
 * Renders one product tile from a MarketProductTileConfig. The init block inflates the layout and
 * caches every child view. configure hands each part of the config to its own configureX method,
 * in a fixed order, and each of those methods can also be called alone to update just that
 * section. Most sections both toggle visibility and reset their content when hidden, so a reused
 * tile does not keep stale text, icons or accessibility descriptions. Click behaviour lives in two
 * nullable handler fields that the tile and the paginated image view read only when an event
 * fires.
 */
package com.vk.ecomm.design.view.tile

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import attrs.ThemeAttrs
import colors.ColorResolver
import com.vk.core.util.Screen
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.picture.VkImageSimple
import com.vk.core.view.components.picture.VkPicture
import com.vk.core.view.components.text.VkText
import designres.R
import drawables.DrawableResIds
import icons.IconAttrs
import productstyle.ProductColors
import tiledata.InfoBadgeAdapter
import tiledata.RatingSnippetData
import tiledata.VpaidScriptNames
import units.Dimens
import viewext.applyVisibility
import viewext.setDrawableEnd
import viewext.setDrawableStart
import viewext.setOnClickHandler

class MarketProductTileView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(
    context,
    attrs
) {
    private val mainImage: VkPicture
    private val mainImageView: ImageView

    private val nameText: VkText
    private val currentPriceText: VkText
    private val oldPriceText: VkText
    private val ownerText: VkText
    private val favoriteIcon: VkImageSimple
    private val selectedTagIcon: VkImageSimple
    private val ratingView: MarketItemRatingSnippetView
    private val propertiesText: VkText
    private val statusBadgeText: VkText
    private val infoBadgesList: RecyclerView
    private val bottomCtaButton: VkButton
    private val aboveImageCtaButton: VkButton
    private val paginatedImages: MarketProductTilePaginatedImagesView

    /**
     * Replaced by a fresh adapter on every configureInfoBadge call, so badge items never carry
     * over from an earlier configuration.
     */
    private var infoBadgeAdapter: InfoBadgeAdapter? = null

    /**
     * Shared by the tile's own click listener and the paginated images' onClick lambda; while it
     * is null, taps on the images do nothing.
     */
    private var tileClickHandler: (() -> Unit)? = null
    /**
     * Receives the page index reported by the paginated images; it is only stored here and read
     * lazily by the lambda passed in configurePaginatedImages.
     */
    private var tileSelectedPageHandler: ((Int) -> Unit)? = null

    init {
        // Inflating into this view attaches the layout's children to it, which must happen before
        // any findViewById below can succeed.
        LayoutInflater.from(context).inflate(R.layout.market_product_tile_view, this)
        setPadding(0, 0, 0, Screen.dp(8))
        setBackgroundResource(R.drawable.market_product_tile_background)

        mainImage = findViewById(R.id.main_image)
        mainImageView = findViewById(R.id.main_image_view)

        nameText = findViewById(R.id.name_text)
        currentPriceText = findViewById(R.id.current_price_text)
        oldPriceText = findViewById(R.id.old_price_text)
        ownerText = findViewById(R.id.owner_text)
        favoriteIcon = findViewById(R.id.favorite_icon)
        selectedTagIcon = findViewById(R.id.selected_tag_icon)
        ratingView = findViewById(R.id.rating_view)
        propertiesText = findViewById(R.id.properties_text)
        statusBadgeText = findViewById(R.id.status_badge_text)
        infoBadgesList = findViewById(R.id.info_badges_list)
        bottomCtaButton = findViewById(R.id.bottom_cta_button)
        aboveImageCtaButton = findViewById(R.id.above_image_cta_button)
        paginatedImages = findViewById(R.id.paginated_images)

        // OR-ing keeps the text's existing paint flags; configurePrices only changes the text and
        // colour, so the strike-through set once here stays for the tile's lifetime.
        oldPriceText.paintFlags = oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * configurePaginatedImages runs before the click and page handlers are set, but its lambdas
     * read those fields at event time, so they still use the handlers assigned later in this call.
     */
    fun configure(config: MarketProductTileConfig) {
        configureMainImage(config.mainImage)
        configurePaginatedImages(config.paginatedImages)
        configurePrices(config.prices)
        configureName(config.name)
        configureOwner(config.owner)
        configureFavorite(config.favorite)
        configureIsSelectedTag(config.selectedTag)
        configureRating(config.rating)
        configureProperties(config.properties)
        configureStatusBadge(config.statusBadge)
        configureInfoBadge(config.infoBadges)
        configureCtaButton(config.ctaButton)
        configureTileClick(config.onTileClick)
        configureFavoriteClick(config.onFavoriteClick)
        configureCtaButtonClick(config.onCtaButtonClick)
        configureTileSelectedPageHandler(config.onTileSelectedPage)
    }

    /**
     * Only the button matching displayType is configured; the other is forced GONE, so switching
     * from BOTTOM to ABOVE_IMAGE never leaves both buttons visible. Both branches use the same 16
     * dp icon size.
     */
    fun configureCtaButton(config: MarketProductTileConfig.CtaButtonConfig) {
        when (config.displayType) {
            MarketProductTileConfig.DisplayCtaButtonType.BOTTOM -> {
                bottomCtaButton.visibility = if (config.isVisible) VISIBLE else GONE
                bottomCtaButton.setMode(config.mode)
                bottomCtaButton.setAppearance(config.appearance)
                bottomCtaButton.setIcon(config.icon)
                bottomCtaButton.setIconSize(Dimens.dp(16))
                bottomCtaButton.text = config.text

                aboveImageCtaButton.visibility = GONE
            }

            MarketProductTileConfig.DisplayCtaButtonType.ABOVE_IMAGE -> {
                aboveImageCtaButton.visibility = if (config.isVisible) VISIBLE else GONE
                aboveImageCtaButton.setMode(config.mode)
                aboveImageCtaButton.setAppearance(config.appearance)
                aboveImageCtaButton.setIcon(config.icon)
                aboveImageCtaButton.setIconSize(Dimens.dp(16))
                aboveImageCtaButton.text = config.text

                bottomCtaButton.visibility = GONE
            }
        }
    }

    /**
     * The same handler goes on both buttons whatever the display type. setOnClickListener itself
     * marks a view clickable, so isClickable is reset explicitly on null; otherwise the
     * hidden-handler buttons would still absorb taps.
     */
    fun configureCtaButtonClick(handler: (() -> Unit)?) {
        if (handler != null) {
            bottomCtaButton.setOnClickHandler { handler() }
            aboveImageCtaButton.setOnClickHandler { handler() }
        } else {
            with(bottomCtaButton) {
                setOnClickListener(null)
                isClickable = false
            }
            with(aboveImageCtaButton) {
                setOnClickListener(null)
                isClickable = false
            }
        }
    }

    /**
     * When visible, both the drawable and the spoken description follow isFavorite. When hidden,
     * both are cleared so a reused tile does not announce a stale state.
     */
    fun configureFavorite(config: MarketProductTileConfig.FavoriteConfig) {
        val context = getContext() ?: return

        favoriteIcon.visibility = if (config.isVisible) VISIBLE else GONE

        if (config.isVisible) {
            if (config.isFavorite) {
                favoriteIcon.setImageResource(DrawableResIds.favoriteActive)
                favoriteIcon.contentDescription = context.getString(R.string.favorite_active_description)
            } else {
                favoriteIcon.setImageResource(DrawableResIds.favoriteInactive)
                favoriteIcon.contentDescription = context.getString(R.string.favorite_inactive_description)
            }
        } else {
            favoriteIcon.setImageDrawable(null)
            favoriteIcon.contentDescription = null
        }
    }

    fun configureFavoriteClick(handler: (() -> Unit)?) {
        if (handler != null) {
            favoriteIcon.setOnClickHandler { handler() }
        } else {
            with(favoriteIcon) {
                setOnClickListener(null)
                isClickable = false
            }
        }
    }

    fun configureInfoBadge(config: List<VpaidScriptNames>) {
        infoBadgesList.isVisible = config.isNotEmpty()

        infoBadgeAdapter = InfoBadgeAdapter()
        infoBadgesList.adapter = infoBadgeAdapter

        // The cast assumes the list sits directly in this ConstraintLayout. For example, items
        // [Badge, another kind] give a0 = false. Reassigning the params afterwards makes the
        // change take effect on the next layout.
        val layoutParams = infoBadgesList.layoutParams as LayoutParams
        layoutParams.apply {
            // Set only when none of the items is a badge
            a0 = !config.any { it is VpaidScriptNames.Badge }
        }
        infoBadgesList.layoutParams = layoutParams

        if (config.isNotEmpty()) {
            infoBadgeAdapter?.setItems(config)
        } else {
            infoBadgeAdapter?.setItems(emptyList())
        }
    }

    /**
     * Hiding returns early after clearing the image and description. When shown, the checked or
     * unchecked drawable and its matching description are chosen from isSelected.
     */
    fun configureIsSelectedTag(config: MarketProductTileConfig.SelectedTagConfig) {
        if (!config.isVisible) {
            selectedTagIcon.visibility = GONE
            selectedTagIcon.setImageDrawable(null)
            selectedTagIcon.contentDescription = null
            return
        }

        selectedTagIcon.visibility = VISIBLE
        if (config.isSelected) {
            selectedTagIcon.setImageResource(DrawableResIds.selectedChecked)
            context?.let {
                selectedTagIcon.contentDescription = it.getString(R.string.selected_tag_checked_description)
            }
        } else {
            selectedTagIcon.setImageResource(DrawableResIds.selectedUnchecked)
            context?.let {
                selectedTagIcon.contentDescription = it.getString(R.string.selected_tag_unchecked_description)
            }
        }
    }

    /**
     * Hidden takes priority: a config with isVisible = false and isLikedOrSelected = true is
     * cleared, not highlighted. Only visible images choose between the highlighted and default
     * loads.
     */
    fun configureMainImage(config: MarketProductTileConfig.MainImageConfig) {
        val ctx = getContext() ?: return
        mainImage.applyVisibility(config.isVisible)

        val params = MainImageLoader.Params(
            context = ctx,
            mainImage = mainImage,
            mainImageView = mainImageView,
            url = config.url,
            name = config.name,
            disableOutline = config.disableOutline,
            isLikedOrSelected = config.isLikedOrSelected,
            isHorizontalLayout = config.isHorizontalLayout
        )

        when {
            !config.isVisible -> MainImageLoader.Loader.clear(params)
            config.isLikedOrSelected -> MainImageLoader.Loader.loadHighlighted(params)
            else -> MainImageLoader.Loader.loadDefault(params)
        }
    }


    /**
     * The colour is applied even when hidden; an explicit primaryColor overrides the theme's
     * default text colour. The end icon appears only when the name is visible and showIcon is set.
     */
    fun configureName(config: MarketProductTileConfig.NameConfig) {
        nameText.isVisible = config.isVisible

        nameText.setTextColor(
            ColorResolver.resolveColor(getContext(), config.colors.primaryColor ?: ThemeAttrs.defaultTextColor)
        )

        if (config.isVisible) {
            nameText.text = config.text

            if (config.showIcon) {
                nameText.setDrawableEnd(
                    ProductColors.nameIcon(context, config.iconType)
                )
            } else {
                nameText.setDrawableEnd(null)
            }
        } else {
            nameText.text = null

            nameText.setDrawableEnd(null)
        }
    }

    /**
     * Same pattern as configureName, but the start drawable is the owner icon tinted with the
     * theme's owner tint, and the fallback colour is the owner text colour.
     */
    fun configureOwner(config: MarketProductTileConfig.OwnerConfig) {
        ownerText.isVisible = config.isVisible

        ownerText.setTextColor(
            ColorResolver.resolveColor(getContext(), config.colors.primaryColor ?: ThemeAttrs.ownerTextColor)
        )

        if (config.isVisible) {
            ownerText.text = config.text

            if (config.showIcon) {
                ownerText.setDrawableStart(

                    ColorResolver.tintedDrawable(
                        context,
                        IconAttrs.ownerIcon,
                        ThemeAttrs.ownerIconTint
                    )
                )
            } else {
                ownerText.setDrawableStart(null)
            }
        } else {
            ownerText.text = null

            ownerText.setDrawableStart(null)
        }
    }

    /**
     * The lambdas forward through the handler fields instead of capturing the current handlers, so
     * later configureTileClick or configureTileSelectedPageHandler calls take effect without
     * reconfiguring the images.
     */
    fun configurePaginatedImages(config: MarketProductTileConfig.PaginatedImagesConfig) {
        paginatedImages.isVisible = config.isVisible
        paginatedImages.configure(
            configuration = config,
            onClick = { tileClickHandler?.invoke() },
            onPageSelected = { tileSelectedPageHandler?.invoke(it) }
        )
    }

    /**
     * Both price texts share one visibility flag. The current price colour is an explicit
     * primaryColor if given; otherwise ProductColors.priceColor picks it from hasDiscount and
     * isAvailable.
     */
    fun configurePrices(config: MarketProductTileConfig.PricesConfig) {
        currentPriceText.isVisible = config.isVisible
        oldPriceText.isVisible = config.isVisible

        if (config.isVisible) {
            currentPriceText.text = config.price

            currentPriceText.setTextColor(
                ColorResolver.resolveColor(
                    getContext(),
                    config.colors.primaryColor ?: ProductColors.priceColor(
                        config.hasDiscount,
                        config.isAvailable
                    )
                )
            )

            oldPriceText.text = config.oldPrice

            oldPriceText.setTextColor(
                ColorResolver.resolveColor(
                    getContext(),
                    config.colors.secondaryColor ?: ThemeAttrs.defaultTextColor
                )
            )
        } else {
            currentPriceText.text = null
            oldPriceText.text = config.oldPrice
        }
    }

    /**
     * The text is assigned only when visible; hiding only changes visibility.
     */
    fun configureProperties(config: MarketProductTileConfig.PropertiesConfig) {
        propertiesText.isVisible = config.isVisible

        if (config.isVisible) {
            propertiesText.text = config.text
        }
    }

    /**
     * showRating mirrors the view's visibility, and the three rating numbers are copied into a
     * RatingSnippetData for the snippet view.
     */
    fun configureRating(config: MarketProductTileConfig.RatingConfig) {
        ratingView.visibility = if (config.isVisible) VISIBLE else GONE

        ratingView.setupView(
            showRating = config.isVisible,
            numberAmount = config.numberAmount,
            type = config.type,
            ratingSnippetData = RatingSnippetData(
                starsCount = config.ratingInfo.starsCount,
                reviewsCount = config.ratingInfo.reviewsCount,
                rating = config.ratingInfo.rating
            )
        )
    }

    fun configureStatusBadge(config: MarketProductTileConfig.StatusBadgeConfig) {
        statusBadgeText.isVisible = config.isVisible

        if (config.isVisible) {
            statusBadgeText.text = config.text
        } else {
            statusBadgeText.text = null
        }
    }

    /**
     * The listener calls through the field rather than capturing the handler, matching how the
     * paginated images call it. Passing null clears both the field and the listener, and marks the
     * tile non-clickable.
     */
    fun configureTileClick(handler: (() -> Unit)?) {
        if (handler != null) {
            tileClickHandler = handler
            setOnClickHandler { tileClickHandler?.invoke() }
        } else {
            tileClickHandler = null
            with(this@MarketProductTileView) {
                setOnClickListener(null)
                isClickable = false
            }
        }
    }

    fun configureTileSelectedPageHandler(handler: ((Int) -> Unit)?) {
        tileSelectedPageHandler = handler
    }
}
