/*
 * Decides whether camera stream use cases, reported from API 33 on, can be applied, and writes the
 * chosen values into surface and stream configs. One static table maps a use-case number to the
 * capture types a single stream of it may serve. Another lists the exact type sets allowed when a
 * stream is shared. Both tables stay empty below API 33, where the version-checked methods return
 * false. adjustStreamUseCases reads the camera's reported list and requires that either all
 * configs carry a non-default value or none do. When all requested values are supported, it
 * rewrites each config's options through withStreamUseCase.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import camera2compat.CharacteristicsCompat;
import cameraimpl.AttachedSurfaceInfo;
import cameraimpl.Config;
import cameraimpl.ConfigOption;
import cameraimpl.ImageCaptureConfig;
import cameraimpl.MutableConfig;
import cameraimpl.ReadableConfig;
import cameraimpl.StreamSpec;
import cameraimpl.StreamSpecData;
import cameraimpl.SurfaceConfig;
import cameraimpl.UseCaseConfig;
import cameraimpl.UseCaseFactory;
import interop.InteropConfig;
import preconditions.Checks;

public final class StreamUseCases {
    /**
     * Config key, holding a long, under which withStreamUseCase stores the chosen value.
     */
    public static final ConfigOption STREAM_USE_CASE_KEY = Config.Options.create(long.class, "camera2.streamSpec.streamUseCase");
    /**
     * Maps a use-case number to the exact set of capture types a shared stream must carry; filled
     * only on API 33 and later.
     */
    public static final HashMap<Long, Set<UseCaseFactory.CaptureType>> STREAM_SHARING_CASES = new HashMap();
    /**
     * Maps a use-case number to the capture types one unshared stream of that use case may serve.
     */
    public static final HashMap<Long, Set<UseCaseFactory.CaptureType>> USE_CASES_BY_STREAM = new HashMap();

    // Capture types served by each stream use case, and the combinations allowed when sharing a stream.
    static {
        if (Build.VERSION.SDK_INT >= 33) {
            Set hashSet = new HashSet();
            UseCaseFactory.CaptureType preview = UseCaseFactory.CaptureType.PREVIEW;
            hashSet.add(preview);
            // Example from these tables: use case 4 serves preview alone when unshared, but
            // preview, image capture and video together when shared.
            USE_CASES_BY_STREAM.put(Long.valueOf(4), hashSet);
            hashSet = new HashSet();
            hashSet.add(preview);
            hashSet.add(UseCaseFactory.CaptureType.IMAGE_ANALYSIS);
            USE_CASES_BY_STREAM.put(Long.valueOf(1), hashSet);
            hashSet = new HashSet();
            UseCaseFactory.CaptureType imageCapture = UseCaseFactory.CaptureType.IMAGE_CAPTURE;
            hashSet.add(imageCapture);
            USE_CASES_BY_STREAM.put(Long.valueOf(2), hashSet);
            hashSet = new HashSet();
            UseCaseFactory.CaptureType videoCapture = UseCaseFactory.CaptureType.VIDEO_CAPTURE;
            hashSet.add(videoCapture);
            USE_CASES_BY_STREAM.put(Long.valueOf(3), hashSet);
            hashSet = new HashSet();
            hashSet.add(preview);
            hashSet.add(imageCapture);
            hashSet.add(videoCapture);
            STREAM_SHARING_CASES.put(Long.valueOf(4), hashSet);
            hashSet = new HashSet();
            hashSet.add(preview);
            hashSet.add(videoCapture);
            STREAM_SHARING_CASES.put(Long.valueOf(3), hashSet);
        }
    }

    /**
     * True only when every surface's use case appears in the camera's reported list. An empty
     * surface list passes as soon as the camera reports at least one use case.
     */
    public static boolean supportsStreamUseCases(CharacteristicsCompat characteristics, List<SurfaceConfig> list) {
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        // The characteristics key exists only from API 33, which is why the version check comes
        // first.
        long[] useCases = (long[]) characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
        if (useCases == null || useCases.length == 0) {
            return false;
        }
        // A set gives constant-time lookup per surface, and duplicates in the array collapse.
        Set hashSet = new HashSet();
        for (long useCase : useCases) {
            hashSet.add(Long.valueOf(useCase));
        }
        for (SurfaceConfig surfaceConfig : list) {
            if (!hashSet.contains(Long.valueOf(surfaceConfig.getStreamUseCase()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the camera reports at least one use case, the same test that opens
     * supportsStreamUseCases.
     */
    public static boolean hasStreamUseCaseSupport(CharacteristicsCompat characteristics) {
        boolean supported = false;
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        long[] useCases = (long[]) characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
        if (!(useCases == null || useCases.length == 0)) {
            supported = true;
        }
        return supported;
    }

    /**
     * Returns null when the config already holds this exact value, so callers can skip rebuilding.
     * Otherwise it wraps a mutable config made from the input with the value set.
     */
    public static InteropConfig withStreamUseCase(Config config, long streamUseCase) {
        ConfigOption option = STREAM_USE_CASE_KEY;
        if (config.containsOption(option) && ((Long) config.retrieveOption(option)).longValue() == streamUseCase) {
            return null;
        }
        MutableConfig mutableConfig = MutableConfig.from(config);
        mutableConfig.insertOption(option, Long.valueOf(streamUseCase));
        return new InteropConfig(mutableConfig);
    }

    /**
     * For stream sharing, the list must match the table set by size and by membership of each
     * element. Example: use case 3 with [PREVIEW, VIDEO_CAPTURE] passes, [PREVIEW] fails on size,
     * and [PREVIEW, PREVIEW] passes, since only size and membership are checked.
     */
    public static boolean isSupportedCombination(UseCaseFactory.CaptureType captureType, long streamUseCase,
            List<UseCaseFactory.CaptureType> list) {
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        if (captureType == UseCaseFactory.CaptureType.STREAM_SHARING) {
            if (!STREAM_SHARING_CASES.containsKey(Long.valueOf(streamUseCase))) {
                return false;
            }
            Set set = STREAM_SHARING_CASES.get(Long.valueOf(streamUseCase));
            if (list.size() != set.size()) {
                return false;
            }
            for (UseCaseFactory.CaptureType type : list) {
                if (!set.contains(type)) {
                    return false;
                }
            }
            return true;
        }
        // Any other capture type only has to appear in the single-stream table for that use case;
        // an unknown number returns false.
        return USE_CASES_BY_STREAM.containsKey(Long.valueOf(streamUseCase))
                && USE_CASES_BY_STREAM.get(Long.valueOf(streamUseCase)).contains(captureType);
    }

    /**
     * Returns false at once when ZSL is disabled or no capture mode is set.
     */
    public static boolean isEligibleForStreamUse(Config config, UseCaseFactory.CaptureType captureType) {
        if (((Boolean) config.retrieveOptionOrDefault(UseCaseConfig.OPTION_ZSL_DISABLED, Boolean.FALSE)).booleanValue()) {
            return false;
        }
        ConfigOption option = ImageCaptureConfig.OPTION_CAPTURE_MODE;
        if (!config.containsOption(option)) {
            return false;
        }
        int captureMode = ((Integer) config.retrieveOption(option)).intValue();
        int ordinal = captureType.ordinal();
        // Only the first capture type in capture mode 2 maps to use case 5.
        int useCase;
        // Example: ordinal 0 with capture mode 2 gives 5 and returns true. Ordinal 0 with mode 1
        // gives 1, and ordinals 3 or 4 give 3, so both return false.
        if (ordinal != 0) {
            useCase = 3;
            if (ordinal != 3 && ordinal != 4) {
                useCase = 1;
            }
        } else if (captureMode == 2) {
            useCase = 5;
        } else {
            useCase = 1;
        }
        return useCase == 5;
    }

    /**
     * arrayList holds AttachedSurfaceInfo items, hashMap maps UseCaseConfig to StreamSpec and is
     * updated in place, and hashMap2 receives replacement surface infos. Returns true only when
     * the values were checked and each config was passed through withStreamUseCase.
     */
    public static boolean adjustStreamUseCases(CharacteristicsCompat characteristics, ArrayList arrayList,
            HashMap hashMap, HashMap hashMap2) {
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        // Keys are copied to a list, so the later loops iterate this list while the values in
        // hashMap are replaced.
        ArrayList arrayList2 = new ArrayList(hashMap.keySet());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Every surface must carry implementation options; a null fails here before anything
            // is changed.
            Checks.checkNotNull(((AttachedSurfaceInfo) it.next()).getImplementationOptions());
        }
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            StreamSpec streamSpec = (StreamSpec) hashMap.get((UseCaseConfig) it2.next());
            // A config key with no StreamSpec, or a spec without options, fails these checks.
            Checks.checkNotNull(streamSpec);
            Checks.checkNotNull(streamSpec.getImplementationOptions());
        }
        long[] useCases = (long[]) characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
        // With no reported use cases, nothing is changed and the method returns false.
        if (useCases != null && useCases.length != 0) {
            HashSet supported = new HashSet();
            for (long useCase : useCases) {
                supported.add(Long.valueOf(useCase));
            }
            HashSet requested = new HashSet();
            boolean hasCustom;
            boolean hasDefault;
            // Only the first attached surface sets the starting state.
            Iterator it3 = arrayList.iterator();
            if (it3.hasNext()) {
                AttachedSurfaceInfo first = (AttachedSurfaceInfo) it3.next();
                Config options = first.getImplementationOptions();
                ConfigOption option = InteropConfig.STREAM_USE_CASE_OPTION;
                // A missing option or the value 0 counts as the default.
                if (!options.containsOption(option)
                        || ((Long) first.getImplementationOptions().retrieveOption(option)).longValue() == 0L) {
                    hasCustom = false;
                    hasDefault = true;
                } else {
                    hasDefault = false;
                    hasCustom = true;
                }
            } else {
                hasDefault = false;
                hasCustom = false;
            }
            // Each config must agree with the mode set so far: a non-default value after a default
            // one, or a default after a non-default one, throws IllegalArgumentException. Example:
            // a default first surface followed by a config with 3 throws. With no surfaces,
            // configs with 3 and 2 give requested {3, 2}.
            Iterator it4 = arrayList2.iterator();
            while (it4.hasNext()) {
                ReadableConfig useCaseConfig = (UseCaseConfig) it4.next();
                ConfigOption option = InteropConfig.STREAM_USE_CASE_OPTION;
                if (!useCaseConfig.containsOption(option)) {
                    if (hasCustom) {
                        throw new IllegalArgumentException("Either all use cases must have non-default stream use case assigned or none should have it");
                    }
                } else {
                    long longValue = ((Long) useCaseConfig.retrieveOption(option)).longValue();
                    if (longValue != 0L) {
                        if (hasDefault) {
                            throw new IllegalArgumentException("Either all use cases must have non-default stream use case assigned or none should have it");
                        }
                        requested.add(Long.valueOf(longValue));
                        hasCustom = true;
                        continue;
                    }
                    if (hasCustom) {
                        throw new IllegalArgumentException("Either all use cases must have non-default stream use case assigned or none should have it");
                    }
                }
                // Reached by a config with no option or a value of 0, which marks the whole set as
                // default.
                hasDefault = true;
            }
            boolean allSupported = false;
            // Any default disqualifies the set; otherwise each requested value must appear in the
            // camera's list. Empty inputs with no default, such as no surfaces and no configs,
            // pass with nothing requested.
            if (!hasDefault) {
                allSupported = true;
                Iterator it5 = requested.iterator();
                while (it5.hasNext()) {
                    if (!supported.contains((Long) it5.next())) {
                        allSupported = false;
                        break;
                    }
                }
            }
            if (allSupported) {
                Iterator it6 = arrayList.iterator();
                while (it6.hasNext()) {
                    AttachedSurfaceInfo surfaceInfo = (AttachedSurfaceInfo) it6.next();
                    Config options = surfaceInfo.getImplementationOptions();
                    // The value is read back from the option and passed to withStreamUseCase,
                    // which writes it under STREAM_USE_CASE_KEY or returns null when that key
                    // already holds it.
                    InteropConfig updated = withStreamUseCase(options,
                            ((Long) options.retrieveOption(InteropConfig.STREAM_USE_CASE_OPTION)).longValue());
                    if (updated != null) {
                        // Only surfaces whose options changed get an entry in hashMap2.
                        hashMap2.put(surfaceInfo, surfaceInfo.withImplementationOptions(updated));
                    }
                }
                Iterator it7 = arrayList2.iterator();
                while (it7.hasNext()) {
                    UseCaseConfig useCaseConfig = (UseCaseConfig) it7.next();
                    StreamSpec streamSpec = (StreamSpec) hashMap.get(useCaseConfig);
                    Config options = streamSpec.getImplementationOptions();
                    InteropConfig updated = withStreamUseCase(options,
                            ((Long) options.retrieveOption(InteropConfig.STREAM_USE_CASE_OPTION)).longValue());
                    if (updated != null) {
                        StreamSpecData.SpecBuilder builder = streamSpec.toBuilder();
                        builder.setImplementationOptions(updated);
                        // Replaces the spec with one rebuilt around the updated options; unchanged
                        // specs stay as they were.
                        hashMap.put(useCaseConfig, builder.build());
                    }
                }
                return true;
            }
        }
        return false;
    }
}
