// Stand-in for the Vungle 6 SDK's init callback, which no registry serves.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
