// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.params;

import android.view.View;

/**
 * A template ad the SDK lays out.
 */
public interface INativeTempletAdView {
    View getAdView();

    void render();

    void destroy();
}
