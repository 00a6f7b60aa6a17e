// Stand-in for the Vungle 6 SDK, which no registry serves, and the Vungle service behind it.
// The network's side comes from system properties read at init:
//   vungle.ready     - the placement ids that have ads, comma-separated (unset: every placement)
//   vungle.autocache - the placement that init caches by itself (unset: none)
//   vungle.completed - whether the viewer watches a played ad to the end (unset: true)
//   vungle.clicked   - whether the viewer clicks a played ad (unset: false)
//   vungle.playfails - whether a loaded ad fails when played (unset: false)
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static final int NOT_INITIALIZED = 9;
    private static final int NO_AD = 1;
    private static final int PLAY_FAILED = 10;

    private static boolean mInitialized = false;
    private static String mReady = null;
    private static boolean mCompleted = true;
    private static boolean mClicked = false;
    private static boolean mPlayFails = false;
    private static final Set<String> mLoaded = new HashSet<>();

    public static void init(String appId, Context context, InitCallback callback) {
        mReady = System.getProperty("vungle.ready");
        mCompleted = Boolean.parseBoolean(System.getProperty("vungle.completed", "true"));
        mClicked = Boolean.parseBoolean(System.getProperty("vungle.clicked", "false"));
        mPlayFails = Boolean.parseBoolean(System.getProperty("vungle.playfails", "false"));
        mInitialized = true;
        callback.onSuccess();
        String autoCache = System.getProperty("vungle.autocache");
        if (autoCache != null && hasAd(autoCache)) {
            mLoaded.add(autoCache);
            callback.onAutoCacheAdAvailable(autoCache);
        }
    }

    public static boolean isInitialized() {
        return mInitialized;
    }

    public static boolean canPlayAd(String placementId) {
        return mLoaded.contains(placementId);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!mInitialized) {
            callback.onError(placementId, new VungleException(NOT_INITIALIZED));
        } else if (!hasAd(placementId)) {
            callback.onError(placementId, new VungleException(NO_AD));
        } else {
            mLoaded.add(placementId);
            callback.onAdLoad(placementId);
        }
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!mLoaded.remove(placementId)) {
            callback.onError(placementId, new VungleException(NO_AD));
            return;
        }
        if (mPlayFails) {
            callback.onError(placementId, new VungleException(PLAY_FAILED));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, mCompleted, mClicked);
    }

    private static boolean hasAd(String placementId) {
        return mReady == null || Arrays.asList(mReady.split(",")).contains(placementId);
    }
}
