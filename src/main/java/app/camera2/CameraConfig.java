/*
 * Wraps a read-only options set as a camera config. Its builder collects options in a FutureHolder
 * and freezes them into an OptionsBundle on build.
 */
package app.camera2;

import core.ConfigBuilder;

import impl.ConfigHolder;
import impl.FutureHolder;
import impl.MutableOptions;
import impl.OptionsBundle;
import impl.VoiceListAdapter;

public class CameraConfig implements ConfigHolder {


    public final VoiceListAdapter options;


    public CameraConfig(VoiceListAdapter options) {
        this.options = options;
    }

    @Override
    public final VoiceListAdapter getConfig() {
        return options;
    }


    public static final class CameraConfigBuilder  implements ConfigBuilder<CameraConfig> {
        public final FutureHolder builder = FutureHolder.create();

        /**
         * Creates an empty builder and passes findOptions a SurfaceNameCompleter that holds the
         * new builder and the source options.
         */
        public static CameraConfigBuilder fromOptions(VoiceListAdapter options) {
            CameraConfigBuilder builder = new CameraConfigBuilder();
            options.findOptions(new SurfaceNameCompleter(builder, options));
            return builder;
        }


        /**
         * Each call snapshots the options collected so far through OptionsBundle.from into a new
         * CameraConfig.
         */
        public final CameraConfig build() {
            return new CameraConfig(OptionsBundle.from(builder));
        }

        @Override
        public final MutableOptions getMutableConfig() {
            throw null;
        }

    }
}
