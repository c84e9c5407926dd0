/*
 * Shows the result screen that follows a boost, junk clean, CPU cooler or notification clean run,
 * styled by the PAGE_FROM extra read in onCreate. onCreate picks an ad placement and a layout,
 * binds the views and swaps the icons for the source page. It then either asks for the cached
 * native ad at once (notification clean) or starts an entry animation that is handed this activity
 * through EntryAnimStartListener. updateViewState is the shared end point: state 1 binds the ad
 * into whichever full-screen ad view the layout holds, state 0 shows the freed amount above a list
 * of feature guides, and state 2 turns the first ad view into a lock screen guide. loadNativeAd
 * chooses between states 1 and 0, the static helpers let the listener and runnable classes reach
 * private steps, and onDestroy releases a Facebook ad and posts a finish event for some pages.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.event.BoostFinishEvent;
import com.ralrobex.security.memory.booster.battery.event.CoolerFinishEvent;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationCleanerUtil;
import com.ralrobex.security.memory.booster.battery.util.BoostStatsHelper;
import com.ralrobex.security.memory.booster.battery.util.EntryAnimInterpolator;
import com.ralrobex.security.memory.booster.battery.util.FinishPageHelper;
import com.ralrobex.security.memory.booster.battery.util.LockScreenGuideTracker;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.fw.basemodules.ad.config.AdItemData;
import com.fw.basemodules.ad.config.AdManager;
import com.fw.basemodules.ad.config.AdResultHolder;
import com.fw.basemodules.ad.source.AdMobContentSource;
import com.fw.basemodules.ad.source.AdMobNativeSource;
import com.fw.basemodules.ad.source.AdSourceManager;
import com.fw.basemodules.ad.source.NativeAdSource;
import com.fw.basemodules.listener.AdRequestListener;
import com.fw.basemodules.ad.view.AdFullScreenStyle;
import com.fw.basemodules.ad.view.AdFullScreenStyle2;
import com.fw.basemodules.ad.view.AdFullScreenStyle3;
import com.fw.basemodules.ad.view.AdFullScreenStyle4;
import com.fw.basemodules.ad.view.AdFullScreenStyle5;
import com.fw.basemodules.ad.view.AdFullScreenStyle6;
import com.fw.basemodules.ad.view.AdFullScreenStyle7;
import com.fw.basemodules.util.ChargeSettings;
import com.fw.basemodules.view.RobotoTextView;
import com.fw.basemodules.view.ShimmerFrameLayout;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

public class BoostFinishActivityTest extends com.ralrobex.security.memory.booster.battery.activity.BaseActivity {

    /**
     * Expected values of the PAGE_FROM extra. They select the ad placement, the images, the
     * toolbar title, the result texts and which guide entries appear, and the switch statements
     * below match them case-sensitively.
     */
    private static final String PAGE_BOOST = "PAGE_BOOST";
    private static final String PAGE_CLEAN = "PAGE_CLEAN";
    private static final String PAGE_COOLER = "PAGE_COOLER";
    private static final String PAGE_HOME = "PAGE_HOME";
    private static final String PAGE_NOTIFICATION_CLEAN = "PAGE_NOTIFICATION_CLEAN";

    /**
     * Holds the rocket, tail, stars and cleaned size views; updateViewState hides it whichever
     * state it goes to.
     */
    private View boostCompleteLayout;
    View rocketTail;
    android.widget.ImageView rocketImage;
    android.widget.ImageView star1Image;
    android.widget.ImageView star2Image;
    android.widget.ImageView star3Image;
    android.widget.ImageView completeHeaderIcon;
    
    View cleanedSizeInfo;
    android.widget.TextView cleanedSizeText;
    android.widget.TextView cleanedInfoSummary;

    /**
     * Amount from the TOTAL_BOOSTED_MEMORY extra, defaulting to 0. For notification clean, state 0
     * shows it as a count; for other pages it goes through FinishPageHelper.formatSize. Zero or
     * less hides the size text and skips the stats update.
     */
    long totalBoostedMemory;
    /**
     * Source page from the PAGE_FROM extra. Some checks use equals and others equalsIgnoreCase, so
     * a value that differs only in case passes some checks and fails others.
     */
    String pageFrom;
    android.view.LayoutInflater inflater;
    android.widget.ListView cleanCompleteList;
    BoostFinishAdapter adapter;

    private Toolbar toolbar;
    /**
     * Typed as Object because it can hold a Facebook NativeAd or a Google ads formats object.
     * updateViewState checks adSource before choosing the cast for the second style; onDestroy
     * checks for NativeAd before unregistering.
     */
    Object nativeAd;
    private android.widget.ImageView adFlagImage;
    /**
     * onCreate sets at most one of the seven style fields, the one matching layoutId, and leaves
     * the others null. loadNativeAd and updateViewState test them in the same order, style 1 to 7,
     * and act on the first non-null one.
     */
    private AdFullScreenStyle adLayoutStyle1;
    AdFullScreenStyle2 adLayoutStyle2;
    private AdFullScreenStyle3 adLayoutStyle3;
    private AdFullScreenStyle4 adLayoutStyle4;
    private AdFullScreenStyle5 adStyle5;
    private AdFullScreenStyle6 adStyle6;
    private AdFullScreenStyle7 adStyle7;
    /**
     * Cached source read from AdSourceManager in loadNativeAd; state 1 branches on its runtime
     * class for the second style.
     */
    private NativeAdSource adSource;
    /**
     * Placement number derived from pageFrom in onCreate and passed to AdManager.getAdResult and
     * to every bindAd call. It stays 0 when pageFrom matches none of the five pages.
     */
    private int adPlacement;
    /**
     * Title of the first configured ad item, passed to bindAd; it keeps its previous value when
     * the source has no items.
     */
    private String adTitle = "";

    /**
     * Pixel offsets read from dimension resources. The rocket and its tail rise from
     * rocketTranslation to 0, and each star drops from minus starTranslation to 0.
     */
    private int rocketTranslation;
    private int starTranslation;
    /**
     * Filled by buildGuideEntries when state 0 is shown. Its size decides how much height the
     * summary block gets.
     */
    List guideEntries;

    /**
     * Display height in pixels, used only by the state 0 height calculation.
     */
    private int screenHeight;
    private android.widget.LinearLayout headerContainer;
    private android.widget.LinearLayout completeLayout;
    private TextView sizeText;
    private TextView tipText;
    /**
     * Layout resource chosen in onCreate. It decides which ad style field is looked up under
     * R.id.ad_layout.
     */
    private int layoutId;
    /**
     * Taken from the IS_DIRECT_FINISH extra (false when absent) and set to true by
     * markDirectFinish.
     */
    boolean directFinish = false;
    /**
     * Set to true by every call to updateViewState, whatever state it shows.
     */
    boolean adShown = false;
    /**
     * Listener that receives this activity and is attached to each slide-in started by
     * animateSlideIn.
     */
    private com.e.a.b_2 animationListener = new FinishAnimatorListener(this);

    /**
     * Queues a FinishStepRunnable on a Handler tied to the calling thread's Looper. The step
     * therefore runs after the current message completes, not inside the caller's stack, and the
     * calling thread must have a Looper.
     */
    static void postFinishTask(BoostFinishActivityTest activity) {
        new Handler().post(new FinishStepRunnable(activity));
    }

    // Fades in the cleaned info and, when something was freed, runs the size counter
    static void animateCleanedInfo(BoostFinishActivityTest activity) {
        // Picks the summary string. Boost, home and any page other than clean or cooler keep
        // R.string.released. For example, PAGE_NOTIFICATION_CLEAN stays on released, PAGE_CLEAN
        // gets cleaned and PAGE_COOLER gets cpu_cooler_waiting_tips.
        int summaryRes = R.string.released;
        if (!activity.pageFrom.equalsIgnoreCase(PAGE_BOOST) && !activity.pageFrom.equalsIgnoreCase(PAGE_HOME)) {
            if (activity.pageFrom.equalsIgnoreCase(PAGE_CLEAN)) {
                summaryRes = R.string.cleaned;
            } else if (activity.pageFrom.equalsIgnoreCase(PAGE_COOLER)) {
                summaryRes = R.string.cpu_cooler_waiting_tips;
            }
        }
        com.e.a.d_2 animatorSet = new com.e.a.d_2();
        com.e.a.r alphaAnimator = com.e.a.r.a(activity.cleanedSizeInfo, "alpha", new float[]{0.0F, 1.0F});
        alphaAnimator.b(600L);
        alphaAnimator.a(new AccelerateDecelerateInterpolator());
        // The summary text is set, and the 0 to 100 value pair with CleanedSizeUpdateListener over
        // 1500L is added, only when something was freed. With an amount of 0, only the 600L alpha
        // step on cleanedSizeInfo goes into the set, and the summary keeps its layout text.
        if (activity.totalBoostedMemory > 0L) {
            activity.cleanedInfoSummary.setText(summaryRes);
            com.e.a.ak sizeAnimator = new com.e.a.ak();
            sizeAnimator.a(new Object[]{Integer.valueOf(0), Integer.valueOf(100)});
            sizeAnimator.c(1500L);
            sizeAnimator.a(new CleanedSizeUpdateListener(activity));
            animatorSet.a(alphaAnimator, sizeAnimator);
        } else {
            animatorSet.a(new com.e.a.a_2[]{alphaAnimator});
        }
        // CleanedInfoAnimListener gets summaryRes along with the activity, so it has the same
        // string choice made above.
        animatorSet.a(new CleanedInfoAnimListener(activity, summaryRes));
        animatorSet.a();
    }

    /**
     * Loops star1 on snow_rotate_anim and stars 2 and 3 on the reverse resource. These are
     * framework view animations with infinite repeat, so they keep running until updateViewState
     * calls clearAnimation on the stars.
     */
    static void startSnowRotation(BoostFinishActivityTest activity) {
        activity.startRepeatAnimation(activity.star1Image, R.anim.snow_rotate_anim);
        activity.startRepeatAnimation(activity.star2Image, R.anim.snow_rotate_reverse_anim);
        activity.startRepeatAnimation(activity.star3Image, R.anim.snow_rotate_reverse_anim);
    }

    // Slowly lifts the rocket and its tail
    static void animateRocketFloat(BoostFinishActivityTest activity) {
        // Rocket and tail get the same translationY values, 0 to -50, in one set with 4000L and a
        // linear interpolator, so they stay aligned while they rise. RocketFloatListener receives
        // the activity.
        com.e.a.d_2 animatorSet = new com.e.a.d_2();
        animatorSet.a(com.e.a.r.a(activity.rocketImage, "translationY", new float[]{0.0F, -50.0F}),
                com.e.a.r.a(activity.rocketTail, "translationY", new float[]{0.0F, -50.0F}));
        animatorSet.b(4000L);
        animatorSet.a(new RocketFloatListener(activity));
        animatorSet.a(new LinearInterpolator());
        animatorSet.a();
    }

    /**
     * Sets directFinish and returns true unconditionally, so a caller can use it where a boolean
     * result is needed.
     */
    static boolean markDirectFinish(BoostFinishActivityTest activity) {
        activity.directFinish = true;
        return true;
    }

    /**
     * Goes straight to state 2. That state draws the guide only when adLayoutStyle1 exists, yet it
     * still hides the boost layout and stops its animations for any layout.
     */
    static void showLockScreenGuide(BoostFinishActivityTest activity) {
        activity.updateViewState(2);
    }

    /**
     * Steps run in a fixed order: read the extras, choose the layout, set the content view, bind
     * the views, restyle per page, set the title, start the entry animation or ad load, and update
     * the stats. The findViewById calls depend on setContentView having run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both resources turns off the window transition when this activity opens.
        overridePendingTransition(0, 0);
        Intent intent = getIntent();
        if (intent != null) {
            totalBoostedMemory = intent.getLongExtra("TOTAL_BOOSTED_MEMORY", 0L);
            pageFrom = intent.getStringExtra("PAGE_FROM");

            // Maps the source page to an ad placement: home 1, cooler 5, clean 9, boost 10 and
            // notification clean 17. Any other string leaves adPlacement at 0.
            switch (pageFrom) {
                case PAGE_HOME:
                    adPlacement = 1;
                    break;
                case PAGE_COOLER:
                    adPlacement = 5;
                    break;
                case PAGE_CLEAN:
                    adPlacement = 9;
                    break;
                case PAGE_BOOST:
                    adPlacement = 10;
                    break;
                case PAGE_NOTIFICATION_CLEAN:
                    adPlacement = 17;
                    break;
            }
            directFinish = getIntent().getBooleanExtra("IS_DIRECT_FINISH", false);
        }
        // Default layout. Only the second layout can replace it here: with ads enabled, a first
        // config item of style 1 keeps activity_boost_finish_new, and any other style, for example
        // 3, gives activity_boost_finish_new2.
        layoutId = R.layout.activity_boost_finish_new;
        if (FinishPageHelper.isAdDisabled(this)) {
            layoutId = R.layout.activity_boost_finish_new;

        } else {
            // Queries the ad result for the placement with no listener. Only the first config item
            // counts; a null result, a null or empty list, or a null first item keeps the default
            // layout.
            AdResultHolder adResultHolder = AdManager.getAdResult((Context) this, adPlacement, (AdRequestListener) null);
            if (adResultHolder != null && adResultHolder.configItems != null && adResultHolder.configItems.size() > 0) {
                AdConfigItem adConfigItem = (AdConfigItem) adResultHolder.configItems.get(0);
                if (adConfigItem != null) {
                    switch (adConfigItem.style) {
                        case 1:
                            layoutId = R.layout.activity_boost_finish_new;
                            break;
                        default:
                            layoutId = R.layout.activity_boost_finish_new2;
                            break;
                    }
                }
            }
        }
        // Inflates the chosen layout before any view lookup; the lookups below depend on this
        // call.
        setContentView(layoutId);
        inflater = LayoutInflater.from(this);
        cleanCompleteList = (ListView) findViewById(R.id.clean_complete_lv);
        headerContainer = (LinearLayout) findViewById(R.id.header_container);
        completeLayout = (LinearLayout) findViewById(R.id.id_clean_complete_layout);
        sizeText = (TextView) findViewById(R.id.clean_files_size);
        tipText = (TextView) findViewById(R.id.clean_complete_tip);
        completeHeaderIcon = (ImageView) findViewById(R.id.complete_header_icon);
        adFlagImage = (ImageView) findViewById(R.id.ad_flag_img);
        cleanCompleteList = (ListView) findViewById(R.id.clean_complete_lv);

        // Every layout exposes its ad view under the same id, R.id.ad_layout. The cast therefore
        // has to match the layout chosen above, and only the matching style field becomes
        // non-null.
        if (layoutId == R.layout.activity_boost_finish_new) {
            adLayoutStyle1 = (AdFullScreenStyle) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new2) {
            adLayoutStyle2 = (AdFullScreenStyle2) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new3) {
            adLayoutStyle3 = (AdFullScreenStyle3) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new4) {
            adLayoutStyle4 = (AdFullScreenStyle4) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new5) {
            adStyle5 = (AdFullScreenStyle5) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new6) {
            adStyle6 = (AdFullScreenStyle6) findViewById(R.id.ad_layout);
        } else if (layoutId == R.layout.activity_boost_finish_new7) {
            adStyle7 = (AdFullScreenStyle7) findViewById(R.id.ad_layout);
        }

        boostCompleteLayout = findViewById(R.id.boost_complete_layout);
        rocketTail = findViewById(R.id.rocket_tail);
        rocketImage = (ImageView) findViewById(R.id.rocket);
        star1Image = (ImageView) findViewById(R.id.star1);
        star2Image = (ImageView) findViewById(R.id.star2);
        star3Image = (ImageView) findViewById(R.id.star3);
        cleanedSizeInfo = findViewById(R.id.cleaned_size_info);
        cleanedSizeText = (TextView) findViewById(R.id.cleaned_size);
        cleanedInfoSummary = (TextView) findViewById(R.id.cleaned_info_summary);
        // Pixel sizes for the entry animation and the state 0 height calculation; screen height
        // comes from the current display metrics.
        rocketTranslation = getResources().getDimensionPixelSize(R.dimen.rocket_translation);
        starTranslation = getResources().getDimensionPixelSize(R.dimen.star_translation);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Rocket and star images shared by boost, home and other pages; the switch below replaces
        // them for cooler and clean.
        rocketImage.setImageResource(R.drawable.ic_complete_rocket);
        star1Image.setImageResource(R.drawable.ic_complete_star);
        star2Image.setImageResource(R.drawable.ic_complete_star);
        star3Image.setImageResource(R.drawable.ic_complete_star);

        // Notification clean and unknown pages fall to default. They keep the rocket and star
        // images and whatever header icon the layout defines.
        switch (pageFrom) {
            default:
                break;

            case PAGE_COOLER:
                directFinish = getIntent().getBooleanExtra("IS_DIRECT_FINISH", false);
                // The cooler page swaps the rocket and stars for snowflakes; it is the only page
                // that changes the star images.
                rocketImage.setImageResource(R.drawable.ic_complete_big_snowflake);
                star1Image.setImageResource(R.drawable.ic_complete_small_snowflake);
                star2Image.setImageResource(R.drawable.ic_complete_small_snowflake);
                star3Image.setImageResource(R.drawable.ic_complete_small_snowflake);
                completeHeaderIcon.setImageResource(R.drawable.ic_snowflake);
                break;

            case PAGE_CLEAN:
                rocketImage.setImageResource(R.drawable.ic_complete_broom);
                completeHeaderIcon.setImageResource(R.drawable.ic_clean_complete);
                break;

            case PAGE_BOOST:
                completeHeaderIcon.setImageResource(R.drawable.ic_boost_complete);
                break;
            case PAGE_HOME:
                completeHeaderIcon.setImageResource(R.drawable.ic_home_boost_complete);
                break;
        }
        // Installs the toolbar as the support action bar. setTitle then writes to it, and its
        // navigation icon reports the android.R.id.home item handled in onOptionsItemSelected.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.actionbar_back);

        // Boost, home and unknown pages share the phone boost title; each of the other three pages
        // gets its own title.
        if (pageFrom.equals(PAGE_COOLER)) {
            setTitle(getString(R.string.cpu_cooler));
        } else if (pageFrom.equals(PAGE_CLEAN)) {
            setTitle(getString(R.string.junk_clean));
        } else if (pageFrom.equals(PAGE_NOTIFICATION_CLEAN)) {
            setTitle(R.string.notification_cleaner);
        } else {
            setTitle(getString(R.string.phone_boost));
        }
        // Notification clean has no entry animation. It asks for the cached ad right away with
        // isAdRequestEnd true, so it falls back to state 0 when no ad is available.
        if (pageFrom.equalsIgnoreCase(PAGE_NOTIFICATION_CLEAN)) {
            loadNativeAd(true);
        } else {
            // Rocket and tail start rocketTranslation pixels lower and transparent, and end in
            // place and opaque. The three star sets from createStarAnimator join the same set,
            // star 1 turning clockwise and stars 2 and 3 the other way, over 1000L with
            // EntryAnimInterpolator and EntryAnimStartListener.
            com.e.a.d_2 animatorSet = new com.e.a.d_2();
            com.e.a.r rocketAnimator = com.e.a.r.a(rocketImage, "translationY", new float[]{rocketTranslation, 0.0F});
            com.e.a.r rocketTailAnimator = com.e.a.r.a(rocketTail, "translationY", new float[]{rocketTranslation, 0.0F});
            com.e.a.r rocketImageAlphaAnimator = com.e.a.r.a(rocketImage, "alpha", new float[]{0.0F, 1.0F});
            com.e.a.r rocketTailAlphaAnimator = com.e.a.r.a(rocketTail, "alpha", new float[]{0.0F, 1.0F});

            com.e.a.d_2 star1AnimatorSet = createStarAnimator(star1Image, true);
            com.e.a.d_2 star2AnimatorSet = createStarAnimator(star2Image, false);
            com.e.a.d_2 star3AnimatorSet = createStarAnimator(star3Image, false);

            animatorSet.a(new EntryAnimStartListener(this));
            animatorSet.a(rocketAnimator, rocketImageAlphaAnimator, rocketTailAnimator, rocketTailAlphaAnimator, star1AnimatorSet,
                    star2AnimatorSet, star3AnimatorSet);
            animatorSet.b(1000L);
            animatorSet.a(new EntryAnimInterpolator());
            animatorSet.a();
        }
        // Only clean, boost and home runs with a positive amount are added to the stats; cooler
        // and notification clean amounts are never recorded. refreshStats is called before
        // addBoostedSize.
        if (totalBoostedMemory > 0
                && (pageFrom.equalsIgnoreCase(PAGE_CLEAN) || pageFrom.equalsIgnoreCase(PAGE_BOOST) || pageFrom.equalsIgnoreCase
                (PAGE_HOME))) {
            BoostStatsHelper.refreshStats(this);
            BoostStatsHelper.addBoostedSize(this, totalBoostedMemory);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears the menu so the toolbar shows no items. Returning true still lets the empty menu
        // be displayed.
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow finishes the activity; super still receives every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    final List buildGuideEntries() {
        // Builds the guides in a fixed order, each under its own page condition. For example,
        // PAGE_BOOST with charging enabled gets ignore list and junk clean, while PAGE_CLEAN on
        // API 18 or higher, with the cleaner set up and charging off, gets charge, large file and
        // boost. A clean page can get four entries at most; every other page gets three at most.
        List entries = new ArrayList();

        // Charge guide, shown while the charge feature is off
        if (!ChargeSettings.isChargeEnabled(this)) {
            entries.add(new GuideEntry(this,
                    0,
                    R.drawable.ic_guide_charge,
                    R.string.charge_function_entry_title,
                    R.string.charge_function_entry_summary,
                    R.string.enable,
                    R.color.boost_finish_entry_battery_image_bg, true, new ChargeGuideClickListener(this)));
        }

        // Notification cleaner guide, clean page only, while the cleaner is not fully set up
        if (pageFrom.equals(PAGE_CLEAN) && Build.VERSION.SDK_INT >= 18
                && (!NotificationCleanerUtil.isCleanerEnabled(this) || !NotificationCleanerUtil.hasNotificationAccess(this))) {
            // API level 18 is where Android added NotificationListenerService. Below it, this
            // guide is left out even on the clean page.
            entries.add(new GuideEntry(this,
                    8,
                    R.drawable.ic_guide_notification_cleaner,
                    R.string.notification_cleaner,
                    R.string.junk_notifications_lagging_device,
                    R.string.clean_now_count_time,
                    R.color.boost_finish_entry_ignore_list_image_bg, false, new NotificationGuideClickListener(this)));
        }

        // Large file guide, clean page only
        if (pageFrom.equals(PAGE_CLEAN)) {
            entries.add(new GuideEntry(this,
                    4,
                    R.drawable.ic_guide_large_file,
                    R.string.large_files,
                    R.string.large_file_function_entry_summary,
                    R.string.clean,
                    R.color.boost_finish_entry_ignore_list_image_bg, false, new LargeFileGuideClickListener(this)));
        }

        // Ignore list guide, boost and home pages only
        if (pageFrom.equals(PAGE_BOOST) || pageFrom.equals(PAGE_HOME)) {
            // Boost and home are the only pages that get the ignore list guide. The same two pages
            // are the only ones excluded from the boost guide below.
            entries.add(new GuideEntry(this,
                    2,
                    R.drawable.ic_guide_ignore_list,
                    R.string.ignore_list_function_entry_title,
                    R.string.ignore_list_function_entry_summary,
                    R.string.add,
                    R.color.boost_finish_entry_ignore_list_image_bg, false, new IgnoreListGuideClickListener(this)));
        }

        // Junk clean guide, every page but the clean page
        if (!pageFrom.equals(PAGE_CLEAN)) {
            entries.add(new GuideEntry(this,
                    0,
                    R.drawable.ic_guide_junk_clean,
                    R.string.clean_function_entry_title,
                    R.string.clean_function_entry_summary,
                    R.string.clean,
                    R.color.boost_finish_entry_clean_image_bg, false,
                    new CleanGuideClickListener(this)));
        }

        // Boost guide, every page but the boost and home pages
        if (!pageFrom.equals(PAGE_BOOST) && !pageFrom.equals(PAGE_HOME)) {
            entries.add(new GuideEntry(this,
                    3,
                    R.drawable.ic_guide_booster,
                    R.string.boost_function_entry_title,
                    R.string.boost_function_entry_summary,
                    R.string.boost,
                    R.color.boost_finish_entry_clean_image_bg, false, new BoostGuideClickListener(this)));
        }
        return entries;
    }

    /**
     * Loads a framework view animation and repeats it indefinitely. A null view or a resource id
     * of 0 or less does nothing, and any exception while loading is caught and ignored, so the
     * view just stays still.
     */
    private void startRepeatAnimation(View view, int animationRes) {
        if (view != null && animationRes > 0) {
            try {
                Animation animation = AnimationUtils.loadAnimation(this, animationRes);
                animation.setRepeatCount(Animation.INFINITE);
                view.startAnimation(animation);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Builds one star's motion from a rotation of 0 to 360 degrees (negative when isClockWise is
     * false) and a translationY from minus starTranslation to 0, linear over 1000L. For example,
     * with starTranslation at 40 px the star moves from -40 to 0.
     */
    private com.e.a.d_2 createStarAnimator(View view, boolean isClockWise) {
        com.e.a.d_2 starAnimatorSet = new com.e.a.d_2();

        com.e.a.r rotateAnimator = com.e.a.r.a(view, "rotation", new float[]{0.0F, isClockWise ? 360.0F : -360.0F});
        com.e.a.r translationAnimator = com.e.a.r.a(view, "translationY", new float[]{-starTranslation, 0.0F});

        starAnimatorSet.a(rotateAnimator, translationAnimator);
        starAnimatorSet.a(new LinearInterpolator());
        starAnimatorSet.b(1000L);
        return starAnimatorSet;
    }

    /**
     * Every state first hides the boost layout and clears the view animations on the rocket, tail,
     * stars and size text, which is how the loops from startSnowRotation are stopped. viewType 1
     * binds the ad, 0 shows the result list and 2 shows the lock screen guide; any other value
     * only runs this common part.
     */
    private void updateViewState(int viewType) {
        boostCompleteLayout.setVisibility(View.GONE);
        rocketImage.clearAnimation();
        rocketTail.clearAnimation();
        star1Image.clearAnimation();
        star2Image.clearAnimation();
        star3Image.clearAnimation();
        cleanedSizeText.clearAnimation();
        adShown = true;

        switch (viewType) {
            // Binds into the first non-null style field, in the order 1 to 7; each branch ends
            // with break, so only one style is ever bound. If every field is null, this state does
            // nothing beyond the common part above.
            case 1: // ad state
                if (adLayoutStyle1 != null) {
                    adLayoutStyle1.bindAd((NativeAd) nativeAd, adPlacement, adTitle);
                    adLayoutStyle1.rootLayout.setBackgroundResource(R.color.theme_color_primary);
                    adLayoutStyle1.actionButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
                    adLayoutStyle1.actionButton.setTextColor(android.support.v4.b.a_2.b(this, R.color.white));
                    animateSlideIn(adLayoutStyle1);
                    break;
                }
                if (adLayoutStyle2 != null) {
                    // The toolbar goes transparent so the ad background shows through. Which
                    // binding runs depends on the runtime class of adSource; for any other source
                    // class, no ad content is bound, but the background, button and slide-in below
                    // still apply.
                    toolbar.setBackgroundResource(R.color.transparent);
                    if ((adSource instanceof AdMobNativeSource)) {
                        adLayoutStyle2.bindAd((NativeAd) nativeAd, adPlacement, adTitle);
                    } else if ((adSource instanceof AdMobContentSource)) {
                        // The two hand-bound paths differ in the id passed to createAdView (1 or
                        // 2) and in whether the icon is registered as the icon view or the logo
                        // view. Otherwise they fill the same cover, icon, title, summary and
                        // action views.
                        if ((nativeAd instanceof com.google.android.gms.ads.formats.f_2)) {
                            AdFullScreenStyle2 adLayout2 = adLayoutStyle2;
                            com.google.android.gms.ads.formats.f_2 unifiedAd = (com.google.android.gms.ads.formats.f_2) nativeAd;

                            com.google.android.gms.ads.formats.h unifiedAdView =
                                    (com.google.android.gms.ads.formats.h) adLayout2.createAdView(1);
                            adLayout2.setViews(R.color.theme_color_primary);

                            // The first image of the list becomes the cover, and its bitmap feeds
                            // the blurred background. This expects a non-empty list whose first
                            // drawable is a BitmapDrawable; the cast fails for any other drawable
                            // type.
                            if (unifiedAd.c() != null) {
                                adLayout2.adjustCoverSize(adLayout2.coverImage);
                                com.google.android.gms.ads.formats.b_2 image =
                                        (com.google.android.gms.ads.formats.b_2) unifiedAd.c().get(0);
                                Drawable drawable = image.a();
                                adLayout2.coverImage.setImageDrawable(drawable);
                                adLayout2.coverTopView.setVisibility(View.VISIBLE);
                                adLayout2.coverBottomView.setVisibility(View.VISIBLE);
                                adLayout2.setBlurBackground(adLayout2.backgroundImage, ((BitmapDrawable) drawable).getBitmap());
                            }

                            // the icon may be missing
                            if (unifiedAd.e() != null) {
                                adLayout2.iconImage.setImageDrawable(unifiedAd.e().a());
                            }

                            adLayout2.titleText.setText(unifiedAd.b());
                            // Focus and selection are what start a marquee on a TextView whose
                            // ellipsize is set to marquee.
                            adLayout2.titleText.requestFocus();
                            adLayout2.titleText.setSelected(true);
                            adLayout2.summaryText.setText(unifiedAd.d());
                            adLayout2.actionButton.setText(unifiedAd.f());
                            adLayout2.actionButton.setTextColor(adLayout2.getResources().getColor(com.fw.basemodules.R.color.white));

                            unifiedAdView.setImageView(adLayout2.coverImage);
                            unifiedAdView.setIconView(adLayout2.iconImage);
                            unifiedAdView.setHeadlineView(adLayout2.titleText);
                            unifiedAdView.setBodyView(adLayout2.summaryText);
                            unifiedAdView.setCallToActionView(adLayout2.actionLayout);
                            unifiedAdView.setNativeAd(unifiedAd);
                        } else {
                            AdFullScreenStyle2 adLayout2 = adLayoutStyle2;
                            com.google.android.gms.ads.formats.i unifiedAd = (com.google.android.gms.ads.formats.i) nativeAd;
                            NativeContentAdView unifiedAdView = (NativeContentAdView) adLayout2.createAdView(2);

                            adLayout2.setViews(R.color.theme_color_primary);
                            // Same cover handling as the other path: first image, BitmapDrawable
                            // cast, cover views shown and the blurred background built from it.
                            if (unifiedAd.c() != null) {
                                adLayout2.adjustCoverSize(adLayout2.coverImage);
                                com.google.android.gms.ads.formats.b_2 image =
                                        (com.google.android.gms.ads.formats.b_2) unifiedAd.c().get(0);
                                Drawable drawable = image.a();
                                adLayout2.coverImage.setImageDrawable(drawable);
                                adLayout2.coverTopView.setVisibility(View.VISIBLE);
                                adLayout2.coverBottomView.setVisibility(View.VISIBLE);
                                adLayout2.setBlurBackground(adLayout2.backgroundImage, ((BitmapDrawable) drawable).getBitmap());
                            }

                            if (unifiedAd.e() != null) {
                                adLayout2.iconImage.setImageDrawable(unifiedAd.e().a());
                            }

                            adLayout2.titleText.setText(unifiedAd.b());
                            adLayout2.titleText.requestFocus();
                            adLayout2.titleText.setSelected(true);
                            adLayout2.summaryText.setText(unifiedAd.d());
                            adLayout2.actionButton.setText(unifiedAd.f());
                            adLayout2.actionButton.setTextColor(adLayout2.getResources().getColor(com.fw.basemodules.R.color.white));

                            // NativeContentAdView gets all its asset views assigned before
                            // setNativeAd is called. The ad is therefore registered against views
                            // that are already in place, and the whole action layout becomes the
                            // click target.
                            unifiedAdView.setImageView(adLayout2.coverImage);
                            unifiedAdView.setLogoView(adLayout2.iconImage);
                            unifiedAdView.setHeadlineView(adLayout2.titleText);
                            unifiedAdView.setBodyView(adLayout2.summaryText);
                            unifiedAdView.setCallToActionView(adLayout2.actionLayout);
                            unifiedAdView.setNativeAd(unifiedAd);
                        }
                    }

                    // Both paths end with the theme background, the round start button background
                    // and the shared slide-in.
                    adLayoutStyle2.rootLayout.setBackgroundResource(R.color.theme_color_primary);
                    adLayoutStyle2.actionButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
                    animateSlideIn(adLayoutStyle2);

                    // clear the cached ad source
                    AdSourceManager.getInstance(getApplicationContext()).nativeAdSource = null;
                    break;
                }
                // Styles 3 to 7 follow one pattern: transparent toolbar, bindAd with the object
                // cast to a Facebook NativeAd, a root background, then the slide-in. Style 4 also
                // restyles the button, style 6 uses the blue background, and style 7 clears the
                // title.
                if (adLayoutStyle3 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    adLayoutStyle3.bindAd((NativeAd) nativeAd, adPlacement, adTitle);
                    adLayoutStyle3.rootLayout.setBackgroundResource(R.color.theme_color_primary);
                    animateSlideIn(adLayoutStyle3);
                    break;
                }
                if (adLayoutStyle4 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    adLayoutStyle4.bindAd((NativeAd) nativeAd, adPlacement, adTitle);
                    adLayoutStyle4.rootLayout.setBackgroundResource(R.color.theme_color_primary);
                    adLayoutStyle4.actionButton.setBackgroundResource(R.drawable.ad_button_bg_blue_round);
                    animateSlideIn(adLayoutStyle4);
                    break;
                }
                if (adStyle5 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    adStyle5.bindAd((NativeAd) nativeAd, adPlacement, adTitle);
                    adStyle5.rootLayout.setBackgroundResource(R.color.theme_color_primary);
                    animateSlideIn(adStyle5);
                    break;
                }
                if (adStyle6 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    adStyle6.bindAd((NativeAd) nativeAd, adPlacement, adTitle);
                    adStyle6.rootLayout.setBackgroundResource(R.color.full_screen_ad_bg_blue);
                    animateSlideIn(adStyle6);
                    break;
                }
                if (adStyle7 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    adStyle7.bindAd((NativeAd) nativeAd, adPlacement, adTitle);
                    adStyle7.rootLayout.setBackgroundResource(R.color.theme_color_primary);
                    animateSlideIn(adStyle7);

                    setTitle("");
                }
                // Reached after style 7, or when no style field is set.
                break;
            case 0:
                // Guide entries must be built before the height calculation below, which counts
                // them.
                guideEntries = buildGuideEntries();
                completeLayout.setVisibility(View.VISIBLE);
                // A positive amount is a count for notification clean and a size for other pages.
                // A count of 1 highlights "1" in bottom_sheet_list_title1; a count of 5 formats
                // bottom_sheet_list_title2 with "5" and highlights "5". For sizes, the first
                // formatSize part is highlighted inside both parts joined by a space.
                if (totalBoostedMemory > 0L) {
                    if (pageFrom.equals(PAGE_NOTIFICATION_CLEAN)) {
                        if (totalBoostedMemory == 1L) {
                            FinishPageHelper.setHighlightText(this, sizeText, 1.0F, "1", getString(R.string.bottom_sheet_list_title1), R.color.theme_color_accent);
                        } else {
                            FinishPageHelper.setHighlightText(this, sizeText, 1.0F, totalBoostedMemory + "", getString(R.string.bottom_sheet_list_title2,
                                    String.valueOf(totalBoostedMemory)), R.color.theme_color_accent);
                        }
                        tipText.setText(R.string.cleaned);
                    } else {
                        String[] parts = FinishPageHelper.formatSize(this.totalBoostedMemory);
                        String title = parts[0] + " " + parts[1];
                        FinishPageHelper.setHighlightText(this, sizeText, 1.0F, parts[0], title, R.color.theme_color_accent);
                        tipText.setText(R.string.released);
                    }
                } else {
                    // With nothing freed, the size line is hidden and the tip may use two lines,
                    // with one message per page; boost, home and unknown pages share
                    // process_clean_done_title2.
                    sizeText.setVisibility(View.GONE);
                    tipText.setMaxLines(2);
                    if (pageFrom.equals(PAGE_COOLER)) {
                        tipText.setText(R.string.cooling_completed);
                    } else if (pageFrom.equals(PAGE_CLEAN)) {
                        tipText.setText(R.string.junk_files_cleaned);
                    } else if (pageFrom.equals(PAGE_NOTIFICATION_CLEAN)) {
                        tipText.setText(R.string.all_cleaned);
                    } else {
                        tipText.setText(R.string.process_clean_done_title2);
                    }
                }

                // Gives the summary block what is left of the screen after the action bar, one
                // item height per guide entry, an 8 margin and the bottom banner, but never less
                // than guide_file_translation_distance. For example, 1920 - (168 + 3 × 200 + 24) -
                // 150 = 978 px, raised to 1000 if the minimum is 1000. A width of -1 is
                // MATCH_PARENT.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) completeLayout.getLayoutParams();
                int bottomBannerHeight = FinishPageHelper.getBottomBannerHeight(this);
                int headerHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height) + getResources()
                        .getDimensionPixelSize(R.dimen.boost_finish_entry_item_height) * guideEntries.size() + getResources()
                        .getDimensionPixelSize(R.dimen.margin_8);
                int minHeight = getResources().getDimensionPixelSize(R.dimen.guide_file_translation_distance);
                int height = screenHeight - headerHeight - bottomBannerHeight;
                params.height = height < minHeight ? minHeight : height;
                params.width = -1;
                this.completeLayout.setLayoutParams(params);
                g.a.i.a(cleanCompleteList).a(headerContainer).b().a();
                // The summary block fades in over 1000L, and ResultFadeInListener receives the
                // activity.
                com.c.a.a.d_2 fadeInAnimator = com.c.a.a.c_2.a(com.c.a.a.b_2.FadeIn);
                fadeInAnimator.c = 1000L;
                fadeInAnimator.a(new ResultFadeInListener(this)).a(completeLayout);

                break;
            // The lock screen guide is drawn inside the first style's ad view using fixed charge
            // images and texts in place of ad content. The ad flag is hidden because nothing here
            // comes from an ad source. With any other layout, nothing is drawn and the tracker
            // event is not sent.
            case 2: // lockscreen guide
                if (adLayoutStyle1 != null) {
                    adLayoutStyle1.setVisibility(View.VISIBLE);
                    adFlagImage.setVisibility(View.GONE);
                    RelativeLayout rootLayout = (RelativeLayout) adLayoutStyle1.findViewById(R.id.root_layout);
                    ImageView image1 = (ImageView) adLayoutStyle1.findViewById(R.id.image1);
                    ImageView image2 = (ImageView) adLayoutStyle1.findViewById(R.id.image2);
                    ImageView adIcon = (ImageView) adLayoutStyle1.findViewById(R.id.ad_icon);
                    TextView title = (TextView) adLayoutStyle1.findViewById(R.id.title);
                    TextView summary = (TextView) adLayoutStyle1.findViewById(R.id.summary);
                    RobotoTextView openButton = (RobotoTextView) adLayoutStyle1.findViewById(R.id.ad_open);
                    ShimmerFrameLayout openLayout = (ShimmerFrameLayout) adLayoutStyle1.findViewById(R.id.ad_open_layout);
                    // Settings are reset, then given base alpha 0.8, dropoff 0.1 and a 45 degree
                    // tilt before the shimmer starts.
                    openLayout.resetSettings();
                    openLayout.setBaseAlpha(0.8F);
                    openLayout.setDropoff(0.1F);
                    openLayout.setTilt(45.0F);
                    openLayout.startShimmer();

                    image1.setImageResource(R.drawable.ic_finish_page_ad_charge);
                    image2.setImageResource(R.drawable.ic_finish_page_ad_charge);
                    adIcon.setImageResource(R.drawable.ic_finish_page_ad_charge_circle);
                    title.setText(R.string.smart_lock);
                    summary.setText(R.string.finish_ad_page_charge_summary);
                    openButton.setText(R.string.ok);
                    rootLayout.setBackgroundResource(R.color.theme_color_primary);
                    openButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
                    openButton.setTextColor(android.support.v4.b.a_2.b(this, R.color.white));

                    // The whole root layout is the click target, not only the OK button.
                    rootLayout.setOnClickListener(new AdLayoutClickListener(this));

                    // This slide-in is built here instead of through animateSlideIn, so
                    // animationListener is not attached for the lock screen guide.
                    com.c.a.a.d_2 adAnimatorSet = com.c.a.a.c_2.a(com.c.a.a.b_2.SlideInUp);
                    adAnimatorSet.c = 600L;
                    adAnimatorSet.e = new AccelerateDecelerateInterpolator();
                    adAnimatorSet.a(adLayoutStyle1);
                    // The show event is sent only when the guide was actually drawn.
                    LockScreenGuideTracker.getInstance(this).trackEvent("lockscreen_guide", "clean_finish", "show");
                }
                break;
        }
    }

    /**
     * Uses whatever ad source AdSourceManager currently holds. If it yields an ad, the matching ad
     * view becomes visible and state 1 binds it. With no source or no ad, isAdRequestEnd true
     * falls back to state 0, and false leaves the screen unchanged.
     */
    public final void loadNativeAd(boolean isAdRequestEnd) {
        adSource = AdSourceManager.getInstance(getApplicationContext()).nativeAdSource;
        if (adSource != null) {
            AdConfigItem adConfigItem = adSource.getConfigItem();
            if (adConfigItem != null && adConfigItem.adItems != null && adConfigItem.adItems.size() > 0) {
                // Title of the first ad item. A null config or an empty item list keeps the
                // previous adTitle, which is "" at first.
                adTitle = ((AdItemData) adConfigItem.adItems.get(0)).title;
            }

            nativeAd = adSource.getAd();
            if (nativeAd != null) {
                // Uses the same style order as updateViewState, so the view made visible here is
                // the one bound there. Only styles 1, 4 and 6 also show the ad flag image.
                if (adLayoutStyle1 != null) {
                    adFlagImage.setVisibility(View.VISIBLE);
                    adLayoutStyle1.setVisibility(View.VISIBLE);
                } else if (adLayoutStyle2 != null) {
                    adLayoutStyle2.setVisibility(View.VISIBLE);
                } else if (adLayoutStyle3 != null) {
                    adLayoutStyle3.setVisibility(View.VISIBLE);
                } else if (adLayoutStyle4 != null) {
                    adFlagImage.setVisibility(View.VISIBLE);
                    adLayoutStyle4.setVisibility(View.VISIBLE);
                } else if (adStyle5 != null) {
                    adStyle5.setVisibility(View.VISIBLE);
                } else if (adStyle6 != null) {
                    adFlagImage.setVisibility(View.VISIBLE);
                    adStyle6.setVisibility(View.VISIBLE);
                } else if (adStyle7 != null) {
                    adStyle7.setVisibility(View.VISIBLE);
                }

                updateViewState(1);
            } else if (isAdRequestEnd) {
                updateViewState(0);
            }
        } else {
            if (isAdRequestEnd) {
                updateViewState(0);
            }
        }
    }

    /**
     * Every ad style slide-in starts here, so each one runs over 600L with the
     * accelerate-decelerate interpolator and reports to animationListener.
     */
    private void animateSlideIn(View view) {
        com.c.a.a.d_2 adAnimatorSet = com.c.a.a.c_2.a(com.c.a.a.b_2.SlideInUp);
        adAnimatorSet.c = 600L;
        com.c.a.a.d_2 cardAnimatorSet = adAnimatorSet.a(animationListener);
        cardAnimatorSet.e = new AccelerateDecelerateInterpolator();
        cardAnimatorSet.a(view);
    }

    /**
     * A Facebook NativeAd is unregistered from the views it was bound to; Google ad objects are
     * left as they are. The literal page strings equal the constants and are compared ignoring
     * case. Cooler posts CoolerFinishEvent, boost and home post BoostFinishEvent, and clean and
     * notification clean post nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null && (nativeAd instanceof NativeAd)) {
            ((NativeAd) nativeAd).unregisterView();
        }
        if (pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
            de.a.a.c_2.a().c(new CoolerFinishEvent());
        } else if (pageFrom.equalsIgnoreCase("PAGE_BOOST") || pageFrom.equalsIgnoreCase(PAGE_HOME)) {
            de.a.a.c_2.a().c(new BoostFinishEvent());
        }
    }
}
