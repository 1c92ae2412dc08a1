package com.my.target;

import android.content.Context;

import java.util.List;

import ads.display.AdLoaderListener;
import ads.display.AdProcessor;
import ads.display.AdResponseData;
import ads.display.AdSection;
import ads.display.MediaBannerConverter;
import ads.display.PolicyLoader;
import app.ads.AdSettings;

/**
 * Stand-in for the ad SDK's ad loader base (an outside SDK that no registry serves): load asks for
 * the result (load with a callback, which the loaders override, hands on to loadInternal) and
 * tells the request listener once, with the result or the error. The SDK serves no ad here: the
 * request itself gives none, and the responses of a load carry none.
 */
public abstract class BaseAdLoader<T extends AdSection> {
    public final LoaderConfig<T> config;
    public final AdSettings settings;
    public final AdLoaderListener loaderListener;
    public final AdRequest.AdRequestListener listener;
    private boolean finished;

    protected BaseAdLoader(LoaderConfig<T> config, AdSettings settings, AdRequest.AdRequestListener listener) {
        this.config = config;
        this.settings = settings;
        this.loaderListener = null;
        this.listener = listener;
    }

    protected BaseAdLoader(LoaderConfig<T> config, AdLoaderListener loaderListener, AdRequest.AdRequestListener listener) {
        this.config = config;
        this.settings = null;
        this.loaderListener = loaderListener;
        this.listener = listener;
    }

    public BaseAdLoader<T> load(AdRequest request, Context context) {
        load(request, context, (result, error) -> finishLoading(result, error, request, context));
        return this;
    }

    public void load(AdRequest request, Context context, LoaderCallback<T> callback) {
        loadInternal(request, context, callback);
    }

    public void loadInternal(AdRequest request, Context context, LoaderCallback<T> callback) {
        callback.onResult(null, "no ad");
    }

    public T process(T result, Context context) {
        if (result == null) {
            return null;
        }
        AdProcessor<T> processor = config.processor();
        return processor != null ? processor.process(result, new MediaBannerConverter(), context) : result;
    }

    public T validateResult(T result, Context context) {
        return process(result, context);
    }

    public T processResponses(List<AdResponseData> responses, T result, ResultPolicy<T> policy,
                              PolicyLoader policyLoader, AdRequest request, Context context) {
        return result;
    }

    public void finishLoading(T result, String error, AdRequest request, Context context) {
        if (finished) {
            return;
        }
        finished = true;
        if (listener != null) {
            listener.onResult(result, error);
        }
    }

    public interface LoaderCallback<T extends AdSection> {
        void onResult(T result, String error);
    }

    /**
     * The settings of a loader, under both sets of names the loaders use: settings/createLoadSettings,
     * processor/getAdProcessor and policy/getResultPolicy each hand on to the other; a loader's
     * results are not cached and it is enabled unless it says otherwise.
     */
    public interface LoaderConfig<T extends AdSection> {
        default LoadSettings settings() {
            return createLoadSettings();
        }

        default LoadSettings createLoadSettings() {
            return settings();
        }

        default boolean isCacheable() {
            return false;
        }

        default boolean isEnabled() {
            return true;
        }

        default AdProcessor<T> processor() {
            return getAdProcessor();
        }

        default AdProcessor<T> getAdProcessor() {
            return processor();
        }

        default ResultPolicy<T> policy() {
            return getResultPolicy();
        }

        default ResultPolicy<T> getResultPolicy() {
            return policy();
        }
    }
}
