/*
 * Hosts a template banner ad inside a FrameLayout inflated from its own layout. renderAd swaps the
 * ad's view into that container, asks the ad to render, and keeps the ad and listener for
 * teardown. onAdRemoved acts only for the ad currently held: it notifies the banner listener and
 * the feed operate listener, then calls onDestroy, which detaches this view from its parent and
 * destroys the ad.
 */
package com.smart.system.jjcommon.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.smart.system.jjcommon.AdBaseView;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.R;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.log.LogUtil;

/**
 * 横幅广告（模板）
 */
public class CommonExpressBannerAdView extends AdBaseView {
	private static final String TAG = "CommonExpressBannerAdView";
	private Context context;
	private JJAdManager.BannerAdListener listener;
	private ViewGroup container;
	private INativeTempletAdView templetAd;
	boolean rendering = false;
	boolean visible = false;
	boolean destroyed = false;
	private boolean autoRefresh = true;

	public CommonExpressBannerAdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonExpressBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public CommonExpressBannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// attachToRoot is true, so the returned view is this view itself.
		View view = LayoutInflater.from(context).inflate(R.layout.common_express_banner_ad_view, this, true);
		// The cast requires the layout's iv_listitem_express element to be a FrameLayout,
		// otherwise construction throws a ClassCastException.
		container = (FrameLayout) view.findViewById(R.id.iv_listitem_express);
	}

	public CommonExpressBannerAdView(Context context, AdConfigData adConfigData, String from) {
		// Chains to the XML constructor so the layout is inflated before the base-class config
		// data and source id are set.
		this(context, null);
		this.context = context;
		mAdConfigData = adConfigData;
		mFromId = from;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	public CommonExpressBannerAdView renderAd(JJAdManager.BannerAdListener listener, INativeTempletAdView templetAd) {
		rendering = false;
		this.templetAd = templetAd;
		this.listener = listener;
		if (container != null && templetAd != null) {
			LogUtil.d(TAG, "renderAdView");
			// Clearing first keeps a single ad view in the container when renderAd is called again
			// with a new ad.
			container.removeAllViews();
			container.addView(templetAd.getAdView());
			// render is called only after the ad's view is attached to the container.
			templetAd.render();
		}

		setPartnerAd(null);
		return this;
	}

	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "onDestroy");
		destroyed = true;
		setOnClickListener(null);
		removeAllViews();
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		listener = null;
		if (templetAd != null) {
			templetAd.destroy();
		}
	}

	public void onAdRemoved(INativeTempletAdView adView) {
		// Removal callbacks for any ad instance other than the one last passed to renderAd are
		// ignored.
		if (adView == templetAd) {
			if (listener != null) {
				listener.onAdRemoved(this);
				// The listener is notified before onDestroy, which would otherwise clear it;
				// nulling it here also prevents a second notification for the same ad.
				listener = null;
			}
			if (getFeedViewOperateListener() != null) {
				getFeedViewOperateListener().onRemoveView();
			}
			onDestroy();
		}
	}
}
