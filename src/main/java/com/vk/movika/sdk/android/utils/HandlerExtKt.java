/*
 * Runs a callback at once on the calling thread when no Handler is given, or posts it to run later
 * on the Handler's thread.
 */
package com.vk.movika.sdk.android.utils;

import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HandlerExtKt {

    public static final void postOrRun(Handler handler, final Function0<Unit> function0) {
        if(handler == null) {
            function0.invoke();
        } else {
            handler.post(() -> runFunction(function0));
        }
    }

    public static final void runFunction(Function0 function0) {
        function0.invoke();
    }
}
