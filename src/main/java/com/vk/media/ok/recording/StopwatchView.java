/*
 * Countdown display built on a TextSwitcher: start shows durationSec, then a chain of posted
 * runnables lowers the number once per second with a zoom-and-fade transition and finally blanks
 * the text. Listeners hear about enabling, disabling, start, each intermediate tick, natural
 * finish and manual stop. The runnables and the controls share state in public fields; stop
 * cancels every pending runnable, and start runs only while enabled, creating the two text
 * children on first use.
 */
package com.vk.media.ok.recording;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * Таймер обратного отчёта. Выглядит как TextSwitcher.
 */

public final class StopwatchView extends TextSwitcher {

    public interface StopwatchListener {
        void onDisabled(StopwatchView stopwatch);
        void onEnabled(StopwatchView stopwatch);
        void onStarted(StopwatchView stopwatch, long durationSec);
        void onTick();
        /*
         * Вызывается после окончания обратного отчёта.  Не будет вызвано,
         * если таймер был остановлен вручную.
         */
        void onFinished(StopwatchView stopwatch, long durationSec);
        /* here durationSec might be less than the global duration durationSec */
        void onStopped(StopwatchView stopwatch, long durationSec);
    }

    public boolean enabled;
    public boolean running;
    public int durationSec = 3;
    public long startEpochMs;
    public long stopEpochMs;
    public int textColor = 0xffffffff;
    /**
     * Set from durationSec in start and left alone by stop, so getElapsedSec still reports where
     * the count was stopped.
     */
    public long remainingSec;
    public float textSizePix;
    /**
     * System short animation time; ticks and notifications are offset by it so callbacks land
     * after the transition.
     */
    public final long animDurationMs;
    public final ArrayList<StopwatchListener> listeners = new ArrayList<>();

    public void addEventListener(StopwatchListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /**
     * Runs after the blank frame's transition and reports durationSec without touching
     * stopEpochMs. Clearing running keeps a later stop from also sending onStopped; the loop walks
     * a copy so listeners may add or remove listeners inside onFinished.
     */
    public final void finish() {
        running = false;
        for (final StopwatchListener listener : new ArrayList<>(listeners))
            listener.onFinished(this, durationSec);
    }

    /**
     * Runnables are held in fields so removeCallbacks in stop matches the posted instance; a fresh
     * method reference would not match.
     */
    public final Runnable finishRunnable = this::finish;

    public final void tick() {
        if (remainingSec <= 0) return;

        --remainingSec;
        // Zero shows an empty string, so the last transition fades the 1 to nothing. For
        // durationSec 3 the text runs 3, 2, 1, blank; onTick fires after 2 and after 1, then
        // finish fires once.
        setText(remainingSec == 0 ? "" : Long.toString(remainingSec));

        if (remainingSec > 0) {
            postDelayed(tickNotifyRunnable, animDurationMs);
            postDelayed(tickRunnable, 1000);
        } else
            postDelayed(finishRunnable, animDurationMs);
    }

    public final Runnable tickRunnable = this::tick;

    private final Runnable tickNotifyRunnable = () -> {
        for (final StopwatchListener listener : new ArrayList<>(listeners))
            listener.onTick();
    };

    /**
     * A TextSwitcher holds two TextViews, so later calls return early. Both children copy the
     * current size and color; the outgoing number fades while growing threefold about its center,
     * and the incoming one fades in while growing from nothing.
     */
    public final void ensureChildViews() {
        if (getChildCount() != 0) return;
        final TextView textView1 = new TextView(getContext()),
                textView2 = new TextView(getContext());
        textView1.setIncludeFontPadding(false);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePix);
        textView1.setTextColor(textColor);
        textView2.setIncludeFontPadding(false);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePix);
        textView2.setTextColor(textColor);

        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(textView1, params);
        addView(textView2, params);

        AnimationSet set;
        Animation anim;

        set = new AnimationSet(true);
        set.setDuration(animDurationMs);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(set.getDuration() / 4);
        set.addAnimation(anim);
        anim = new ScaleAnimation(1, 3.0f, 1, 3.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(set.getDuration() / 4);
        set.addAnimation(anim);
        setOutAnimation(set);

        set = new AnimationSet(true);
        set.setDuration(animDurationMs);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        anim = new AlphaAnimation(0, 1);
        anim.setDuration(set.getDuration() / 4);
        set.addAnimation(anim);
        anim = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(set.getDuration() / 4);
        set.addAnimation(anim);
        setInAnimation(set);
    }

    /**
     * Disabling stops first, so onStopped is sent while still enabled, then onDisabled, then the
     * flag clears. Enabling does not start the count.
     */
    public void enable(boolean flag) {
        if (flag) {
            enabled = true;
            for (final StopwatchListener listener : listeners)
                listener.onEnabled(this);
        } else {
            stop();
            for (final StopwatchListener listener : listeners)
                listener.onDisabled(this);
            enabled = false;
        }
    }

    /**
     * Example: durationSec 5 stopped at remainingSec 3 gives 2; before any start remainingSec is
     * 0, so the result equals durationSec.
     */
    public long getElapsedSec() {
        return durationSec - remainingSec;
    }

    public long getStartEpochMs() {
        return startEpochMs;
    }

    public long getStopEpochMs() {
        return stopEpochMs;
    }

    public boolean hasListener(StopwatchListener listener) {
        return listeners.contains(listener);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean removeEventListener(StopwatchListener listener) {
        return listener != null && listeners.remove(listener);
    }

    /**
     * Takes effect at the next start, which copies it into remainingSec.
     */
    public void setDuration(int durationSec) {
        this.durationSec = durationSec;
    }

    public void setTextColor(int textColor) {
        if (this.textColor != textColor) {
            this.textColor = textColor;
            for (int i = 0; i < getChildCount(); ++i)
                ((TextView)getChildAt(i)).setTextColor(textColor);
        }
    }

    public void setTextSizePix(float textSizePix) {
        if (this.textSizePix != textSizePix) {
            this.textSizePix = textSizePix;
            for (int i = 0; i < getChildCount(); ++i)
                ((TextView)getChildAt(i)).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, textSizePix);
        }
    }

    public void start() {
        if (!enabled) return;

        // Taken before setup so the first delay can subtract the time setup used.
        final long now = System.currentTimeMillis();
        stop();
        remainingSec = durationSec;
        ensureChildViews();
        // ViewSwitcher.reset hides both children before the first number is set.
        reset();
        setText(Long.toString(remainingSec));
        // The first tick comes one transition early so the change completes about a second after
        // start: with animDurationMs 200 and 5 ms spent above, the delay is 1000 - 5 - 200 = 795
        // ms.
        postDelayed(tickRunnable, 1000 - System.currentTimeMillis() + now - animDurationMs);
        running = true;
        startEpochMs = System.currentTimeMillis();

        for (final StopwatchListener listener : listeners)
            listener.onStarted(this, durationSec);
    }

    /**
     * Once this returns, no queued tick, onTick or onFinished remains; onStopped goes out only if
     * a count was running, with the seconds elapsed so far.
     */
    public void stop() {
        removeCallbacks(tickRunnable);
        removeCallbacks(tickNotifyRunnable);
        removeCallbacks(finishRunnable);

        if (running) {
            running = false;
            stopEpochMs = System.currentTimeMillis();

            final long elapsedSec = getElapsedSec();
            for (final StopwatchListener listener : listeners)
                listener.onStopped(this, elapsedSec);
        }
    }

    public StopwatchView(Context context) {
        this(context, null);
    }

    public StopwatchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources res = getResources();

        // Default size is 256 sp converted to pixels for this display; setTextSizePix replaces it
        // for new and existing children.
        textSizePix = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 256f, res.getDisplayMetrics());
        animDurationMs = res.getInteger(android.R.integer.config_shortAnimTime);
    }
}
