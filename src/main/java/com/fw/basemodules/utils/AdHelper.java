/*
 * Ties a home-screen menu to a loaded native ad: the constructor registers a listener on the
 * shared AdLoader for entryType and requests an ad if the slot is on; each loaded or updated ad is
 * kept in adResult, and once the activity hands its Menu to showMenuAd a single egg item is added.
 * The activity must call onDestroy to drop the listener, cancel the request and close the
 * balloons.
 */
package com.fw.basemodules.utils;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.fw.basemodules.R;
import com.fw.basemodules.ad.config.AdConfig;
import com.fw.basemodules.ad.config.AdConfigManager;
import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.loader.FacebookAdResult;
import com.fw.basemodules.ad.model.AdError;
import com.fw.basemodules.view.BalloonsView;

/**
 * The home screen's menu ad ("egg"). While the ad slot entryType is switched on in the ad config,
 * its ad is loaded through the AdLoader singleton; once one is there a gift item is added to the
 * menu. Tapping it opens the BalloonsView with the ad, or, without an ad, hands over to the app
 * (AdListener.onBoost) when the app says it is ready.
 */
public final class AdHelper {
    /** Slot of the menu ad. */
    static final int MENU_AD_SLOT = 109;

    /** Background of the balloons' call-to-action button (0 = default). */
    public int dialogBackground;

    /** The ad slot this helper shows. */
    public int entryType = MENU_AD_SLOT;

    final Activity activity;
    final BalloonsView balloonsView;
    final AdListener listener;
    private final AdLoader adLoader;
    /**
     * One listener instance is kept so that removeListener in onDestroy gets the same object that
     * was added.
     */
    private final AdEventListener adListener = new MenuAdListener();
    /**
     * menu and eggItem track the menu last given to showMenuAd and the egg added to it; adResult
     * is the latest loaded ad, null until the first load.
     */
    private Menu menu;
    private MenuItem eggItem;
    private AdResult adResult;

    /**
     * The app's side of the egg.
     */
    public interface AdListener {
        void onEggShown();

        boolean isReady();

        void onBoost();
    }

    public AdHelper(Activity activity, BalloonsView balloonsView, AdListener listener) {
        this.activity = activity;
        this.balloonsView = balloonsView;
        this.listener = listener;
        adLoader = AdLoader.getInstance(activity);
        // Registration uses entryType as it is at construction, while onDestroy removes by its
        // value at that time, so the two must match for the listener to be removed.
        adLoader.addListener(entryType, adListener);
        // The listener is added before the load starts, so no result of this request can arrive
        // unheard.
        if (canShow(entryType)) {
            adLoader.loadAd(entryType);
        }
    }

    /**
     * True when the ad config has the slot switched on.
     */
    public boolean canShow(int slot) {
        // The config is looked up on every call, so switching the slot off hides later eggs
        // without rebuilding the helper; a null config, a disabled one or one with no items all
        // read as off.
        AdConfig config = AdConfigManager.getConfig(activity, slot, null);
        return config != null && config.enabled && config.itemCount() > 0;
    }

    /**
     * Keeps the menu and adds the egg to it when an ad is ready.
     */
    public void showMenuAd(Menu menu) {
        this.menu = menu;
        // Reset because a newly built Menu does not hold the old item; without this, showIcon
        // would take the egg as already present and add nothing.
        eggItem = null;
        // With no ad yet, the egg is added later by the ad listener through showIcon.
        if (adResult != null && canShow(entryType)) {
            showIcon();
        }
    }

    public void reload() {
        // Loads without checking canShow, unlike the constructor.
        adLoader.loadAd(entryType);
    }

    public void onDestroy() {
        adLoader.removeListener(entryType, adListener);
        adLoader.cancelAd(entryType);
        // Closes without animation, since the activity is going away.
        if (balloonsView.shown) {
            balloonsView.dismiss(false);
        }
    }

    void showIcon() {
        // Before showMenuAd there is no menu to add to, and a second load or update must not add a
        // second egg.
        if (menu == null || eggItem != null) {
            return;
        }
        eggItem = menu.add(Menu.NONE, R.id.menu_ad_egg, Menu.NONE, R.string.menu_ad_egg);
        eggItem.setIcon(R.drawable.ic_menu_ad_egg);
        eggItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        eggItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onEggClicked();
                return true;
            }
        });
        // Reached only when an egg is actually added, so at most once per menu.
        listener.onEggShown();
    }

    void onEggClicked() {
        if (adResult != null) {
            // adResult must be a FacebookAdResult for this cast to succeed.
            balloonsView.show(((FacebookAdResult) adResult).getNativeAd(), dialogBackground);
        } else if (listener.isReady()) {
            listener.onBoost();
        }
    }

    final class MenuAdListener implements AdEventListener {
        @Override
        public void onAdError(AdError err) {
        }

        @Override
        public void onAdLoaded(AdResult res) {
            // Each new result replaces the old, and adResult is never cleared, so once shown the
            // egg stays.
            adResult = res;
            showIcon();
        }

        @Override
        public void onAdRequested() {
        }

        @Override
        public void onAdUpdated(AdResult res) {
            adResult = res;
            showIcon();
        }

        @Override
        public void onAdClicked() {
            // A click on the ad closes the balloons with the fly-off animation.
            if (balloonsView.shown) {
                balloonsView.dismiss(true);
            }
        }
    }
}
