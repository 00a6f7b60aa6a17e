/*
 * Runs Vungle rewarded video and forwards its events to AdApi's mCallback. InitVideo starts the
 * SDK, and the first auto-cache notice posts MSG_LOAD_VIDEO to a main-looper Handler, which loads
 * every id in VideoPlacementList. ShowVideo plays the first playable placement and stores it in
 * showId. When that ad ends the handler reloads showId, and on a play error it reloads the
 * placement that failed. CanPlay also requests loads whenever nothing is playable. Exception code
 * 9 from init, load or play starts initialization again.
 */
package com.zenbevio.purchasing.googleplay.ad.advungle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ironsource.mediationsdk.model.Placement;
import com.zenbevio.purchasing.googleplay.ad.AdApi;
import com.zenbevio.purchasing.googleplay.ad.Logger;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleMgr
{
    /**
     * Message codes read by the Handler from GetHandler. Each one selects which placements to
     * reload.
     */
    private static final int MSG_LOAD_VIDEO = 1;
    private static final int MSG_LOAD_VIDEO_AD = 2;
    private static final int MSG_LOAD_VIDEO_AD_ERROR = 5;

    private static VungleMgr Instance = null;

    private Activity mActivity = null;
    /**
     * Set by the first auto-cache notice so the full load request is posted once. It is never
     * reset here, so later re-inits do not post it again.
     */
    private boolean isLoadRewarderVideo = false;
    private String vungleId = "YOUR_VUNGLE_APP_ID";
    /**
     * Order matters: getPlacementId returns the first playable entry, so the first id is preferred
     * over the second.
     */
    private String[] VideoPlacementList = {"REWARD-9892864","DEFAULT-7448493"};

    /**
     * One config is passed to every playAd call. RequestVungleVideos sets it muted before each
     * load round.
     */
    private AdConfig globalAdConfig = new AdConfig();

    /**
     * Lazy singleton with no synchronization. Only the first call's Activity is kept.
     */
    public static VungleMgr getInstance(Activity activity){
        if(Instance == null){
            Instance = new VungleMgr(activity);
        }
        return Instance;
    }
    private VungleMgr(Activity activity){
        mActivity = activity;
    }
    public void InitVideo(){
        // Exceptions are caught and logged so a failing SDK call does not reach the caller. Errors
        // are caught without being logged.
        try {
            initVungleAd();//初始化Vungle
        }catch (Exception e){
            Logger.printStackTrace(e);
        }catch (Error e){
        }
    }
    public void ShowVideo(){
        Logger.i("播放vungle激励视频广告" );
        try {
            if(VideoPlacementList != null){
                // Returns with no callback when the list is empty or the SDK is not initialized,
                // so the caller hears nothing back.
                if(VideoPlacementList.length <= 0 || !Vungle.isInitialized()){
                    return ;
                }
                String PLACEMENT_ID = getPlacementId();
                // getPlacementId returns "" when no placement can play, and then nothing is
                // played.
                if (!"".equals(PLACEMENT_ID)) {
                    Logger.i("Vungle PLACEMENT_ID=" + PLACEMENT_ID);
                    // showId is static and remembered so that onAdEnd's MSG_LOAD_VIDEO_AD reloads
                    // the placement that was just shown.
                    showId = PLACEMENT_ID;
                    Vungle.playAd(PLACEMENT_ID, globalAdConfig, vunglePlayAdCallback);
                }
            }
        }catch (Exception e){
            Logger.printStackTrace(e);
        }catch (Error e){
        }
    }

    private static String showId = "";
    /**
     * Scans in list order and stops at the first id that can play. For example, if only
     * "DEFAULT-7448493" is cached it is returned, and if none can play the result is "".
     */
    private String getPlacementId() {
        String PLACEMENT_ID = "";
        for (String s : VideoPlacementList) {
            if(Vungle.canPlayAd(s) && Vungle.isInitialized()){
                PLACEMENT_ID = s;
                break;
            }
        }
        return PLACEMENT_ID;
    }
    private void initVungleAd() {
        try {
            Vungle.init(vungleId, mActivity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    Logger.i("vungle init success");
                }
                @Override
                public void onError(Throwable throwable) {
                    try {
                        Logger.i("vungle error:"+throwable.toString());
                        // A throwable that is not a VungleException fails this cast. The exception
                        // is caught and logged, and no retry happens.
                        VungleException vungleException = (VungleException)throwable;
                        // Code 9 calls initVungleAd again, which registers a new InitCallback.
                        // Nothing here limits how many times this repeats.
                        if(vungleException.getExceptionCode() == 9){
                            initVungleAd();
                        }
                    }catch (Exception e){
                        Logger.printStackTrace(e);
                    }

                }
                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    Logger.i("vungle CacheAd:"+placementId);
                    // Only the first cached placement triggers loading all placements.
                    if(isLoadRewarderVideo == false){
                        isLoadRewarderVideo = true;
                        // Posted through the main-looper handler, so RequestVungleVideos starts on
                        // the main thread whatever thread delivers this callback.
                        GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
                    }
                }
            });
        } catch (Exception e) {
            Logger.printStackTrace(e);
        } catch (Error e) {
        }
    }
    /**
     * Shared by every loadAd call from RequestVungleVideos and RequestNextVideo.
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            Logger.i("onAdLoad vungle id = " + id);
            if(AdApi.getInstance().mCallback != null) {
                // Any placement finishing its load reports availability true.
                AdApi.getInstance().mCallback.onRewardedVideoAvailabilityChanged(true);
            }
        }
        @Override
        public void onError(String id, Throwable throwable) {
            try {
                Logger.i("vungle error:"+throwable.toString());
                VungleException vungleException = (VungleException)throwable;
                if(vungleException.getExceptionCode() == 9){
                    initVungleAd();
                }
                if(AdApi.getInstance().mCallback != null) {

                }
            } catch (ClassCastException e) {
                Logger.i(e.getMessage());
            } catch (Error e) {
            }
        }
    };
    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            if(AdApi.getInstance().mCallback != null) {
                AdApi.getInstance().mCallback.onRewardedVideoAdEnded();
            }

            if (completed) {
                if(AdApi.getInstance().mCallback != null) {
                    // A fixed Placement is reported, independent of placementId.
                    Placement placement = new Placement(1, "IdleDollar", "Virtual Item", 1 ,null);
                    AdApi.getInstance().mCallback.onRewardedVideoAdRewarded(placement);
                }

            } else {
                if(AdApi.getInstance().mCallback != null) {

                    AdApi.getInstance().mCallback.onRewardedVideoAdClosed();
                }
            }
            if (isCTAClicked) {
                if(AdApi.getInstance().mCallback != null) {
                    Placement placement = new Placement(1, "IdleDollar", "Virtual Item", 1 ,null);
                    AdApi.getInstance().mCallback.onRewardedVideoAdClicked(placement);
                }
            }
            // Reloads showId rather than this placementId. The two match when the ad was started
            // by ShowVideo.
            GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO_AD);
        }
        @Override
        public void onAdStart(String placementId) {
            if(AdApi.getInstance().mCallback != null) {
                AdApi.getInstance().mCallback.onRewardedVideoAdOpened();
                AdApi.getInstance().mCallback.onRewardedVideoAdStarted();
            }
        }
        @Override
        public void onError(String placementId, Throwable throwable) {
            Logger.i("vungle error:"+throwable.toString());
            try {
                VungleException vungleException = (VungleException)throwable;
                if(vungleException.getExceptionCode() == 9){
                    initVungleAd();
                }
                if(AdApi.getInstance().mCallback != null) {
                    // The failed play is reported to the callback as a close.
                    AdApi.getInstance().mCallback.onRewardedVideoAdClosed();
                }
            } catch (ClassCastException e) {
                Logger.i(e.getMessage());
            }
            // The failing placementId travels as msg.obj so that exact placement is reloaded. This
            // message is posted even when the cast above failed.
            GetHandler().sendMessage(GetHandler().obtainMessage(MSG_LOAD_VIDEO_AD_ERROR, placementId));
        }

    };

    public boolean CanPlay(){
        boolean canPlay = false;//是否可播放标志
        if(!"".equals(vungleId)) {
            if(VideoPlacementList != null) {
                if(VideoPlacementList.length > 0) {
                    for(String rewardedID:VideoPlacementList){
                        // Every id is checked and the result is true if any can play. canPlay
                        // stays false when vungleId is empty.
                        if(Vungle.canPlayAd(rewardedID) && Vungle.isInitialized()){
                            canPlay = true;
                        }
                    }
                }
            }
        }
        // When nothing is playable, a load of all placements is requested as a side effect, so
        // calling CanPlay repeatedly keeps asking for ads.
        if(!canPlay) {
            RequestVungleVideos();
        }
        return  canPlay;
    }
    public void RequestVungleVideos(){
        if(mActivity != null) {
            // The config is muted and the loads are issued on the Activity's UI thread. With no
            // Activity nothing is loaded.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(globalAdConfig != null ) {
                        globalAdConfig.setMuted(true);
                    }
                    for (String id:VideoPlacementList){
                        Vungle.loadAd(id, vungleLoadAdCallback);
                    }
                }
            });
        }
    }

    private Handler mHandler = null;
    /**
     * Created lazily on first use with no synchronization, and bound to the main looper so every
     * message is handled on the main thread.
     */
    private Handler GetHandler(){
        if(mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()){
                @Override
                public void dispatchMessage(Message msg) {
                    switch(msg.what){
                        case MSG_LOAD_VIDEO:
                            RequestVungleVideos();
                            break;
                        case MSG_LOAD_VIDEO_AD:
                            RequestNextVideo(showId);
                            break;
                        case MSG_LOAD_VIDEO_AD_ERROR:
                            // obj holds the failing placement id posted by the play error
                            // callback.
                            String placementId = (String) msg.obj;
                            RequestNextVideo(placementId);
                            break;
                        default:
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            };
        }
        return mHandler;
    }
    /**
     * "" skips the load, e.g. when onAdEnd arrives before any
     * ShowVideo set showId.
     */
    private void RequestNextVideo(String placementId) {
        if (!"".equals(placementId)) {
            Vungle.loadAd(placementId, vungleLoadAdCallback);
        }
    }
}
