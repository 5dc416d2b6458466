package com.heytap.msp.mobad.api.params;

import android.view.View;

/**
 * Stand-in for the HeyTap mobile ad SDK (not the real SDK): a template ad the SDK lays out.
 */
public interface INativeTempletAdView {
    View getAdView();

    void render();

    void destroy();
}
