// Stand-in for FMOD's Android glue class org.fmod.FMOD (proprietary SDK, served by no registry):
// init/close, which the FMOD engine needs around its use. The stand-in sound module
// (com.ellerix.fmodsound.FmodSound) plays through AudioTrack, so init only keeps the application
// context (whose assets sounds may come from) and close drops it.
package org.fmod;

import android.content.Context;
import android.content.res.AssetManager;

public final class FMOD {
    private static Context context;

    private FMOD() {
    }

    public static synchronized boolean init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return true;
    }

    public static synchronized void close() {
        context = null;
    }

    public static synchronized boolean checkInit() {
        return context != null;
    }

    /** The assets that sounds named by a file:///android_asset/ path are read from (null before init). */
    public static synchronized AssetManager getAssetManager() {
        return context == null ? null : context.getAssets();
    }
}
