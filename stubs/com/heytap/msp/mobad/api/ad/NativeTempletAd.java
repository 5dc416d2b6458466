// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each load answers one template view of the asked width, with a close control. Once destroyed, it
 * answers no load.
 */
public class NativeTempletAd extends StubAd {
    private final NativeAdSize size;
    private final INativeTempletAdListener listener;
    private final List<TempletView> made = new ArrayList<>();
    private boolean destroyed;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        super(context, posId);
        this.size = size;
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        handler.post(() -> {
            if (noPosId()) {
                listener.onAdFailed(new NativeAdError(ERROR_NO_POS_ID, MSG_NO_POS_ID));
                return;
            }
            TempletView adView = new TempletView();
            made.add(adView);
            listener.onAdSuccess(Collections.<INativeTempletAdView>singletonList(adView));
        });
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        destroyed = true;
        for (TempletView adView : made) {
            adView.destroy();
        }
        made.clear();
    }

    private class TempletView implements INativeTempletAdView {
        private final View view = placeholder("close", () -> listener.onAdClick(this), () -> listener.onAdClose(this));

        TempletView() {
            int width = Math.round(size.getWidthInDp() * context.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            handler.post(() -> {
                listener.onRenderSuccess(this);
                listener.onAdShow(this);
            });
        }

        @Override
        public void destroy() {
            detach(view);
        }
    }
}
