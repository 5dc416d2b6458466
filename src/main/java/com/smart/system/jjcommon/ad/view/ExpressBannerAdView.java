/*
 * Holds a banner ad view that was built elsewhere, placing it in a FrameLayout container inflated
 * from its own layout. It keeps no listener or ad object, so onDestroy only clears the click
 * listener and the children and detaches this view from its parent.
 */
package com.smart.system.jjcommon.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.jjcommon.AdBaseView;
import com.smart.system.jjcommon.R;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.log.LogUtil;

/**
 * 横幅广告（oppo）
 */
public class ExpressBannerAdView extends AdBaseView {
	private static final String TAG = "ExpressBannerAdView";
	private Context context;
	private ViewGroup container;
	boolean rendering = false;
	boolean visible = false;
	boolean destroyed = false;
	private boolean autoRefresh = true;

	public ExpressBannerAdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExpressBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public ExpressBannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		View view = LayoutInflater.from(context).inflate(R.layout.oppo_express_banner_ad_view, this, true);
		// attachToRoot is true, so the returned view is this view; the id must resolve to a
		// FrameLayout or the cast fails.
		container = (FrameLayout) view.findViewById(R.id.iv_listitem_express);
	}

	public ExpressBannerAdView(Context context, AdConfigData adConfigData, String from) {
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

	public ExpressBannerAdView setAdView(View adView) {
		rendering = false;
		// A null adView leaves the current content in place; otherwise the old child is cleared so
		// only one ad view remains.
		if (container != null && adView != null) {
			container.removeAllViews();
			container.addView(adView);
		}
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
	}

}
