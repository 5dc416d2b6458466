/*
 * Interstitial native ad view that binds an ad's icon, logo, first image and title into the
 * inflated oppo_native_inter_ad layout. Clicks, closes and shows are forwarded to statistics and
 * an AdInterListener. The four-argument constructor stores the config data, source id and listener
 * that every callback reads. render fills the views for a valid ad, makes the whole view clickable
 * and reports the exposure on the native_child container. It then detaches this view from any
 * current parent so the caller can add it elsewhere.
 */
package com.smart.system.jjcommon.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.smart.system.jjcommon.AdBaseView;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.R;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.log.LogUtil;
import com.smart.system.jjcommon.stats.AdStatistics;

/***
 * 插屏广告（oppo）
 */
public class OppoNativeInterAdView extends AdBaseView {

    private static final String TAG = "OppoNativeInterAdView";
    private JJAdManager.AdInterListener listener;
    public final int TYPE_NONE = 0;
    public final int TYPE_ONE = 1;
    public final int TYPE_TWO = 2;
    public final int TYPE_THREE = 3;
    public final int TYPE_FOUR = 4;
    public ViewGroup childContainer;
    public TextView titleView;
    /**
     * Filled by render with the ad's first image file.
     */
    public ImageView imageView;
    /**
     * Filled by render from native_logo1 with the ad's first icon file.
     */
    public ImageView iconView;
    /**
     * Filled by render from native_logo2 with the ad's logo file.
     */
    public ImageView logoView;
    public ImageButton closeButton;

    public OppoNativeInterAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OppoNativeInterAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public OppoNativeInterAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oppo_native_inter_ad, this, true);
        childContainer = view.findViewById(R.id.native_child);
        titleView = view.findViewById(R.id.native_title);
        imageView = view.findViewById(R.id.native_image);
        iconView = view.findViewById(R.id.native_logo1);
        logoView = view.findViewById(R.id.native_logo2);
        closeButton = view.findViewById(R.id.native_close);
        // Close is reported to statistics and passed to the listener only; removing or hiding the
        // view is left to the listener.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "onClick -> ad close");
                AdStatistics.reportClose(getContext(), mAdConfigData, mFromId);
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }

    public OppoNativeInterAdView(Context context, AdConfigData adConfigData, String from, JJAdManager.AdInterListener adInterListener) {
        // Chains to the XML constructor so the layout and close handler exist before the config,
        // source id and listener are stored.
        this(context, null);
        mAdConfigData = adConfigData;
        mFromId = from;
        listener = adInterListener;
    }

    public OppoNativeInterAdView render(final INativeAdData ad) {
        if (ad == null) {
            LogUtil.d(TAG, "render fail Ad Null.");
            // Callers must handle a null return when no ad is given.
            return null;
        }
        if (ad != null && ad.isAdValid()) {
            // Images are fit-centred and not written to Glide's disk cache; one options object
            // serves the icon, logo and main image.
            RequestOptions op = new RequestOptions().fitCenter().override(-1, -1).diskCacheStrategy(DiskCacheStrategy.NONE);
            if (ad.getIconFiles() != null && ad.getIconFiles().size() > 0) {
                INativeAdFile iconFile = ad.getIconFiles().get(0);
                // Binding Glide to the application context means the load is not tied to an
                // activity's lifecycle.
                Glide.with(getContext().getApplicationContext()).load(iconFile.getUrl()).apply(op).into(iconView);
            }

            if (ad.getLogoFile() != null) {
                Glide.with(getContext().getApplicationContext()).load(ad.getLogoFile().getUrl()).apply(op).into(logoView);
            }

            // Only the first image is shown; for an ad with three image files, the second and
            // third are not used.
            if (ad.getImgFiles() != null && ad.getImgFiles().size() > 0) {
                INativeAdFile imageFile = ad.getImgFiles().get(0);
                Glide.with(getContext().getApplicationContext()).load(imageFile.getUrl()).apply(op).into(imageView);
            }

            // A missing title is shown as empty text.
            titleView.setText(ad.getTitle() != null ? ad.getTitle() : "");
            // The click target is this whole view; the ad object receives the click first, then
            // statistics and the listener.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "oppo ad click ->");
                    ad.onAdClick(v);
                    AdStatistics.reportClick(getContext(), mAdConfigData, mFromId);
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
            // Exposure is reported on the native_child container.
            ad.onAdShow(findViewById(R.id.native_child));
        }

        // This runs even when isAdValid is false, so a show is counted and onAdShow fired without
        // any ad content bound.
        AdStatistics.reportShow(getContext(), mAdConfigData, mFromId);
        if (listener != null) {
            listener.onAdShow();
        }

        ViewParent parent = getParent();
        // Detaching lets the caller add the returned view to a new parent; addView throws if the
        // view still has a parent.
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(this);
            LogUtil.d(TAG, "remove old view");
        }
        LogUtil.d(TAG, "render add inter");
        return this;
    }

}
