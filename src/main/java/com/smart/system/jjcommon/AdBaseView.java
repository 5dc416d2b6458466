package com.smart.system.jjcommon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.jjcommon.config.AdConfigData;

/**
 * The view an ad loader hands to the game: it carries the ad's config, position id, cache flag
 * and the partner's ad object.
 */
public class AdBaseView<T> extends FrameLayout {
    protected AdConfigData mAdConfigData;
    protected String mFromId;
    protected boolean mUseCache;
    protected T mPartnerAd;
    private FeedViewOperateListener mFeedViewOperateListener;

    public AdBaseView(Context context) {
        super(context);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAdConfigData(AdConfigData adConfigData) {
        mAdConfigData = adConfigData;
    }

    public void setFromId(String fromId) {
        mFromId = fromId;
    }

    public void setUseCache(boolean useCache) {
        mUseCache = useCache;
    }

    public void setPartnerAd(T partnerAd) {
        mPartnerAd = partnerAd;
    }

    public FeedViewOperateListener getFeedViewOperateListener() {
        return mFeedViewOperateListener;
    }

    public void setFeedViewOperateListener(FeedViewOperateListener listener) {
        mFeedViewOperateListener = listener;
    }

    /**
     * Detaches this view from its parent.
     */
    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Set by the game to hear when a feed view takes itself out.
     */
    public interface FeedViewOperateListener {
        void onRemoveView();
    }
}
