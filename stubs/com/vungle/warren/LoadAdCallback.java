// Stand-in for the Vungle 6 SDK's load callback, which no registry serves.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
