/*
 * A single shared manager that turns the emoji in text into image spans. Text is scanned with a
 * trie-based matcher, and ranges already covered by an EmojiSpan are skipped. Each match gets a
 * drawable, cached per entry and per size, that is either a cell of one of five bundled sprite
 * sheets decoded on the executor or a PNG fetched by URL through Picasso. initialize must run
 * first, and initWithClient then sets up Picasso and starts preloading. When a sheet finishes
 * decoding or a remote image arrives, refreshSubject fires so that activities hooked up through
 * setup redraw their views.
 */
package com.vk.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.vk.api.sdk.VKHost;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public final class EmojiManager {
    /** The one manager, created with the class. */
    public static final EmojiManager instance = new EmojiManager();

    /**
     * Matches any one of the five skin tone modifier characters.
     */
    private static final Pattern skinTonePattern = Pattern.compile("(🏻|🏼|🏽|🏾|🏿)");

    private Context context;
    private com.squareup.picasso.LruCache bitmapCache;
    private Picasso picasso;
    private ExecutorService executor;
    private Paint paint;

    /**
     * Side in pixels of one sprite-sheet cell, computed in initialize from the first sheet's
     * width.
     */
    private float scale;
    /**
     * Version number inserted into every remote image URL, read from resources in initialize.
     */
    private int version;

    private EmojiMatcher matcher;
    private volatile okhttp3.Cache httpCache;

    /**
     * Maps each entry to its drawables keyed by pixel size. It is created lazily by getCache with
     * double-checked locking, which is why the field is volatile.
     */
    private volatile androidx.collection.LruCache<EmojiEntry, androidx.collection.SparseArrayCompat<EmojiDrawable>> cache;

    /**
     * Horizontal padding given to every created drawable; minPadding is the vertical padding.
     */
    private int spanPadding;
    private int minPadding;

    /**
     * Constant state of a sprite-sheet emoji. Here column and row come from the entry's offsetX
     * and offsetY, while this class's offsetX and offsetY carry the horizontal and vertical
     * padding, as createDrawable passes them.
     */
    private final class ResourceEmojiState extends Drawable.ConstantState {
        private final int index;
        private final int column;
        private final int row;
        private final int size;
        private final int offsetX;
        private final int offsetY;

        public ResourceEmojiState(final int index,
                                  final int column,
                                  final int row,
                                  final int size,
                                  final int offsetX,
                                  final int offsetY) {
            this.index = index;
            this.column = column;
            this.row = row;
            this.size = size;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        @Override
        public Drawable newDrawable() {
            return new ResourceEmojiDrawable(this);
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ResourceEmojiState)) {
                return false;
            }
            final ResourceEmojiState that = (ResourceEmojiState) o;
            return index == that.index &&
                    column == that.column &&
                    row == that.row &&
                    size == that.size &&
                    offsetX == that.offsetX &&
                    offsetY == that.offsetY;
        }

        @Override
        public int hashCode() {
            return Objects.hash(index, column, row, size, offsetX, offsetY);
        }
    }

    /**
     * Constant state of a remote emoji; width and height receive the horizontal and vertical
     * padding, not pixel dimensions.
     */
    private final class RemoteEmojiState extends Drawable.ConstantState {
        private final String url;
        private final int size;
        private final int width;
        private final int height;

        public RemoteEmojiState(final String url,
                                final int size,
                                final int width,
                                final int height) {
            this.url = url;
            this.size = size;
            this.width = width;
            this.height = height;
        }

        @Override
        public Drawable newDrawable() {
            return new RemoteEmojiDrawable(this);
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RemoteEmojiState)) {
                return false;
            }
            final RemoteEmojiState that = (RemoteEmojiState) o;
            return size == that.size &&
                    width == that.width &&
                    height == that.height &&
                    Objects.equals(url, that.url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(url, size, width, height);
        }
    }

    /**
     * Draws one cell of a sprite sheet, using the shared bitmaps array filled by loadBitmap.
     */
    private final class ResourceEmojiDrawable extends EmojiDrawable {
        private final ResourceEmojiState state;

        public ResourceEmojiDrawable(final int index,
                                     final int column,
                                     final int row,
                                     final int size,
                                     final int offsetX,
                                     final int offsetY) {
            this(new ResourceEmojiState(index, column, row, size, offsetX, offsetY));
        }

        public ResourceEmojiDrawable(final ResourceEmojiState state) {
            super(state.size, state.offsetX, state.offsetY);
            this.state = state;
        }

        @Override
        protected void drawEmoji(final Canvas canvas, final Paint paint, final Rect rect) {
            final int index = state.index;
            final Bitmap bitmap = bitmaps[index];
            // The sheet is not decoded yet, so a decode is queued and a transparent placeholder is
            // drawn; the refresh that follows decoding triggers a redraw that takes the other
            // path.
            if (bitmap == null) {
                loadBitmap(index);
                canvas.drawRect(rect, EmojiManager.this.paint);
                return;
            }

            // Source cell edges are column and row times scale, each rounded up; with scale 64,
            // column 3 and row 2 the source is (192,128)-(256,192), and with scale 42.5 and column
            // 1 left becomes 43 and right 85.
            final float fromX = state.column * scale;
            final float fromY = state.row * scale;
            // scratchRect is one static Rect reused by every draw, so this code relies on draws
            // never running concurrently.
            scratchRect.left = (int) Math.ceil(fromX);
            scratchRect.top = (int) Math.ceil(fromY);
            scratchRect.right = (int) Math.ceil(fromX + scale);
            scratchRect.bottom = (int) Math.ceil(fromY + scale);

            canvas.drawBitmap(bitmap, scratchRect, rect, paint);
        }

        @Override
        public ConstantState getConstantState() {
            return state;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ResourceEmojiDrawable)) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }
            final ResourceEmojiDrawable that = (ResourceEmojiDrawable) o;
            return Objects.equals(state, that.state);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), state);
        }
    }

    /**
     * Draws an emoji image fetched by URL, acting as its own Picasso target so that the loaded
     * bitmap lands in the volatile field.
     */
    private final class RemoteEmojiDrawable extends EmojiDrawable implements Target {
        private final RemoteEmojiState key;
        private volatile Bitmap bitmap;

        public RemoteEmojiDrawable(final String url,
                                   final int size,
                                   final int width,
                                   final int height) {
            this(new RemoteEmojiState(url, size, width, height));
        }

        public RemoteEmojiDrawable(final RemoteEmojiState key) {
            super(key.size, key.width, key.height);
            this.key = key;

            // Before initWithClient sets bitmapCache, nothing is requested here, so an instance
            // built then only ever draws the placeholder.
            if (bitmapCache != null) {
                // A memory-cache hit is looked up under the url plus a trailing newline and lets
                // the first draw show the image at once.
                bitmap = bitmapCache.get(appendNewline(key.url));
                if (bitmap == null) {
                    // Load asynchronously
                    handler.sendMessage(Message.obtain(handler, 0, this));
                }
            }
        }

        @Override
        public void onBitmapFailed(final Drawable drawable) {

        }

        @Override
        public void onPrepareLoad(final Drawable drawable) {

        }

        @Override
        public void drawEmoji(final Canvas canvas, final Paint paint, final Rect rect) {
            if (bitmap == null) {
                canvas.drawRect(rect, EmojiManager.this.paint);
            } else {
                canvas.drawBitmap(bitmap, null, rect, paint);
            }
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
            // Stores the image, notifies subscribers so that views holding copies redraw, and
            // invalidates this drawable through its callback.
            this.bitmap = bitmap;
            notifyRefresh();
            invalidateSelf();
        }

        @Override
        public ConstantState getConstantState() {
            return key;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RemoteEmojiDrawable)) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }
            final RemoteEmojiDrawable that = (RemoteEmojiDrawable) o;
            // The bitmap is part of equality and the hash, so both change once the image arrives.
            return Objects.equals(key, that.key) && Objects.equals(bitmap, that.bitmap);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), key, bitmap);
        }

        public String getUrl() {
            return key.url;
        }
    }

    public interface EmojiInitListener {

    }

    /**
     * Shared source rectangle for sheet draws, overwritten on every call.
     */
    private static final Rect scratchRect = new Rect();

    /**
     * One flag per sheet, set while a decode is queued or running; the bitmaps entries stay null
     * until their sheet decodes.
     */
    private final AtomicBoolean[] loading = new AtomicBoolean[5];
    private final Bitmap[] bitmaps = new Bitmap[5];

    /**
     * Message code for remote load requests; the constructor of RemoteEmojiDrawable sends what 0,
     * which must equal this value.
     */
    private final int reserved = 0;

    /**
     * Runs on the main looper, so Picasso loads start on the main thread whichever thread built
     * the drawable.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == reserved) {
                if (msg.obj != null && picasso != null) {
                    final RemoteEmojiDrawable drawable = (RemoteEmojiDrawable) msg.obj;
                    picasso.load(drawable.getUrl()).into(drawable);
                }
            }
        }
    };

    private final Integer refreshCode = 1;
    /**
     * Emits refreshCode after every sheet decode and remote image load; only subscribers present
     * at that moment receive it.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject<Integer> refreshSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    /**
     * Completed by initWithClient; late subscribers receive the completion at once.
     */
    private final io.reactivex.rxjava3.subjects.CompletableSubject readySubject = io.reactivex.rxjava3.subjects.CompletableSubject.create();

    private int spacing;

    /**
     * 20 dp in pixels, used when no size is given.
     */
    private int defaultSize;

    private EmojiManager() {

    }

    public static EmojiManager getInstance() {
        return instance;
    }

    /** Draws one emoji on its own, as the keyboard's keys show it. */
    public interface DrawableLoader {
        Drawable emojiDrawable(String emoji);
    }

    public static final DrawableLoader drawableLoader = emoji -> instance.emojiDrawable(emoji);

    /** The drawable of the emoji that the whole text is, at the default size; null when the text is no single emoji. */
    public Drawable emojiDrawable(final String emoji) {
        // Matches the longest emoji from index 0, and a drawable is returned only when that match
        // spans the whole string; an emoji followed by a letter, or an empty string, gives null.
        final EmojiEntry match = getMatcher().match(emoji, 0, emoji.length());
        return match != null && match.getLength() == emoji.length() ? getOrCreateDrawable(match, defaultSize) : null;
    }

    public void init(final Context context, final ExecutorService executor) {
        initialize(context, executor, null);
    }

    /**
     * Must run before every other method, since it sets the context, executor, flags, paint and
     * sizes that they use.
     */
    public void initialize(
            final Context context,
            final ExecutorService executor,
            final EmojiInitListener listener) {
        this.context = context.getApplicationContext();
        this.executor = executor;

        // The flags are created here, so loadBitmap can only run after initialize.
        for (int i = 0; i < loading.length; i++) {
            loading[i] = new AtomicBoolean();
        }

        // The transparent paint is used for placeholders, so an emoji that has not loaded keeps
        // its space but shows nothing.
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);

        version = this.context.getResources().getInteger(EmojiIntegerIds.emojiVersionRes);

        final Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this.context, EmojiResourceIds.emojiSheet0);
        // The sheet is treated as 12 cells wide; a 1152-pixel-wide sheet gives a cell side of 96.
        // From Android P on, the cell side is capped at 96.
        scale = drawable.getIntrinsicWidth() / 12f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            scale = Math.min(scale, 96f);
        }

        spacing = (int) this.context
                .getResources()
                .getDimension(EmojiDimenIds.emojiSizeRes);
        defaultSize = (int) EmojiUtils.dpToPx(20f, this.context);

        spanPadding = (int) EmojiUtils.dpToPx(1.5f, this.context);
        minPadding = (int) EmojiUtils.dpToPx(0.5f, this.context);
    }

    /**
     * Builds the matcher on the executor ahead of its first use, then queues decoding of all five
     * sheets.
     */
    private void preloadAll() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getMatcher();
            }
        });
        for (int i = 0; i < 5; i++) {
            loadBitmap(i);
        }
    }

    /**
     * While a decode is pending, repeated draws of cells from that sheet queue no extra work. The
     * flag is cleared afterwards even when decoding fails, so a failed sheet is retried on its
     * next draw.
     */
    private void loadBitmap(final int index) {
        if (loading[index].get()) {
            return;
        }

        loading[index].set(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure is swallowed, and the entry stays null.
                    bitmaps[index] = EmojiUtils.drawableToBitmap(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), mapResource(index), null));
                } catch (final Throwable ignored) { }

                // Fires even after a failure, so subscribers redraw either way.
                notifyRefresh();

                loading[index].set(false);
            }
        });
    }

    /**
     * The text with its emoji as spans of the given size, or of the default size when none is given.
     */
    public CharSequence toEmojiText(final CharSequence source, final Float size) {
        // The size is rounded to whole pixels; 18.6 becomes 19.
        return size == null ? replaceEmojis(source) : replaceEmojiSpans(source, 0, source.length(), Math.round(size));
    }

    /** The preferences that the emoji keyboard keeps its choices in. */
    public android.content.SharedPreferences sharedPrefs(final Context context) {
        return context.getSharedPreferences("emoji", Context.MODE_PRIVATE);
    }

    public CharSequence replaceEmojis(final CharSequence source) {
        if (source == null) {
            // A null source gives an empty string here, while replaceEmojiSpans returns null for
            // it.
            return "";
        }
        return replaceEmojiSpans(source, 0, source.length(), defaultSize);
    }

    /**
     * Scans from start to end and wraps each emoji in an EmojiSpan. For a letter, a two-char emoji
     * and another letter, index 0 has no match and moves to 1, index 1 matches length 2 and gets a
     * span over 1..3, and index 3 has no match, ending the scan at 4.
     */
    public CharSequence replaceEmojiSpans(CharSequence source, int start, int end, final int size) {
        if (source == null) {
            return null;
        }

        final Spannable spannable;
        // A Spannable source is changed in place; any other text is copied into a new Spannable
        // first.
        if (source instanceof Spannable) {
            spannable = (Spannable) source;
        } else {
            spannable = Spannable.Factory.getInstance().newSpannable(source);
        }

        // A snapshot of the existing EmojiSpans, taken once before the loop; spans added by the
        // loop are not in it, but the scan moves past them anyway.
        final SpanIndex spanIndex = new SpanIndex(spannable);
        int current = start;
        while (current < end) {
            final int existingEnd = spanIndex.spanEndAt(current);

            // Inside an existing span the scan jumps to its end, so text is never wrapped twice.
            if (existingEnd != -1) {
                current = existingEnd;
                continue;
            }

            int nextSpanStart = spanIndex.nextSpanStart(current);
            // When nextSpanStart finds no bound it returns -1, and the match then runs up to end.
            if (nextSpanStart == -1) {
                nextSpanStart = end;
            }

            // Only the longest match beginning exactly at current counts; with no match the scan
            // advances by one char.
            final EmojiEntry match = getMatcher().match(spannable, current, nextSpanStart);
            if (match != null) {
                final EmojiDrawable drawable = getOrCreateDrawable(match, size);
                final EmojiSpan span = new EmojiSpan(drawable);
                // Exclusive at both ends, so text inserted at either edge does not join the span.
                spannable.setSpan(span, current, current + match.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                current += match.getLength();
            } else {
                current++;
            }
        }

        return spannable;
    }

    /**
     * Needs initialize first, for the context, scale and executor. The memory cache holds
     * ceil(scale^2 * 100 * 4) bytes, enough for about 100 cells at 4 bytes per pixel; scale 96
     * gives 3,686,400.
     */
    public EmojiManager initWithClient(final okhttp3.Call.Factory httpClient,
                                       final ExecutorService picassoExecutor) {
        synchronized (EmojiManager.this) {
            final int cache = (int) Math.ceil(scale * scale * 100f * 4f);
            bitmapCache = new com.squareup.picasso.LruCache(cache);
            final Picasso.Builder builder = new Picasso.Builder(context)
                    .memoryCache(bitmapCache)
                    .downloader(new OkHttpDownloader(httpClient, getHttpCache()))
                    .executor(picassoExecutor);
            picasso = builder.build();

            preloadAll();
        }
        // Runs after the lock is released, once Picasso exists and preloading is queued.
        readySubject.onComplete();
        return this;
    }

    /** Completes once initWithClient has set up the image loader, at once when that has happened. */
    public io.reactivex.rxjava3.core.Completable ready() {
        return readySubject;
    }

    /**
     * Creates at most one cache, locking on the class object, and keeps 100 entries however many
     * sizes each entry holds.
     */
    private androidx.collection.LruCache<EmojiEntry, androidx.collection.SparseArrayCompat<EmojiDrawable>> getCache() {
        androidx.collection.LruCache<EmojiEntry, androidx.collection.SparseArrayCompat<EmojiDrawable>> holder = cache;
        if (holder == null) {
            synchronized (EmojiManager.class) {
                holder = cache;
                if (holder == null) {
                    holder = cache = new androidx.collection.LruCache<>(100);
                }
            }
        }
        return holder;
    }

    /**
     * A non-negative resIndex selects a sprite-sheet cell; otherwise, as with the one-argument
     * EmojiEntry, the image is fetched by a URL built from the text.
     */
    private EmojiDrawable createDrawable(final EmojiEntry entry, final int size, final int paddingH, final int paddingV) {
        final EmojiDrawable drawable;
        if (entry.resIndex >= 0) {
            drawable = new ResourceEmojiDrawable(entry.resIndex, entry.offsetX, entry.offsetY, size, paddingH, paddingV);
        } else {
            final String url = buildUrl(entry.text);
            drawable = new RemoteEmojiDrawable(url, size, paddingH, paddingV);
        }
        return drawable;
    }

    public void notifyRefresh() {
        // Emits on the calling thread, which may be an executor thread or the main thread.
        refreshSubject.onNext(refreshCode);
    }

    /**
     * Redraws the activity's views each time a sprite sheet finishes decoding, so that emoji drawn
     * as placeholders show up, until the activity is destroyed.
     */
    public static void setup(final android.app.Activity activity) {
        // Each refresh posts a full-tree invalidation to the decor view's thread, so background
        // emissions redraw on the UI thread. The subscription is disposed when this activity is
        // destroyed, which drops the reference to its views.
        final android.view.View decor = activity.getWindow().getDecorView();
        final io.reactivex.rxjava3.disposables.Disposable refreshes =
                instance.refreshSubject.subscribe(code -> decor.post(() -> invalidateAll(decor)));
        if (activity instanceof androidx.lifecycle.LifecycleOwner) {
            ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().addObserver(
                    (androidx.lifecycle.LifecycleEventObserver) (source, event) -> {
                        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                            refreshes.dispose();
                        }
                    });
        } else {
            // Activities without a lifecycle are watched through application callbacks, which
            // unregister themselves once the matching activity is destroyed.
            activity.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(final android.app.Activity a, final android.os.Bundle state) { }

                @Override
                public void onActivityStarted(final android.app.Activity a) { }

                @Override
                public void onActivityResumed(final android.app.Activity a) { }

                @Override
                public void onActivityPaused(final android.app.Activity a) { }

                @Override
                public void onActivityStopped(final android.app.Activity a) { }

                @Override
                public void onActivitySaveInstanceState(final android.app.Activity a, final android.os.Bundle state) { }

                @Override
                public void onActivityDestroyed(final android.app.Activity a) {
                    if (a == activity) {
                        refreshes.dispose();
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }

    /**
     * Invalidates the view and, recursively, every descendant, since any of them might show an
     * emoji span.
     */
    private static void invalidateAll(final android.view.View view) {
        view.invalidate();
        if (view instanceof android.view.ViewGroup) {
            final android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateAll(group.getChildAt(i));
            }
        }
    }

    /**
     * Built once on first use, under the instance lock, and shared with the downloader that
     * initWithClient creates.
     */
    public synchronized okhttp3.Cache getHttpCache() {
        if (httpCache == null) {
            httpCache = OkHttpDownloader.createCache(context);
        }

        return httpCache;
    }

    /**
     * Indexes 0 to 3 map to their own sheets; any other index maps to sheet 4.
     */
    @DrawableRes
    private int mapResource(final int index) {
        switch (index) {
            case 0: {
                return EmojiResourceIds.emojiSheet0;
            }
            case 1: {
                return EmojiResourceIds.emojiSheet1;
            }
            case 2: {
                return EmojiResourceIds.emojiSheet2;
            }
            case 3: {
                return EmojiResourceIds.emojiSheet3;
            }
            default: {
                return EmojiResourceIds.emojiSheet4;
            }
        }
    }

    private String buildUrl(final String twemojiName) {
        final StringBuilder builder = new StringBuilder();

        builder.append(String.format("https://%s/images/all_emoji/images_", VKHost.getHost()));
        builder.append(version);
        builder.append("/");
        builder.append(EmojiUtils.encodeName(twemojiName));
        builder.append(".png");

        return builder.toString();
    }

    /**
     * Two-level lookup: the entry selects a map from pixel size to drawable, so the same emoji at
     * 60 and 48 pixels yields two drawables under one LRU slot. Every size gets the same padding.
     */
    private EmojiDrawable getOrCreateDrawable(final EmojiEntry entry, final int size) {
        final androidx.collection.LruCache<EmojiEntry, androidx.collection.SparseArrayCompat<EmojiDrawable>> cache = getCache();
        androidx.collection.SparseArrayCompat<EmojiDrawable> sizeMap = cache.get(entry);
        if (sizeMap == null) {
            sizeMap = new androidx.collection.SparseArrayCompat<>();
            final EmojiDrawable drawable = createDrawable(entry, size, spanPadding, minPadding);
            sizeMap.put(size, drawable);
            cache.put(entry, sizeMap);
            return drawable;
        }

        EmojiDrawable drawable = sizeMap.get(size);
        if (drawable == null) {
            drawable = createDrawable(entry, size, spanPadding, minPadding);
            sizeMap.put(size, drawable);
        }
        return drawable;
    }

    /**
     * Lazily built under the instance lock, so a caller arriving while the executor builds the
     * trie waits for it instead of building a second one.
     */
    private synchronized EmojiMatcher getMatcher() {
        if (matcher == null) {
            matcher = new EmojiMatcher();
        }
        return matcher;
    }

    private String appendNewline(final String url) {
        return url + "\n";
    }
}
