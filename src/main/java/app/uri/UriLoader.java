package app.uri;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import load.LoadOptions;

/**
 * Loads Uris with an http or https scheme by passing them, as {@link GlideUrl GlideUrls},
 * to a wrapped loader.
 *
 * @param <T> The type of resource that will be loaded by the wrapped loader.
 */
public final class UriLoader<T> implements ModelLoader<Uri, T> {

    /**
     * Only these two schemes pass handles(). The set is unmodifiable, so callers cannot widen it.
     * A Uri without a scheme gives null, which the set never contains.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    public final ModelLoader<GlideUrl, T> loader;

    public UriLoader(ModelLoader<GlideUrl, T> loader) {
        this.loader = loader;
    }

    @Override
    public ModelLoader.LoadData<T> buildLoadData(Uri uri, int width, int height, LoadOptions options) {
        // The whole Uri string becomes the GlideUrl handed to the wrapped loader.
        GlideUrl glideUrl = new GlideUrl(uri.toString());
        return loader.buildLoadData(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link InputStream}s from Uris.
     */
    public static final class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry registry) {
            // The wrapped loader is whatever the registry builds for GlideUrl to InputStream.
            return new UriLoader<>(registry.build(GlideUrl.class, InputStream.class));
        }
    }
}
