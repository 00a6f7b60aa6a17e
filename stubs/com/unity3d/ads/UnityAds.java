// Stand-in for the Unity Ads 3 SDK, which no registry serves, and the Unity Ads service behind it.
// The network's side comes from system properties read at initialize:
//   unityads.ready  - the placement ids that have an ad, comma-separated (unset: rewardedVideo,video)
//   unityads.finish - how the viewer ends a shown video, a FinishState name (unset: COMPLETED)
package com.unity3d.ads;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { SHOW_ERROR }

    private static IUnityAdsListener mListener = null;
    private static List<String> mReady = Collections.emptyList();
    private static FinishState mFinish = FinishState.COMPLETED;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        mListener = listener;
        String ready = System.getProperty("unityads.ready", "rewardedVideo,video");
        mReady = ready.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(ready.split(","));
        mFinish = FinishState.valueOf(System.getProperty("unityads.finish", "COMPLETED"));
        for (String placementId : mReady) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static boolean isReady() {
        return !mReady.isEmpty();
    }

    public static boolean isReady(String placementId) {
        return mReady.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        mListener.onUnityAdsStart(placementId);
        if (mFinish == FinishState.ERROR) {
            mListener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
        }
        mListener.onUnityAdsFinish(placementId, mFinish);
    }
}
