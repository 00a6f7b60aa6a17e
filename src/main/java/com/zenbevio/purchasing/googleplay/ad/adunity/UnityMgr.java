/*
 * Forwards Unity Ads rewarded-video events to the shared callback that AdApi holds. InitVideo
 * registers the listener that relays start, finish and ready events, so it must run before
 * ShowVideo or CanPlay can report anything useful. Each event reads AdApi's mCallback at the
 * moment it fires and checks it for null, so a callback set after InitVideo still receives later
 * events. ShowVideo tries the "rewardedVideo" placement first and falls back to "video".
 */
package com.zenbevio.purchasing.googleplay.ad.adunity;

import android.app.Activity;

import com.ironsource.mediationsdk.model.Placement;
import com.zenbevio.purchasing.googleplay.ad.AdApi;
import com.zenbevio.purchasing.googleplay.ad.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityMgr {
    private static  UnityMgr Manager = null;
    /**
     * Lazy singleton with no synchronization. The Activity argument is used only on the first
     * call, so every later caller gets a manager bound to that first Activity.
     */
    public static UnityMgr getInstance(Activity activity){
        if(Manager == null){
            Manager = new UnityMgr(activity);
        }
        return Manager;
    }
    private Activity mActivity = null;

    private UnityMgr(Activity activity) {
        mActivity = activity;

    }

    public void InitVideo(){
        Logger.d("Unity init");
        UnityAds.initialize(mActivity, "YOUR_UNITY_GAME_ID", new IUnityAdsListener() {
            @Override
            public void onUnityAdsStart(String placementId) {
                Logger.i("Unity onUnityAdsStart=" + placementId);
                // When mCallback is null the event is only logged.
                if (AdApi.getInstance().mCallback != null) {
                    AdApi.getInstance().mCallback.onRewardedVideoAdOpened();
                    AdApi.getInstance().mCallback.onRewardedVideoAdStarted();
                }
            }
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Logger.i("Unity onUnityAdsFinish=" + finishState);
                if (AdApi.getInstance().mCallback != null) {
                    AdApi.getInstance().mCallback.onRewardedVideoAdEnded();
                }
                // Ended has already been sent for every finish state. SKIPPED and ERROR then add
                // Closed and COMPLETED adds Rewarded, so a skipped video yields Ended then Closed.
                switch (finishState) {
                    case SKIPPED:
                        if (AdApi.getInstance().mCallback != null) {
                            AdApi.getInstance().mCallback.onRewardedVideoAdClosed();
                        }
                        break;
                    case ERROR:
                        if (AdApi.getInstance().mCallback != null) {
                            AdApi.getInstance().mCallback.onRewardedVideoAdClosed();
                        }
                        break;
                    case COMPLETED:
                        if (AdApi.getInstance().mCallback != null) {
                            // The reward is reported with a fixed Placement built here, whatever
                            // placementId finished.
                            Placement placement = new Placement(3, "FreeSuperCash", "Virtual Item", 1, null);
                            AdApi.getInstance().mCallback.onRewardedVideoAdRewarded(placement);
                        }
                        break;
                }
            }
            @Override
            public void onUnityAdsReady(String placementId) {
                Logger.i("Unity onUnityAdsReady="+placementId);
                if(AdApi.getInstance().mCallback != null) {
                    // Any placement becoming ready reports availability true. Nothing in this
                    // listener reports false.
                    AdApi.getInstance().mCallback.onRewardedVideoAvailabilityChanged(true);
                }
            }
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                Logger.i("Unity onUnityAdsError="+message +"errorCode :"+unityAdsError);
                if(AdApi.getInstance().mCallback != null) {
                }
            }
        });
    }
    public void ShowVideo(){
        Logger.i("播放unity广告" );
        // "rewardedVideo" takes priority. If neither placement is ready the call does nothing and
        // no callback fires.
        if(UnityAds.isReady("rewardedVideo")){
            UnityAds.show(mActivity,"rewardedVideo");
        }
        else if(UnityAds.isReady("video")) {
            UnityAds.show(mActivity, "video");
        }
    }
    public boolean CanPlay(){
        // Uses the SDK's no-argument readiness check, while ShowVideo checks its two named
        // placements.
        return UnityAds.isReady();
    }

}
