/*
 * Checks VungleMgr against the Vungle SDK, which reads at each init which placements have ads,
 * which one it caches by itself, and how the viewer and the player behave. Work that VungleMgr
 * queues on the main looper runs only when idle() drains it, so tests compare state before and
 * after that call. loadOnly sets the SDK's shared loaded set to exactly the given placements
 * before a test acts.
 */
package com.zenbevio.purchasing.googleplay.ad.advungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vungle.warren.Vungle;
import com.zenbevio.purchasing.googleplay.ad.AdApi;
import com.zenbevio.purchasing.googleplay.ad.EventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK stand-in and VungleMgr keep their state for the whole run, so each test brings them to
 * the state it needs; the test of the uninitialized SDK sorts first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VungleMgrTest {
    /**
     * Placement ids that VungleMgr is expected to use; ShowVideo tries REWARD before DEFAULT.
     */
    private static final String REWARD = "REWARD-9892864";
    private static final String DEFAULT = "DEFAULT-7448493";

    private final List<String> mEvents = new ArrayList<>();
    private VungleMgr mMgr;

    @Before
    public void setUp() {
        mMgr = VungleMgr.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        AdApi.getInstance().mCallback = new EventListener(mEvents::add);
    }

    @After
    public void tearDown() {
        for (String name : new String[] {"vungle.ready", "vungle.autocache", "vungle.completed", "vungle.clicked", "vungle.playfails"}) {
            System.clearProperty(name);
        }
        AdApi.getInstance().mCallback = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays out every loaded ad while the network has none, then initializes with the given ads. */
    private void loadOnly(String ready) {
        // With no placement having an ad, each of the two ShowVideo calls below plays out one
        // loaded placement, and the reloads they trigger fail.
        System.setProperty("vungle.ready", "");
        mMgr.InitVideo();
        mMgr.ShowVideo();
        mMgr.ShowVideo();
        // Runs those reloads now, while there are no ads, so none of them refills the loaded set
        // later.
        idle();
        System.setProperty("vungle.ready", ready);
        mMgr.InitVideo();
        // Requests loads for both placements; after idle only those listed in ready are loaded.
        mMgr.RequestVungleVideos();
        idle();
        mEvents.clear();
    }

    @Test
    public void beforeInitNothingPlaysAndACodeNineLoadStartsInit() {
        // Name order puts this test first, so no earlier test has initialized the SDK.
        assertFalse(Vungle.isInitialized());
        mMgr.ShowVideo();
        idle();
        assertEquals(Arrays.asList(), mEvents);
        assertFalse(mMgr.CanPlay());
        // The load that fails with code 9, the not-initialized code, is what makes VungleMgr
        // initialize the SDK.
        assertTrue(Vungle.isInitialized());
    }

    @Test
    public void canPlayRequestsLoadsWhenNothingIsPlayable() {
        loadOnly("");
        System.clearProperty("vungle.ready");
        // Unsetting vungle.ready and initializing again gives every placement an ad, but none is
        // loaded yet, so CanPlay is false until idle runs the loads it queued.
        mMgr.InitVideo();
        assertFalse(mMgr.CanPlay());
        idle();
        assertTrue(mMgr.CanPlay());
    }

    @Test
    public void firstAutoCachedAdLoadsEveryPlacementOnce() {
        System.setProperty("vungle.autocache", DEFAULT);
        mMgr.InitVideo();
        idle();
        // The single auto-cached DEFAULT leads to loads that report both placements available; the
        // second InitVideo must not repeat them.
        assertEquals(Arrays.asList("availability true", "availability true"), mEvents);

        mEvents.clear();
        mMgr.InitVideo();
        idle();
        assertEquals(Arrays.asList(), mEvents);
    }

    @Test
    public void playThatFailsClosesAndLoadsThePlacementAgain() {
        System.setProperty("vungle.playfails", "true");
        loadOnly(REWARD);
        // playAd drops REWARD from the loaded set before it fails, so the only line is closed and
        // the test then waits for the reload.
        mMgr.ShowVideo();
        assertEquals(Arrays.asList("closed"), mEvents);
        idle();
        assertTrue(Vungle.canPlayAd(REWARD));
    }

    @Test
    public void showVideoPlaysTheFirstPlayablePlacementAndLoadsItAgain() {
        loadOnly(REWARD + "," + DEFAULT);
        mMgr.ShowVideo();
        assertFalse(Vungle.canPlayAd(REWARD));
        assertTrue(Vungle.canPlayAd(DEFAULT));
        // vungle.completed defaults to true and vungle.clicked to false, so the ad ends rewarded
        // with the placement IdleDollar.
        assertEquals(Arrays.asList("opened", "started", "ended", "rewarded IdleDollar: 1 Virtual Item"), mEvents);
        idle();
        assertTrue(Vungle.canPlayAd(REWARD));

        loadOnly(DEFAULT);
        mMgr.ShowVideo();
        assertFalse(Vungle.canPlayAd(DEFAULT));
        idle();
        assertTrue(Vungle.canPlayAd(DEFAULT));

        loadOnly("");
        mMgr.ShowVideo();
        idle();
        assertEquals(Arrays.asList(), mEvents);
    }

    @Test
    public void videoNotWatchedToTheEndClosesWithNoReward() {
        System.setProperty("vungle.completed", "false");
        System.setProperty("vungle.clicked", "true");
        loadOnly(REWARD);
        mMgr.ShowVideo();
        // An ad not watched to the end gives closed in place of rewarded, and the click adds a
        // clicked line after closed.
        assertEquals(Arrays.asList("opened", "started", "ended", "closed", "clicked IdleDollar: 1 Virtual Item"), mEvents);
    }
}
