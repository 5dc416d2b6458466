// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

/**
 * Each load answers one valid native ad whose title names the position; it has no image files.
 */
public class NativeAd extends StubAd {
    private static final String TAG = "NativeAd";
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which requests ads over the network, this stub answers through
     * handler.post with one fixed ad and fails only when noPosId() holds.
     */
    public void loadAd() {
        handler.post(() -> {
            if (noPosId()) {
                listener.onAdFailed(new NativeAdError(ERROR_NO_POS_ID, MSG_NO_POS_ID));
            } else {
                listener.onAdSuccess(Collections.<INativeAdData>singletonList(new AdData()));
            }
        });
    }

    private class AdData implements INativeAdData {

        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public String getTitle() {
            return "Ad for " + posId;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return Collections.emptyList();
        }

        @Override
        public INativeAdFile getLogoFile() {
            return null;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.emptyList();
        }

        @Override
        public void onAdShow(View view) {
            Log.d(TAG, "exposure of " + posId);
        }

        @Override
        public void onAdClick(View view) {
            Log.d(TAG, "click on " + posId);
        }
    }
}
