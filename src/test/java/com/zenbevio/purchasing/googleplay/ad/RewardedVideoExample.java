package com.zenbevio.purchasing.googleplay.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenbevio.purchasing.googleplay.ad.adunity.UnityMgr;
import com.zenbevio.purchasing.googleplay.ad.advungle.VungleMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the game's part, with Robolectric for the device. Not a test, and its name keeps
 * it out of `mvn test`; run it with `mvn -q test -Dtest=RewardedVideoExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdApi.getInstance().mCallback = new EventListener(event -> System.out.println("callback: " + event));

        System.out.println("== Unity Ads");
        UnityMgr unity = UnityMgr.getInstance(activity);
        unity.InitVideo();
        System.out.println("CanPlay: " + unity.CanPlay());
        unity.ShowVideo();

        System.out.println("== Vungle");
        VungleMgr vungle = VungleMgr.getInstance(activity);
        vungle.InitVideo();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CanPlay: " + vungle.CanPlay());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CanPlay: " + vungle.CanPlay());
        vungle.ShowVideo();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
