/*
 * Provides shared interpolator instances and small helpers that set an interpolator on an Animator
 * and return that same Animator, so calls can be chained. isAnimationDisabled answers from
 * BuildInfo.u() and BuildInfo.m() when either is true. Otherwise it reads three global animation
 * scale settings.
 */
package com.vk.core.util;

import android.animation.Animator;
import android.content.Context;
import android.provider.Settings;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.vk.core.apps.BuildInfo;

import interpolation.AnticipateCurve;
import interpolation.FastOutSlowInCurve;
import interpolation.LinearOutSlowInCurve;

public class AnimatorHelper {
    /**
     * Stateless instances shared by every caller, so no interpolator is allocated per animation.
     */
    public static final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    /**
     * A factor of 2 gives a steeper curve than the default factor of 1 used above, and output
     * still stays within 0..1.
     */
    public static final DecelerateInterpolator decelerateOvershootInterpolator = new DecelerateInterpolator(2);
    public static final AccelerateInterpolator accelerateOvershootInterpolator = new AccelerateInterpolator(2);

    public static final FastOutSlowInCurve fastOutSlowInInterpolator = new FastOutSlowInCurve();
    public static final LinearOutSlowInCurve linearOutSlowInInterpolator = new LinearOutSlowInCurve();
    public static final AnticipateCurve anticipateInterpolator = new AnticipateCurve();

    /**
     * Returns the argument itself so the call can wrap an animator inline.
     */
    public static Animator withFastOutSlowInInterpolator(Animator animator) {
        animator.setInterpolator(fastOutSlowInInterpolator);
        return animator;
    }

    public static boolean isAnimationDisabled(Context context) {
        // The BuildInfo.u() check comes first, so when it is true the result is false even if
        // BuildInfo.m() is also true.
        if (BuildInfo.u())
            return false;
        if (BuildInfo.m())
            return true;

        // A missing setting defaults to 1, which counts as animations enabled.
        float duration = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1);
        float transition = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.TRANSITION_ANIMATION_SCALE,
                1);
        float animation = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.WINDOW_ANIMATION_SCALE,
                1);

        // All three scales must be exactly zero: duration 0, transition 0.5, window 0 gives false.
        return duration == 0 && transition == 0 && animation == 0;
    }

    public static Animator withOvershoot(Animator animator) {
        return withOvershootTension(animator, 2);
    }

    public static Animator withOvershootTension(Animator animator, float tension) {
        // A new interpolator is created on each call because the tension varies per call.
        animator.setInterpolator(new OvershootInterpolator(tension));
        return animator;
    }
}
