/*
 * Loads a section result through the base loader, with two shortcuts. When a request key is set,
 * the result comes from the config's policy; when only a preset section is set, that section is
 * processed. Either shortcut reports an error message to the callback when processing yields null,
 * and with neither set loading goes to the base class. The nested config turns caching off and
 * supplies default settings, the section processor and the section policy.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.display.AdProcessor;
import app.ads.AdSettings;
import ads.ProcessorFactory;
import ads.RequestParams;
import ads.SectionResult;

/**
 * An {@link BaseAdLoader} responsible for loading {@link SectionResult}.
 */
public final class SectionLoader extends BaseAdLoader<SectionResult> {

    public final SectionResult section;
    /**
     * Only the public constructor can set this; both factories pass null.
     */
    public final String requestKey;

    public SectionLoader(@NonNull AdSettings settings,
                         @NonNull AdRequest.AdRequestListener listener,
                         @Nullable SectionResult section,
                         @Nullable String requestKey) {
        super(new LoaderConfig(), settings, listener);
        this.section = section;
        this.requestKey = requestKey;
    }

    /**
     * Returns an instance of {@link BaseAdLoader} that loads {@link SectionResult} for the given section.
     */
    @NonNull
    public static BaseAdLoader<SectionResult> withSection(
            @NonNull SectionResult section,
            @NonNull AdSettings settings,
            @NonNull AdRequest.AdRequestListener listener) {
        return new SectionLoader(settings, listener, section, null);
    }

    /**
     * Returns an instance of {@link BaseAdLoader} that loads {@link SectionResult}.
     */
    @NonNull
    public static BaseAdLoader<SectionResult> create(@NonNull AdSettings settings,
                                                     @NonNull AdRequest.AdRequestListener listener) {
        return new SectionLoader(settings, listener, null, null);
    }

    @Override
    public void load(@NonNull AdRequest request,
                     @NonNull Context context,
                     @NonNull BaseAdLoader.LoaderCallback<SectionResult> callback) {
        // The request key takes precedence over a preset section, which is still handed to the
        // policy as input.
        if (requestKey != null) {
            // The policy's output is run through process before it is reported.
            SectionResult sectionResult = process(config.policy().resolve(
                    requestKey,
                    RequestParams.of(""),
                    section,
                    listener,
                    settings,
                    request,
                    null,
                    context), context);
            // The callback gets either a result with a null message or null with a message, never
            // both.
            callback.onResult(sectionResult, sectionResult == null ? "error occurred while handling result of response" : null);
        } else if (section != null) {
            SectionResult processed = process(section, context);
            callback.onResult(processed, processed == null ? "error occurred while handling result of section" : null);
        } else {
            super.load(request, context, callback);
        }
    }

    /**
     * Handed to the base loader by the constructor; each method returns a value from its factory.
     */
    public static class LoaderConfig implements BaseAdLoader.LoaderConfig<SectionResult> {
        @NonNull
        @Override
        public LoadSettings settings() {
            return SettingsFactory.defaults();
        }

        @Override
        public boolean isCacheable() {
            return false;
        }

        @NonNull
        @Override
        public AdProcessor<SectionResult> processor() {
            return ProcessorFactory.sectionProcessor();
        }

        @NonNull
        @Override
        public ResultPolicy<SectionResult> policy() {
            return PolicyFactory.sectionPolicy();
        }
    }
}
