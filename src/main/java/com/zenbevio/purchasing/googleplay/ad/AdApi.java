package com.zenbevio.purchasing.googleplay.ad;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Holds the rewarded-video callback that the game sets; UnityMgr and VungleMgr forward each
 * network's events to it.
 */
public class AdApi {
    private static AdApi Instance = null;

    public static AdApi getInstance(){
        if(Instance == null){
            Instance = new AdApi();
        }
        return Instance;
    }

    public RewardedVideoListener mCallback = null;
}
