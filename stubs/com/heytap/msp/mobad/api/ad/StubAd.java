// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What its ad classes share. Answers are posted to the main thread's Looper, as from the network; a
 * null or empty position id fails. The ad itself is a plain placeholder: a coloured body naming the
 * position and one control.
 */
abstract class StubAd {
    static final int ERROR_NO_POS_ID = 10000;
    static final String MSG_NO_POS_ID = "no position id";
    /**
     * How long a stand-in video plays, in ms.
     */
    static final long PLAY_TIME = 5000;
    final Context context;
    final String posId;
    final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    StubAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    boolean noPosId() {
        return posId == null || posId.isEmpty();
    }

    View placeholder(String controlWord, final Runnable onClick, final Runnable onControl) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView body = new TextView(context);
        body.setText("AD " + posId);
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(0xFF3949AB);
        body.setGravity(Gravity.CENTER);
        body.setMinHeight(300);
        body.setOnClickListener(v -> onClick.run());
        Button control = new Button(context);
        control.setText(controlWord);
        control.setOnClickListener(v -> onControl.run());
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(control);
        return root;
    }

    /**
     * Shows the ad in a dialog; its close button dismisses it and cancels what is pending.
     */
    void showDialog(Runnable onClick, final Runnable onClose) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(placeholder("close", onClick, () -> {
            destroyAd();
            onClose.run();
        }));
        dialog.show();
    }

    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void destroyAd() {
        Log.d("HeytapAd", "destroy " + posId);
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
