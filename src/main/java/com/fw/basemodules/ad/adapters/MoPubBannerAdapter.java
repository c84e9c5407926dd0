/*
 * MoPubBannerAdapter puts a MoPub banner view into a given container. It detaches the banner from
 * any earlier parent, removes other MoPubView children and hides the remaining children before
 * appending the banner.
 */
package com.fw.basemodules.ad.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;

public final class MoPubBannerAdapter extends AdAdapter {
    private MoPubView banner;
    protected ViewGroup container;

    public MoPubBannerAdapter(MoPubView adView) {
        network = "mp";
        format = 3;

        banner = adView;
    }

    @Override
    public final boolean show(ViewGroup view) {
        boolean succeed = false;
        container = view;
        if (container != null && banner != null) {
            // A view can have only one parent, so addView would throw if the banner were still
            // attached elsewhere.
            ViewGroup parent = (ViewGroup) banner.getParent();
            if (parent != null) {
                parent.removeView(banner);
            }

            // Drop old banners and hide every other child
            if (container.getChildCount() > 0) {
                // After a removal, i-- re-reads the same index, because later children shift down.
                // Example: children [MoPubView, TextView]; at i=0 the banner is removed and i
                // becomes -1, then 0, so the TextView is examined and hidden.
                for (int i = 0; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    if (child instanceof MoPubView) {
                        container.removeView(child);
                        i--;
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }

            container.addView(banner);
            succeed = true;
        } else {
            succeed = false;
        }

        return succeed;
    }

    @Override
    public final void setListener(AdAdapter.AdListener listener) {
        this.listener = listener;
    }
}
