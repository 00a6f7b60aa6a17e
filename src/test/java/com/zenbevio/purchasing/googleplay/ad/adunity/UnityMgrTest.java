/*
 * Checks UnityMgr against the Unity Ads SDK, which reads two system properties at initialize:
 * which placements have ads and how a shown video ends. Each test sets them, initializes, then
 * reads the callback's lines collected in mEvents and the INFO lines logged under the AdApi tag.
 * setUp gives each test a new activity and a fresh listener, and tearDown clears the properties,
 * so an initialize with none set sees both placements ready and a completed finish.
 */
package com.zenbevio.purchasing.googleplay.ad.adunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.zenbevio.purchasing.googleplay.ad.AdApi;
import com.zenbevio.purchasing.googleplay.ad.EventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityMgrTest {
    private final List<String> mEvents = new ArrayList<>();
    private UnityMgr mMgr;

    @Before
    public void setUp() {
        mMgr = UnityMgr.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        AdApi.getInstance().mCallback = new EventListener(mEvents::add);
    }

    @After
    public void tearDown() {
        System.clearProperty("unityads.ready");
        System.clearProperty("unityads.finish");
        AdApi.getInstance().mCallback = null;
    }

    /** Initializes with the given properties and forgets what init reported. */
    private void init(String ready, String finish) {
        System.setProperty("unityads.ready", ready);
        System.setProperty("unityads.finish", finish);
        mMgr.InitVideo();
        // Clearing here drops the availability lines and logs that InitVideo produced, so the
        // assertions see only what ShowVideo adds.
        mEvents.clear();
        ShadowLog.clear();
    }

    private boolean shown(String placementId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdApi")) {
            // Matches only the INFO line that names this exact placement, so a start of
            // rewardedVideo is told apart from one of video.
            if (item.type == Log.INFO && item.msg.equals("Unity onUnityAdsStart=" + placementId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initVideoReportsEachReadyPlacementAsAvailable() {
        // No properties are set here, so both default placements, rewardedVideo and video, are
        // ready and each yields one availability line.
        mMgr.InitVideo();
        assertEquals(Arrays.asList("availability true", "availability true"), mEvents);
    }

    @Test
    public void showVideoPrefersRewardedVideoThenFallsBackToVideo() {
        init("video,rewardedVideo", "COMPLETED");
        mMgr.ShowVideo();
        assertTrue(shown("rewardedVideo"));
        assertFalse(shown("video"));

        init("video", "COMPLETED");
        mMgr.ShowVideo();
        assertTrue(shown("video"));

        init("", "COMPLETED");
        mMgr.ShowVideo();
        assertEquals(Arrays.asList(), mEvents);
    }

    @Test
    public void onlyACompletedVideoIsRewarded() {
        init("rewardedVideo", "COMPLETED");
        mMgr.ShowVideo();
        assertEquals(Arrays.asList("opened", "started", "ended", "rewarded FreeSuperCash: 1 Virtual Item"), mEvents);

        init("rewardedVideo", "SKIPPED");
        mMgr.ShowVideo();
        assertEquals(Arrays.asList("opened", "started", "ended", "closed"), mEvents);

        // ERROR also reaches onUnityAdsError before the finish, yet the expected lines match
        // SKIPPED: only COMPLETED puts the rewarded line in place of closed.
        init("rewardedVideo", "ERROR");
        mMgr.ShowVideo();
        assertEquals(Arrays.asList("opened", "started", "ended", "closed"), mEvents);
    }

    @Test
    public void canPlayWhenAnyPlacementIsReady() {
        init("", "COMPLETED");
        assertFalse(mMgr.CanPlay());
        init("video", "COMPLETED");
        assertTrue(mMgr.CanPlay());
    }

    @Test
    public void eventsWithNoCallbackAreDropped() {
        // With the callback null, ShowVideo must still run through without throwing; the log still
        // shows rewardedVideo started because the defaults make it ready.
        AdApi.getInstance().mCallback = null;
        mMgr.InitVideo();
        mMgr.ShowVideo();
        assertTrue(shown("rewardedVideo"));
    }
}
