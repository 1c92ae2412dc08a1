/*
 * Feeds a RecyclerView grid in which an optional leading block (a title plus the emojis list taken
 * from source) comes first, followed by a title and its emojis for each EmojiCatalog category.
 * Positions map onto that layout through getHeaderCount, the size of the leading block, and
 * headerOffsets, the title positions inside the category block; getItemAt, getItemViewType,
 * getHeaderResId and isFullSpan all derive from that mapping, with null meaning a title row.
 * Long-pressing an emoji with variants opens a popup picker whose choice is saved in recentStore,
 * refreshes matching cells and goes to listener.
 */
package com.vk.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import cf0.x_2;
import oe0.c_2;

public final class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> implements EmojiRecyclerView.FullSpanPredicate, PositionMapper {

    /**
     * Leading block filled by reloadItems; its size drives getHeaderCount and so every position
     * mapping.
     */
    public final ArrayList<EmojiWithVariants> emojis = new ArrayList<>();
    /**
     * Taps go straight to listener; long presses open the picker only for emojis that have
     * variants.
     */
    public final EmojiClickListener clickListener = new EmojiClickListener() {
        @Override
        public void onEmojiClick(String emoji) {
            if (listener != null) {
                listener.onEmojiSelected(emoji);
            }
        }

        @Override
        public void onEmojiLongClick(View view, EmojiWithVariants emoji, int position) {
            if (emoji != null && emoji.getVariants() != null) {
                showVariantsPicker(view, emoji, position);
            }
        }
    };
    public final EmojiRecyclerView recyclerView;
    public final EmojiSource source;
    public OnEmojiSelectedListener listener;

    public Typeface typeface;

    public final EmojiVariantStore recentStore;
    public final Context context;
    public final int totalCount;
    /**
     * Position of each category title inside the category block, which starts right after the
     * leading block.
     */
    public final int[] headerOffsets;
    public final int headerCount;
    public c_2 pickerDisposable;
    public PopupWindow popupWindow;

    public EmojiAdapter(final Context context,
                        EmojiRecyclerView recyclerView,
                        EmojiSource source,
                        OnEmojiSelectedListener listener,
                        Typeface typeface) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.source = source;
        this.listener = listener;
        this.typeface = typeface;
        headerCount = EmojiCatalog.categoryCount;
        headerOffsets = new int[headerCount];
        recentStore = new EmojiVariantStore(context);
        int acc = 0;
        // Each title sits after all earlier categories' items and titles: with sizes 10, 20 and 5
        // the offsets are 0, 11 and 32, and totalCount is 35.
        for (int i = 0; i < headerCount; i++) {
            headerOffsets[i] = acc + i;
            acc += EmojiCatalog.sizeOf(i);
        }
        totalCount = acc;
        reloadItems();
    }

    @Override
    public boolean isFullSpan(int position) {
        return getItemViewType(position) == 0;
    }

    public final int getHeaderResId(int position) {
        int headerCount = getHeaderCount();
        // Position 0 is the leading block's title whenever that block is non-empty.
        if (position == 0 && headerCount > 0) {
            return EmojiStyleIds.styleF;
        }
        // Other titles are found by exact match in headerOffsets after removing the leading block;
        // a position that is no title throws, and section indexes beyond 8 fall back to styleC.
        int headerIndex = Arrays.binarySearch(headerOffsets, position - headerCount);
        if (headerIndex < 0) {
            throw new RuntimeException("Invalid emoji set");
        }
        switch (headerIndex) {
            case 0:
                return EmojiStyleIds.styleC;
            case 1:
                return EmojiStyleIds.styleG;
            case 2:
                return EmojiStyleIds.styleB;
            case 3:
                return EmojiStyleIds.styleE;
            case 4:
                return EmojiStyleIds.styleI;
            case 5:
                return EmojiStyleIds.styleK;
            case 6:
                return EmojiStyleIds.styleH;
            case 7:
                return EmojiStyleIds.styleJ;
            case 8:
                return EmojiStyleIds.styleD;
            default:
                return EmojiStyleIds.styleC;
        }
    }

    public final EmojiWithVariants getItemAt(int position) {
        // Null marks a title row, which getItemViewType turns into type 0; position 0 is always a
        // title, either the leading block's or, without one, the first category's at offset 0.
        if (position == 0) {
            return null;
        }
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            // Positions 1 to getHeaderCount() - 1 map onto emojis, shifted by one for its title.
            return emojis.get(position - 1);
        }
        position -= headerCount;
        if (Arrays.binarySearch(headerOffsets, position) >= 0) {
            return null;
        }
        // find the last section whose header lies before position
        for (int section = headerOffsets.length - 1; section >= 0; --section) {
            int offset = headerOffsets[section];
            if (position > offset) {
                // With offsets 0, 11 and 32, relative position 15 stops at section 1 and yields
                // item 15 - 11 - 1 = 3.
                return EmojiCatalog.get(section, position - offset - 1);
            }
        }
        return null;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CategoryTitleViewHolder(context, typeface);
        }
        return new EmojiItemViewHolder(context, source, recentStore, clickListener);
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        // Item holders are bound only when getItemAt finds an emoji; other holders get the title
        // string for their position.
        if (holder.getClass() == EmojiItemViewHolder.class) {
            EmojiWithVariants template = getItemAt(position);
            if (template != null) {
                ((EmojiItemViewHolder) holder).bind(template);
            }
        } else {
            ((CategoryTitleViewHolder) holder).bindTitle(context.getResources().getString(getHeaderResId(position)));
        }
    }

    public final int getHeaderCount() {
        // Counts the leading block's title plus its items, or 0 when the block is empty, so no
        // title is shown then.
        if (emojis.size() == 0) {
            return 0;
        }
        return emojis.size() + 1;
    }

    @Override
    public int getItemCount() {
        return headerCount + totalCount + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        EmojiWithVariants template = getItemAt(position);
        return template == null ? 0 : 1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void reloadItems() {
        // The leading block is capped at three full grid rows, e.g. 24 emojis with 8 columns.
        int recentMaxSize = recyclerView.getSpanCount() * 3;
        emojis.clear();
        ArrayList<EmojiWithVariants> variantsList = source.getEmojis();
        emojis.addAll(variantsList.subList(0, Math.min(variantsList.size(), recentMaxSize)));
        notifyDataSetChanged();
    }

    public final void showVariantsPicker(View view, EmojiWithVariants emoji, int position) {
        // Only one picker exists at a time; any earlier popup and its subscription are handled
        // first.
        dismissVariantsPicker();
        final EmojiVariantsPickerView pickerView = new EmojiVariantsPickerView(view.getContext());
        pickerView.setEmojiTable(emoji.getVariants(), source);
        pickerView.setListener(new OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(String emojiString) {
                dismissVariantsPicker();
                // Nothing is stored or refreshed when the chosen variant equals the saved one, but
                // the choice is still forwarded.
                if (!Objects.equals(recentStore.getVariant(emoji.getEmoji()), emojiString)) {
                    notifyItemChanged(position);
                    recentStore.saveVariant(emoji.getEmoji(), emojiString);
                    int headerCount = getHeaderCount();
                    // The same emoji may also appear in the other area, so the search covers the
                    // category area when the pressed cell was in the leading block and the leading
                    // block otherwise, refreshing only the first match.
                    int startIndex = position < headerCount ? 0 : 1;
                    int startPosition = startIndex != 0 ? 0 : headerCount;
                    int endPosition = startIndex != 0 ? headerCount : getItemCount();
                    for (int i = startPosition; i < endPosition; i++) {
                        EmojiWithVariants emojiByPosition = getItemAt(i);
                        if (emojiByPosition != null && emojiByPosition.getEmoji().equals(emoji.getEmoji())) {
                            notifyItemChanged(i);
                            break;
                        }
                    }
                }
                listener.onEmojiSelected(emojiString);
            }
        });

        int py = view.getHeight();

        popupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setElevation(DensityUtils.dpToPx(5F, context));

        int rows = pickerView.getRowsCount();
        int columns = pickerView.getColumnsCount();
        int padding = pickerView.getPadding();
        // The subscription resets the picker view on each event and is stored so
        // dismissVariantsPicker can act on it.
        pickerDisposable = EmojiPickerRx.INSTANCE.rx().O0(event -> resetPickerView(pickerView, event));
        // Offsets use the anchor height py as the cell step: with py 100, 5 columns, 1 row and
        // padding 10, x is -210 and y is -260, moving the picker left two cells plus padding and
        // up past the anchor.
        popupWindow.showAsDropDown(view,
                (int) (-py * (columns / 2F - 0.5F) - padding),
                (int) (-py * 1.5F - py * rows - padding));
    }

    public static void resetPickerView(EmojiVariantsPickerView pickerView, x_2 event) throws Throwable {
        EmojiPickerRx.reset(pickerView);
    }

    public final void dismissVariantsPicker() {
        if (popupWindow != null) {
            // Clearing the picker's listener first keeps a late selection from reaching the
            // adapter after dismissal.
            View contentView = popupWindow.getContentView();
            if (contentView instanceof EmojiVariantsPickerView) {
                ((EmojiVariantsPickerView) contentView).setListener(null);
            }
            popupWindow.dismiss();
        }
        if (pickerDisposable != null && !pickerDisposable.c()) {
            pickerDisposable.b();
        }
        popupWindow = null;
    }

    public void hideVariantsPicker() {
        dismissVariantsPicker();
    }

    /**
     * Replaces the target used both by clickListener and by picker selections.
     */
    public void setListener2(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPositionForScroll(float progress) {
        boolean hasRecent = emojis.size() > 0;
        // max is the last section index, counting the leading block as section 0 when present;
        // progress must lie in 0..1 to keep the index in range.
        int max = (hasRecent ? headerOffsets.length + 1 : headerOffsets.length) - 1;
        // With a leading block and offsets 0, 11 and 32, max is 3 and progress 0.5 gives section
        // 1, returning getHeaderCount() + 0, the first category title.
        int section = (int) (max * progress);

        if (section == 0 && hasRecent) {
            return 0;
        } else {
            return getHeaderCount() + headerOffsets[section - (hasRecent ? 1 : 0)];
        }
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
