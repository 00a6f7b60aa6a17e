/*
 * Turns each rewarded-video callback into a fixed line of text and passes it to one consumer, so a
 * test can compare the lines it collects, in order, with an expected list.
 */
package com.zenbevio.purchasing.googleplay.ad;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.function.Consumer;

/**
 * The game's side of AdApi in the tests and the example: hands each event on as one line.
 */
public class EventListener implements RewardedVideoListener {
    private final Consumer<String> mOut;

    public EventListener(Consumer<String> out) {
        mOut = out;
    }

    /**
     * Formats a placement as name, amount, then reward name: a placement named FreeSuperCash with
     * 1 of Virtual Item gives FreeSuperCash: 1 Virtual Item, the form the tests expect after
     * rewarded or clicked.
     */
    private static String describe(Placement placement) {
        return placement.getPlacementName() + ": " + placement.getRewardAmount() + " " + placement.getRewardName();
    }

    @Override public void onRewardedVideoAdOpened() { mOut.accept("opened"); }
    @Override public void onRewardedVideoAdStarted() { mOut.accept("started"); }
    @Override public void onRewardedVideoAdEnded() { mOut.accept("ended"); }
    @Override public void onRewardedVideoAdClosed() { mOut.accept("closed"); }
    @Override public void onRewardedVideoAdRewarded(Placement placement) { mOut.accept("rewarded " + describe(placement)); }
    @Override public void onRewardedVideoAdClicked(Placement placement) { mOut.accept("clicked " + describe(placement)); }
    @Override public void onRewardedVideoAvailabilityChanged(boolean available) { mOut.accept("availability " + available); }
}
