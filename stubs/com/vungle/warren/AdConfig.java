// Stand-in for the Vungle 6 SDK's ad settings, which no registry serves.
package com.vungle.warren;

public class AdConfig {
    private boolean mMuted = false;

    public void setMuted(boolean muted) {
        mMuted = muted;
    }
}
