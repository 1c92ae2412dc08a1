/*
 * Loads an ad section either from a preset list of responses, processed locally, or through the
 * base loader when no list is given, and bounds every load with a timer. Each load call schedules
 * a timeout task before starting. If the task fires, it cancels itself and finishes loading with
 * no result and a timeout message. The three factories differ only in where the response list
 * comes from, and the loader configuration is always DefaultLoaderConfig.
 */
package com.my.target;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.display.AdLoaderListener;
import ads.display.AdProcessor;
import ads.display.AdResponseData;
import ads.display.AdSection;
import ads.display.PolicyLoader;
import ads.display.Scheduler;
import ads.display.StandardAdProcessor;

public final class TimeoutAdLoader
    extends BaseAdLoader<AdSection> {

    /**
     * Null selects the base loading path in loadInternal; otherwise these responses are processed
     * directly.
     */
    public final List<AdResponseData> requests;

    public final Scheduler timer;
    public Runnable timeoutTask;

    public static BaseAdLoader<AdSection> createWithoutList(
            AdLoaderListener adLoaderListener,
            AdRequest.AdRequestListener adRequestListener,
            int timeout) {
        return new TimeoutAdLoader(adLoaderListener, adRequestListener, timeout);
    }

    public static BaseAdLoader<AdSection> createFromList(
            List<AdResponseData> requests,
            AdLoaderListener adLoaderListener,
            AdRequest.AdRequestListener adRequestListener,
            int timeout) {

        return new TimeoutAdLoader(requests, adLoaderListener, adRequestListener, timeout);
    }

    public static BaseAdLoader<AdSection> createFromItem(
            AdResponseData request,
            AdLoaderListener adLoaderListener,
            AdRequest.AdRequestListener adRequestListener,
            int timeout) {

        // A single response is wrapped in a one-element list, so it follows the preset-list path.
        List<AdResponseData> requests = new ArrayList<>();
        requests.add(request);

        return new TimeoutAdLoader(requests, adLoaderListener, adRequestListener, timeout);
    }

    public TimeoutAdLoader(
            AdLoaderListener adLoaderListener,
            AdRequest.AdRequestListener adRequestListener,
            int timeout) {
        this(null, adLoaderListener, adRequestListener, timeout);
    }

    public TimeoutAdLoader(
            List<AdResponseData> requests,
            AdLoaderListener adLoaderListener,
            AdRequest.AdRequestListener adRequestListener,
            int timeout) {
        super(new DefaultLoaderConfig(),
                adLoaderListener,
                adRequestListener);
        this.requests = requests;
        // timeout is given in seconds
        timer = Scheduler.create(timeout * 1000);
    }

    @Override
    public void loadInternal(
            AdRequest adRequest,
            Context context,
            LoaderCallback<AdSection> loaderCallback) {

        // With preset responses the result is built and validated here, and the callback gets an
        // error message only when validation returns null.
        if (requests != null) {

            PolicyLoader adPoliciesLoader = PolicyLoader.create();

            ResultPolicy<AdSection> resultPolicy = config.getResultPolicy();

            AdSection result = (AdSection) processResponses(
                    requests,
                    null,
                    resultPolicy,
                    adPoliciesLoader,
                    adRequest,
                    context);
            AdSection resultAd = validateResult(result, context);
            loaderCallback.onResult(resultAd,
                    (resultAd != null) ? null : "error occurred while handling result of request");

        } else {
            super.loadInternal(adRequest, context, loaderCallback);
        }
    }

    @Override
    public BaseAdLoader<AdSection> load(AdRequest adRequest, Context context) {

        // The task is created once and captures the request and context of the first load; later
        // loads reschedule that same task.
        if (timeoutTask == null) {
            timeoutTask = () -> onTimeout(adRequest, context);
        }
        timer.schedule(timeoutTask);

        return super.load(adRequest, context);
    }

    private void onTimeout(AdRequest adRequest, Context context) {
        // Cancelling first removes this task from the timer; loading then finishes with a null
        // result.
        timer.cancel(timeoutTask);
        finishLoading(null, "ad loading timeout", adRequest, context);
    }

    /**
     * Always enabled, with processor, policy and settings obtained from their factories on each
     * call.
     */
    public static class DefaultLoaderConfig
            implements LoaderConfig<AdSection> {

        @Override
        public LoadSettings createLoadSettings() {
            return LoadSettings.create();
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public AdProcessor<AdSection> getAdProcessor() {
            return StandardAdProcessor.create();
        }

        @Override
        public ResultPolicy<AdSection> getResultPolicy() {
            return AdPolicies.create();
        }
    }

}
