/*
 * Shows the result screen after a memory boost, a junk clean, CPU cooling or a notification clean,
 * using intent extras for the source page and the freed amount. onCreate picks a layout from the
 * style of the first ad config item, binds the views, then either loads an ad at once
 * (notification clean) or plays a rocket-and-stars entrance whose listener receives its callbacks.
 * showResult then switches among three modes: the in-page ad (type 1), a list of suggested
 * features built by buildFunctionEntries and drawn by EntryAdapter (type 0), or a lock-screen
 * promotion shown in the first ad style (type 2). The static helpers take the activity as an
 * argument and read or set its package-private fields; bindAd fills whichever ad view the layout
 * supplied from a Facebook native ad, an AdMob native ad or a TransferFlow ad. onDestroy releases
 * ad resources and posts an EventBus event chosen by the source page.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.event.CleanEvent;
import com.ralrobex.security.memory.booster.battery.event.ResetScoreEvent;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.ralrobex.security.memory.booster.battery.d.Analytics;
import com.ralrobex.security.memory.booster.battery.d.AppExitHelper;
import com.ralrobex.security.memory.booster.battery.d.BoostUtils;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.util.RocketInterpolator;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.config.AdConfig;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.fw.basemodules.ad.config.AdConfigManager;
import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.transferflows.TransferFlow;
import com.fw.basemodules.ad.transferflows.TransferFlowAd;
import com.fw.basemodules.ad.view.AdFullScreenStyle;
import com.fw.basemodules.ad.view.AdFullScreenStyle11;
import com.fw.basemodules.ad.view.AdFullScreenStyle2;
import com.fw.basemodules.ad.view.AdFullScreenStyle3;
import com.fw.basemodules.ad.view.AdFullScreenStyle4;
import com.fw.basemodules.ad.view.AdFullScreenStyle5;
import com.fw.basemodules.ad.view.AdFullScreenStyle6;
import com.fw.basemodules.ad.view.AdFullScreenStyle7;
import com.fw.basemodules.ad.view.NativeAdView;
import com.fw.basemodules.utils.PrefsTimes;
import com.fw.basemodules.view.RobotoTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.squareup.picasso.Picasso;
import android.support.v4.content.ContextCompat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Result screen for all cleaning pages; most of its state lives in package-private fields so the
 * helper listeners created with this activity can reach them.
 */
public class BoostFinishActivity extends BaseActivity {

    /**
     * Type code stored in FunctionEntry.type for the charge entry; the entry constants below are
     * only stored, never switched on in this class.
     */
    private static final int TYPE_BATTERY_FUNCTION_ENTRY = 0;

    private static final int TYPE_IGNORE_LIST_FUNCTION_ENTRY = 2;

    private static final int TYPE_FLOATING_FUNCTION_ENTRY = 3;

    private static final int TYPE_LARGE_FILE_FUNCTION_ENTRY = 4;


    private static final int TYPE_NOTIFICATION_CLEANER_FUNCTION_ENTRY = 8;


    /**
     * Duration in milliseconds shared by the rocket entrance set in onCreate and by every star
     * animator built in createSnowAnimator.
     */
    private static final int ANIM_DURATION_ROCKET = 1000;
    /**
     * Static, so it is shared by every instance; onDestroy of any instance releases it and sets it
     * back to null.
     */
    public static TransferFlow sharedTransferFlow;
    /**
     * Freed amount from the TOTAL_BOOSTED_MEMORY extra, 0 when absent; for the notification clean
     * page showResult treats it as a count, for the other pages as a size passed to
     * MemoryUtils.splitSize.
     */
    long totalBoostedMemory;
    /**
     * Source page key from the PAGE_FROM extra; some checks use equalsIgnoreCase while the switch
     * statements and equals calls match case exactly.
     */
    String pageFrom;
    /**
     * Tag passed with the Facebook native ad in bindAd; stays empty here.
     */
    String adTag = "";
    /**
     * Set from the IS_DIRECT_FINISH extra and by setDirectFinish.
     */
    boolean isDirectFinish = false;
    /**
     * At most one of the style fields below is assigned in onCreate, matching the inflated layout;
     * bindAd and showResult test them in the same order and use the first non-null one.
     */
    AdFullScreenStyle fullScreenStyle;
    AdFullScreenStyle2 fullScreenStyle2;
    AdFullScreenStyle3 fullScreenStyle3;
    AdFullScreenStyle4 fullScreenStyle4;
    AdFullScreenStyle5 fullScreenStyle5;
    AdFullScreenStyle6 fullScreenStyle6;
    AdFullScreenStyle7 fullScreenStyle7;
    /**
     * Layout style 9 reuses the AdFullScreenStyle2 view class, so it has its own field rather than
     * sharing fullScreenStyle2.
     */
    AdFullScreenStyle2 fullScreenStyle9;
    AdFullScreenStyle11 fullScreenStyle11;
    /**
     * bindAd prefers this Facebook ad over nativeContentAd and transferFlow when more than one is
     * set.
     */
    NativeAd nativeAd;
    com.google.android.gms.ads.formats.NativeAd nativeContentAd;
    /**
     * Ad config placement; onCreate ends up using 9 for every page, and onDestroy clears the ad
     * for this placement.
     */
    int adPlacement;
    ListView cleanCompleteList;
    View rocketTail;
    View cleanedSizeInfo;
    TextView cleanedSize;
    TextView cleanedInfoSummary;
    ImageView rocket;
    ImageView star1;
    ImageView star2;
    ImageView star3;
    View trsfAdLayout;
    ImageView trsfIcon;
    TextView trsfTitle;
    TextView trsfDesc;
    TextView trsfAction;
    TransferFlow transferFlow;
    private InterstitialAd interstitialAd;
    private Toolbar toolbar;
    private int layoutRes;
    private com.fw.basemodules.ad.loader.AdLoader adManager;
    private LinearLayout cleanCompleteLayout;
    /**
     * Pixel offset below the final position that the rocket and its tail start from in the
     * entrance animation.
     */
    private int rocketTranslation;
    /**
     * Pixel offset above the final position that each star starts from; createSnowAnimator negates
     * it.
     */
    private int starTranslation;
    /**
     * Full display height in pixels, used in showResult(0) to size the header above the entry
     * list.
     */
    private int screenHeight;
    private View boostCompleteLayout;
    private TextView cleanFilesSize;
    private TextView cleanCompleteTip;
    private LinearLayout headerContainer;
    private ImageView completeHeaderIcon;
    private ImageView adCloseButton;
    private ImageView adFlagImg;
    private LayoutInflater layoutInflater;
    EntryAdapter entryAdapter;
    /**
     * Entries built in showResult(0); its size decides how much height the header gets.
     */
    List functionEntries;
    /**
     * Set only when the ad config picks style 9.
     */
    private boolean useStyle9;
    boolean adShown = false;
    /**
     * Set to true by showResult, whatever result type is passed.
     */
    boolean handled = false;
    /**
     * The ad view chosen by bindAd; showResult(1) casts it to View to show or hide it and to run
     * the slide-in.
     */
    NativeAdView adView = null;
    /**
     * Attached to the slide-in animation of the ad view in showResult(1).
     */
    private com.nineoldandroids.animation.Animator.AnimatorListener slideInListener = new LayoutRefreshListener(this);

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread with a Looper; SlideInRunnable runs after the current message is done.
     */
    static void postTask(BoostFinishActivity activity) {
        new Handler().post(new SlideInRunnable(activity));
    }

    /**
     * Picks the summary text by page, then fades the size info in over 600 ms. Boost, home and any
     * unlisted page (notification clean included) keep R.string.released; PAGE_CLEAN gives
     * R.string.cleaned and PAGE_COOLER the cooler tip. Example: pageFrom "page_clean" matches
     * case-insensitively and yields R.string.cleaned.
     */
    static void animateCleanedInfo(BoostFinishActivity activity) {
        int summaryRes = R.string.released;
        if (!activity.pageFrom.equalsIgnoreCase("PAGE_BOOST") && !activity.pageFrom.equalsIgnoreCase("PAGE_HOME")) {
            if (activity.pageFrom.equalsIgnoreCase("PAGE_CLEAN")) {
                summaryRes = R.string.cleaned;
            } else if (activity.pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
                summaryRes = R.string.cpu_cooler_waiting_tips;
            }
        }
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        com.nineoldandroids.animation.ObjectAnimator fadeIn = com.nineoldandroids.animation.ObjectAnimator.ofFloat(activity.cleanedSizeInfo, "alpha", new float[]{0.0F, 1.0F});
        fadeIn.setDuration(600L);
        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        // The summary text and the counter are only used when something was freed; with 0 only the
        // fade-in plays and the summary view keeps its layout text until CleanedInfoListener runs.
        if (activity.totalBoostedMemory > 0L) {
            activity.cleanedInfoSummary.setText(summaryRes);
            // counts from 0 to 100 while the cleaned size is shown
            com.nineoldandroids.animation.ValueAnimator counter = new com.nineoldandroids.animation.ValueAnimator();
            counter.setObjectValues(new Object[]{Integer.valueOf(0), Integer.valueOf(100)});
            counter.setDuration(1500L);
            // CleanedSizeUpdateListener gets every counter step; since the counter lasts 1500 ms
            // and the fade 600 ms, the set ends after 1500 ms.
            counter.addUpdateListener(new CleanedSizeUpdateListener(activity));
            set.playTogether(fadeIn, counter);
        } else {
            set.playTogether(new com.nineoldandroids.animation.Animator[]{fadeIn});
        }
        // The listener receives summaryRes so it can use the same text chosen above when the set
        // ends.
        set.addListener(new CleanedInfoListener(activity, summaryRes));
        set.start();
    }

    /**
     * Starts infinitely repeating view animations; they keep running until showResult calls
     * clearAnimation on each star. star1 uses one animation resource, star2 and star3 share the
     * other.
     */
    static void startStarRotation(BoostFinishActivity activity) {
        activity.startRepeatAnimation(activity.star1, R.anim.snow_rotate_anim);
        activity.startRepeatAnimation(activity.star2, R.anim.snow_rotate_reverse_anim);
        activity.startRepeatAnimation(activity.star3, R.anim.snow_rotate_reverse_anim);
    }

    /**
     * Moves the rocket and its tail up 50 px together over 4 s at a constant rate, so the two stay
     * aligned. Both start from translationY 0, which is where the entrance animation in onCreate
     * leaves them.
     */
    static void floatRocket(BoostFinishActivity activity) {
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(activity.rocket, "translationY", new float[]{0.0F, -50.0F}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(activity.rocketTail, "translationY", new float[]{0.0F, -50.0F}));
        set.setDuration(4000L);
        set.setInterpolator(new LinearInterpolator());
        set.start();
    }

    /**
     * Returns true unconditionally, so callers can use the call where a boolean is expected.
     */
    static boolean setDirectFinish(BoostFinishActivity activity) {
        activity.isDirectFinish = true;
        return true;
    }

    /**
     * Same pattern as setDirectFinish: sets the flag and returns true unconditionally.
     */
    static boolean setAdShown(BoostFinishActivity activity) {
        activity.adShown = true;
        return true;
    }

    /**
     * First picks the view from the first non-null style field, then fills it from the first
     * available ad source in the order Facebook native ad, AdMob native ad, TransferFlow. The two
     * native branches need a style field to have been assigned in onCreate, because they call
     * adView directly.
     */
    static void bindAd(BoostFinishActivity activity) {
        if (activity.fullScreenStyle != null) {
            activity.adView = activity.fullScreenStyle;
        } else if (activity.fullScreenStyle2 != null) {
            activity.adView = activity.fullScreenStyle2;
        } else if (activity.fullScreenStyle3 != null) {
            activity.adView = activity.fullScreenStyle3;
        } else if (activity.fullScreenStyle4 != null) {
            activity.adView = activity.fullScreenStyle4;
        } else if (activity.fullScreenStyle5 != null) {
            activity.adView = activity.fullScreenStyle5;
        } else if (activity.fullScreenStyle6 != null) {
            activity.adView = activity.fullScreenStyle6;
        } else if (activity.fullScreenStyle7 != null) {
            activity.adView = activity.fullScreenStyle7;
        } else if (activity.fullScreenStyle9 != null) {
            activity.adView = activity.fullScreenStyle9;
        } else if (activity.fullScreenStyle11 != null) {
            activity.adView = activity.fullScreenStyle11;
        }
        new ArrayList<>();
        if (activity.nativeAd != null) {
            activity.adView.setNativeAd(activity.nativeAd, activity.adPlacement, activity.adTag);
        } else if (activity.nativeContentAd != null) {
            // AdMob native ads here are either app-install or content ads; anything that is not an
            // app-install ad is cast to the content type.
            if (activity.nativeContentAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
                activity.adView.setNativeAdAdMobForApp((com.google.android.gms.ads.formats.NativeAppInstallAd) activity.nativeContentAd);
            } else {
                activity.adView.setNativeAdAdMobForContent((com.google.android.gms.ads.formats.NativeContentAd) activity.nativeContentAd);
            }
        } else if (activity.transferFlow != null) {
            // The TransferFlow ad is not drawn in adView but in the separate trsf views, which
            // some layouts may not contain, hence the null check on trsfAdLayout.
            TransferFlow flow = activity.transferFlow;
            if (activity.trsfAdLayout != null && flow != null) {
                TransferFlowAd ad = flow.ad;
                if (ad != null) {
                    activity.trsfAdLayout.setVisibility(View.VISIBLE);
                    activity.trsfTitle.setText(ad.title);
                    activity.trsfDesc.setText(ad.description);
                    activity.trsfAction.setText(ad.actionText);
                    // Title, description, action text and icon are handed to registerView as the
                    // views that respond to clicks on the ad.
                    List clickableViews = new ArrayList<>();
                    clickableViews.add(activity.trsfTitle);
                    clickableViews.add(activity.trsfDesc);
                    clickableViews.add(activity.trsfAction);
                    clickableViews.add(activity.trsfIcon);
                    flow.registerView(ad, activity.trsfAdLayout, clickableViews, null);
                    // Ads whose package name matches one of the listed values get a bundled icon;
                    // every other ad's icon is loaded from iconUrl with Picasso.
                    if ("bible.bibleverse.biblia.bibleverses.scripture.holywrit.verse.devotion".equals(ad.packageName)) {
                        activity.trsfIcon.setImageResource(R.drawable.ic_traf_ad_bible);
                    } else if (!"com.daily.horoscope.astrology.zodiac".equals(ad.packageName)
                            && !"com.horoscope.astrology.zodiac".equals(ad.packageName)) {
                        Picasso.with(activity).load(ad.iconUrl).into(activity.trsfIcon, null);
                    } else {
                        activity.trsfIcon.setImageResource(R.drawable.ic_traf_ad_horoscope);
                    }
                    // Each view slides up by its own height. Example: a title 48 px tall animates
                    // translationY 48 to 0 over 500 ms; a view not yet laid out has height 0 and
                    // only its alpha changes from 0.8 to 1.
                    slideInView(activity.trsfIcon, activity.trsfIcon.getHeight());
                    slideInView(activity.trsfTitle, activity.trsfTitle.getHeight());
                    slideInView(activity.trsfDesc, activity.trsfDesc.getHeight());
                    slideInView(activity.trsfAction, activity.trsfAction.getHeight());
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations turns off the window transition when this screen opens.
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(0, 0);
        Intent intent = getIntent();
        if (intent != null) {
            totalBoostedMemory = intent.getLongExtra("TOTAL_BOOSTED_MEMORY", 0);
            pageFrom = intent.getStringExtra("PAGE_FROM");
            // An unlisted page leaves adPlacement at its default; the value set here is replaced
            // right after the intent block.
            switch (pageFrom) {
                case "PAGE_BOOST":
                    adPlacement = 10;
                    break;
                case "PAGE_HOME":
                    adPlacement = 1;
                    break;
                case "PAGE_COOLER":
                    adPlacement = 29;
                    break;
                case "PAGE_CLEAN":
                    adPlacement = 9;
                    break;
                case "PAGE_NOTIFICATION_CLEAN":
                    adPlacement = 17;
                    break;
            }

            isDirectFinish = getIntent().getBooleanExtra("IS_DIRECT_FINISH", false);
        }

        // all pages share one ad placement
        adPlacement = 9;

        // Default layout, kept when the user is ad-free or no usable ad config exists.
        layoutRes = R.layout.activity_boost_finish_new;
        if (!MemoryUtils.isAdFree(this)) {
            AdConfig adConfig = AdConfigManager.getConfig(this, adPlacement, null);
            // Only the style of the first config item counts. Example: style 4 selects
            // activity_boost_finish_new4; a style outside 1 to 11 keeps the default layout.
            if (adConfig != null && adConfig.items != null && adConfig.items.size() > 0) {
                AdConfigItem adItem = (AdConfigItem) adConfig.items.get(0);
                if (adItem != null) {
                    switch (adItem.style) {
                        case 1:
                            layoutRes = R.layout.activity_boost_finish_new;
                            break;
                        case 2:
                            layoutRes = R.layout.activity_boost_finish_new2;
                            break;
                        case 3:
                            layoutRes = R.layout.activity_boost_finish_new3;
                            break;
                        case 4:
                            layoutRes = R.layout.activity_boost_finish_new4;
                            break;
                        case 5:
                            layoutRes = R.layout.activity_boost_finish_new5;
                            break;
                        case 6:
                            layoutRes = R.layout.activity_boost_finish_new6;
                            break;
                        case 7:
                            layoutRes = R.layout.activity_boost_finish_new7;
                            break;
                        case 8:
                            layoutRes = R.layout.activity_boost_finish_new8;
                            break;
                        case 9:
                            layoutRes = R.layout.activity_boost_finish_new9;
                            useStyle9 = true;
                            break;
                        case 10:
                            layoutRes = R.layout.activity_boost_finish_new10;
                            break;
                        case 11:
                            layoutRes = R.layout.activity_boost_finish_new11;
                            break;
                    }
                }
            }
            // The cooler page always gets layout 11 when ads are enabled, overriding the
            // configured style.
            if ("PAGE_COOLER".equalsIgnoreCase(pageFrom)) {
                layoutRes = R.layout.activity_boost_finish_new11;
            }
        }
        setContentView(layoutRes);
        layoutInflater = LayoutInflater.from(this);
        cleanCompleteList = (ListView) findViewById(R.id.clean_complete_lv);
        headerContainer = (LinearLayout) findViewById(R.id.header_container);
        cleanCompleteLayout = (LinearLayout) findViewById(R.id.id_clean_complete_layout);
        cleanFilesSize = (TextView) findViewById(R.id.clean_files_size);
        cleanCompleteTip = (TextView) findViewById(R.id.clean_complete_tip);
        completeHeaderIcon = (ImageView) findViewById(R.id.complete_header_icon);
        adFlagImg = (ImageView) findViewById(R.id.ad_flag_img);
        cleanCompleteList = (ListView) findViewById(R.id.clean_complete_lv);
        // Binds the ad view whose type matches the chosen layout; layouts 8 and 10 have no branch
        // here, so all style fields stay null for them. Only layout 11 also wires a close button.
        if (layoutRes == R.layout.activity_boost_finish_new) {
            fullScreenStyle = (AdFullScreenStyle) findViewById(R.id.ad_layout);
        } else if (layoutRes == R.layout.activity_boost_finish_new2) {
            fullScreenStyle2 = (AdFullScreenStyle2) findViewById(R.id.ad_layout);
        } else if (layoutRes == R.layout.activity_boost_finish_new3) {
            fullScreenStyle3 = (AdFullScreenStyle3) findViewById(R.id.ad_layout);
        } else if (layoutRes == R.layout.activity_boost_finish_new4) {
            fullScreenStyle4 = (AdFullScreenStyle4) findViewById(R.id.ad_layout);
        } else if (layoutRes == R.layout.activity_boost_finish_new5) {
            fullScreenStyle5 = (AdFullScreenStyle5) findViewById(R.id.ad_layout);
        } else if (layoutRes == R.layout.activity_boost_finish_new6) {
            fullScreenStyle6 = (AdFullScreenStyle6) findViewById(R.id.ad_layout);
        } else if (layoutRes == R.layout.activity_boost_finish_new7) {
            fullScreenStyle7 = (AdFullScreenStyle7) findViewById(R.id.ad_layout);
        } else if (layoutRes == R.layout.activity_boost_finish_new9) {
            fullScreenStyle9 = (AdFullScreenStyle2) findViewById(R.id.ad_layout);
        } else if (layoutRes == R.layout.activity_boost_finish_new11) {
            fullScreenStyle11 = (AdFullScreenStyle11) findViewById(R.id.ad_layout);
            adCloseButton = (ImageView) findViewById(R.id.ad_close);
            adCloseButton.setOnClickListener(new AdCloseClickListener(this));
        }

        boostCompleteLayout = findViewById(R.id.boost_complete_layout);
        rocketTail = findViewById(R.id.rocket_tail);
        rocket = (ImageView) findViewById(R.id.rocket);
        star1 = (ImageView) findViewById(R.id.star1);
        star2 = (ImageView) findViewById(R.id.star2);
        star3 = (ImageView) findViewById(R.id.star3);
        cleanedSizeInfo = findViewById(R.id.cleaned_size_info);
        cleanedSize = (TextView) findViewById(R.id.cleaned_size);
        cleanedInfoSummary = (TextView) findViewById(R.id.cleaned_info_summary);

        // Offsets for the entrance animation, read once from dimension resources and converted to
        // whole pixels.
        rocketTranslation = getResources().getDimensionPixelSize(R.dimen.rocket_translation);
        starTranslation = getResources().getDimensionPixelSize(R.dimen.star_translation);

        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // These TransferFlow views are used by bindAd when a TransferFlow ad is the source.
        trsfAdLayout = findViewById(R.id.trsf_ad_layout);
        trsfIcon = (ImageView) findViewById(R.id.trsf_icon);
        trsfTitle = (TextView) findViewById(R.id.trsf_title);
        trsfDesc = (TextView) findViewById(R.id.trsf_desc);
        trsfAction = (TextView) findViewById(R.id.trsf_action);

        // Rocket and star images are set to defaults first, so the page switch below only has to
        // override what differs.
        rocket.setImageResource(R.drawable.ic_complete_rocket);
        star1.setImageResource(R.drawable.ic_complete_star);
        star2.setImageResource(R.drawable.ic_complete_star);
        star3.setImageResource(R.drawable.ic_complete_star);
        // Notification clean and unlisted pages keep the default images and leave the header icon
        // unchanged.
        switch (pageFrom) {
            case "PAGE_BOOST":
                completeHeaderIcon.setImageResource(R.drawable.ic_boost_complete);
                break;
            case "PAGE_HOME":
                completeHeaderIcon.setImageResource(R.drawable.ic_home_boost_complete);
                break;
            case "PAGE_COOLER": {
                // The cooler page swaps the rocket and stars for snowflakes, so the same
                // animations show falling snow.
                isDirectFinish = getIntent().getBooleanExtra("IS_DIRECT_FINISH", false);
                rocket.setImageResource(R.drawable.ic_complete_big_snowflake);
                star1.setImageResource(R.drawable.ic_complete_small_snowflake);
                star2.setImageResource(R.drawable.ic_complete_small_snowflake);
                star3.setImageResource(R.drawable.ic_complete_small_snowflake);
                completeHeaderIcon.setImageResource(R.drawable.ic_snowflake);
                break;
            }

            case "PAGE_CLEAN": {
                rocket.setImageResource(R.drawable.ic_complete_broom);
                completeHeaderIcon.setImageResource(R.drawable.ic_clean_complete);
                break;
            }
        }


        // The toolbar gets a back icon; onOptionsItemSelected finishes the activity when it is
        // tapped.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        if (pageFrom.equals("PAGE_COOLER")) {
            setTitle(getString(R.string.cpu_cooler));
        } else if (pageFrom.equals("PAGE_CLEAN")) {
            setTitle(getString(R.string.junk_clean));
        } else if (pageFrom.equals("PAGE_NOTIFICATION_CLEAN")) {
            setTitle(R.string.notification_cleaner);
        } else {
            setTitle(getString(R.string.phone_boost));
        }

        // The notification clean page skips the entrance animation and goes straight to loadAd,
        // which shows the entry list right away.
        if (pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN")) {
            loadAd(true);
        } else {

            // Entrance: rocket and tail rise from rocketTranslation px below to 0 while fading in,
            // and the three stars fall into place while spinning. The parts share one 1000 ms
            // duration and the rocket interpolator; RocketAnimListener receives the set's
            // callbacks.
            com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
            // The local animator shadows the field of the same name, hence this.rocketTranslation
            // for the pixel offset.
            final com.nineoldandroids.animation.ObjectAnimator rocketTranslation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rocket, "translationY", this
                    .rocketTranslation, 0);
            final com.nineoldandroids.animation.ObjectAnimator tailTranslation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rocketTail, "translationY", this
                    .rocketTranslation, 0);
            final com.nineoldandroids.animation.ObjectAnimator rocketFadeIn = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rocket, "alpha", 0, 1);
            final com.nineoldandroids.animation.ObjectAnimator tailFadeIn = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rocketTail, "alpha", 0, 1);

            // The first star spins clockwise and the other two counter-clockwise.
            final com.nineoldandroids.animation.AnimatorSet starAnim1 = createSnowAnimator(star1, true);
            final com.nineoldandroids.animation.AnimatorSet starAnim2 = createSnowAnimator(star2, false);
            final com.nineoldandroids.animation.AnimatorSet starAnim3 = createSnowAnimator(star3, false);

            set.addListener(new RocketAnimListener(this));
            set.playTogether(rocketTranslation, rocketFadeIn, tailTranslation, tailFadeIn, starAnim1, starAnim2, starAnim3);
            set.setDuration(ANIM_DURATION_ROCKET);
            set.setInterpolator(new RocketInterpolator());
            set.start();
        }

        // The freed amount is saved only for the clean, boost and home pages and only when it is
        // above 0; AppExitHelper is initialized before the save.
        if (totalBoostedMemory > 0 && (pageFrom.equalsIgnoreCase("PAGE_CLEAN") || pageFrom.equalsIgnoreCase("PAGE_BOOST")
                || pageFrom.equalsIgnoreCase("PAGE_HOME"))) {
            AppExitHelper.init(this);
            AppExitHelper.saveBoostedMemory(this, totalBoostedMemory);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true shows an options menu with no items.
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home; the event is still passed to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the suggestions list in display order: charge, notification cleaner, large files,
     * ignore list, junk clean, boost, each behind its own condition. Example: PAGE_BOOST with the
     * lock screen off gives charge, ignore list and junk clean (3 entries); PAGE_CLEAN with the
     * lock screen on and notification cleaning enabled gives large files and boost (2 entries).
     * Only the charge entry is passed true for highlighted.
     */
    final List buildFunctionEntries() {
        List results = new ArrayList();

        // The charge entry is offered only while the lock screen feature is off.
        if (!PrefsTimes.isLockscreenEnabled(this)) {
            results.add(new BoostFinishActivity.FunctionEntry(TYPE_BATTERY_FUNCTION_ENTRY,
                    R.drawable.ic_guide_charge, R.string.charge_function_entry_title,
                    R.string.charge_function_entry_summary, R.string.enable,
                    R.color.boost_finish_entry_battery_image_bg, true, new OpenSettingsClickListener(this)));
        }

        // Notification access needs API 18 or newer; the entry appears if access is missing or the
        // cleaner is turned off.
        if (pageFrom.equals("PAGE_CLEAN") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 检查通知访问权限是否开启
            if (!NotificationAccessChecker.hasNotificationAccess(this) || !NotificationAccessChecker.isCleanerEnabled(this)) {
                results.add(new BoostFinishActivity.FunctionEntry(TYPE_NOTIFICATION_CLEANER_FUNCTION_ENTRY,
                        R.drawable.ic_guide_notification_cleaner, R.string.notification_cleaner,
                        R.string.junk_notifications_lagging_device, R.string.clean_now_count_time,
                        R.color.boost_finish_entry_ignore_list_image_bg, false, new OpenNotificationCleanerClickListener(this)));
            }
        }
        if (pageFrom.equals("PAGE_CLEAN")) {
            results.add(new BoostFinishActivity.FunctionEntry(TYPE_LARGE_FILE_FUNCTION_ENTRY,
                    R.drawable.ic_guide_large_file, R.string.large_files, R.string.large_file_function_entry_summary,
                    R.string.clean, R.color.boost_finish_entry_ignore_list_image_bg, false, new OpenLargeFilesClickListener(this)));
        }
        if (pageFrom.equals("PAGE_BOOST") || pageFrom.equals("PAGE_HOME")) {
            results.add(new BoostFinishActivity.FunctionEntry(TYPE_IGNORE_LIST_FUNCTION_ENTRY, R.drawable.ic_guide_ignore_list,
                    R.string.ignore_list_function_entry_title, R.string.ignore_list_function_entry_summary, R.string.add,
                    R.color.boost_finish_entry_ignore_list_image_bg, false, new OpenAppsStatusClickListener(this)));
        }
        // Every page except junk clean offers the junk clean entry.
        if (!pageFrom.equals("PAGE_CLEAN"))
            results.add(new BoostFinishActivity.FunctionEntry(TYPE_BATTERY_FUNCTION_ENTRY, R.drawable.ic_guide_junk_clean,
                    R.string.clean_function_entry_title, R.string.clean_function_entry_summary, R.string.clean,
                    R.color.boost_finish_entry_clean_image_bg, false, new OpenCleanClickListener(this)));
        // Every page except boost and home offers the boost entry, so the notification clean and
        // cooler pages get both this and the junk clean entry.
        if (!pageFrom.equals("PAGE_BOOST") && !pageFrom.equals("PAGE_HOME"))
            results.add(new BoostFinishActivity.FunctionEntry(TYPE_FLOATING_FUNCTION_ENTRY, R.drawable.ic_guide_booster,
                    R.string.boost_function_entry_title, R.string.boost_function_entry_summary, R.string.boost,
                    R.color.boost_finish_entry_clean_image_bg, false, new OpenBoostClickListener(this)));
        return results;
    }

    private void startRepeatAnimation(View v, int animId) {

        // 防止v是null和 animId是 0 引起的崩溃
        if (v != null && animId > 0) {
            // 使用try/catch防止因动画导致的崩溃
            try {
                Animation a = AnimationUtils.loadAnimation(this, animId);
                // An infinite repeat count makes the animation run until clearAnimation is called
                // on the view, as showResult does.
                a.setRepeatCount(Animation.INFINITE);
                v.startAnimation(a);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one star's part of the entrance: a full turn (plus 360 degrees when first is true,
     * minus 360 otherwise) while dropping from starTranslation px above to 0. Example: with
     * starTranslation 40 the star moves from -40 to 0 over 1000 ms.
     */
    private com.nineoldandroids.animation.AnimatorSet createSnowAnimator(View snow, boolean first) {
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();

        final com.nineoldandroids.animation.ObjectAnimator rotation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(snow, "rotation", 0, first ? 360 : -360);
        final com.nineoldandroids.animation.ObjectAnimator translation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(snow, "translationY", -starTranslation, 0);


        set.playTogether(rotation, translation);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(ANIM_DURATION_ROCKET);

        return set;
    }

    final void showResult(final int resultType) {
        // Hides the boost animation area and stops every running view animation, including the
        // infinite star rotations, before any result is shown.
        boostCompleteLayout.setVisibility(View.GONE);
        rocket.clearAnimation();
        rocketTail.clearAnimation();
        star1.clearAnimation();
        star2.clearAnimation();
        star3.clearAnimation();
        cleanedSize.clearAnimation();

        handled = true;
        // 展示广告
        if (resultType == 1) {

            // When an interstitial is held it is shown and this activity finishes at once,
            // skipping the in-page ad.
            if (interstitialAd != null) {
                interstitialAd.show();
                finish();
            } else {
                // Only the first non-null style gets its colors and button drawables; style 11 is
                // instead made visible along with its close button.
                if (fullScreenStyle != null) {
                    adFlagImg.setVisibility(View.VISIBLE);
                    fullScreenStyle.contentLayout.setBackgroundResource(R.color.theme_color_primary);
                    fullScreenStyle.actionButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
                    fullScreenStyle.actionButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else if (fullScreenStyle2 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    fullScreenStyle2.contentLayout.setBackgroundResource(R.color.theme_color_primary);
                    fullScreenStyle2.actionButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
                } else if (fullScreenStyle3 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    fullScreenStyle3.contentLayout.setBackgroundResource(R.color.theme_color_primary);
                } else if (fullScreenStyle4 != null) {
                    adFlagImg.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundResource(R.color.transparent);
                    fullScreenStyle4.contentLayout.setBackgroundResource(R.color.theme_color_primary);
                    fullScreenStyle4.actionButton.setBackgroundResource(R.drawable.ad_button_bg_blue_round);
                } else if (fullScreenStyle5 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    fullScreenStyle5.contentLayout.setBackgroundResource(R.color.theme_color_primary);
                } else if (fullScreenStyle6 != null) {
                    adFlagImg.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundResource(R.color.transparent);
                    fullScreenStyle6.contentLayout.setBackgroundResource(R.color.full_screen_ad_bg_blue);
                } else if (fullScreenStyle7 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    fullScreenStyle7.contentLayout.setBackgroundResource(R.color.theme_color_primary);
                    setTitle("");
                } else if (fullScreenStyle9 != null) {
                    toolbar.setBackgroundResource(R.color.transparent);
                    fullScreenStyle9.contentLayout.setBackgroundResource(R.color.theme_color_primary);
                    fullScreenStyle9.actionButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
                } else if (fullScreenStyle11 != null) {
                    fullScreenStyle11.setVisibility(View.VISIBLE);
                    if (adCloseButton != null) {
                        adCloseButton.setVisibility(View.VISIBLE);
                    }
                }
                // A TransferFlow ad is drawn in the trsf views by bindAd, so the native ad view is
                // hidden in that case.
                if (transferFlow != null) {
                    ((View) adView).setVisibility(View.GONE);
                } else {
                    ((View) adView).setVisibility(View.VISIBLE);
                }
                // The ad view slides up over 600 ms, and slideInListener receives the animation
                // callbacks.
                View adLayout = (View) adView;
                YoYo.AnimationComposer composer = YoYo.with(Techniques.SlideInUp);
                composer.duration(600L);
                YoYo.AnimationComposer listenedComposer = composer.withListener(slideInListener);
                listenedComposer.interpolate(new AccelerateDecelerateInterpolator());
                listenedComposer.playOn(adLayout);
            }
        } else if (resultType == 0) {
            // Result type 0: builds the suggestions and shows the result header above them.
            functionEntries = this.buildFunctionEntries();
            cleanCompleteLayout.setVisibility(View.VISIBLE);
            if (totalBoostedMemory > 0) {
                String[] memoryInfo;
                // On the notification clean page the amount is a count: exactly 1 uses the
                // singular string, any other value the plural string formatted with the number.
                if (pageFrom.equals("PAGE_NOTIFICATION_CLEAN")) {
                    if (totalBoostedMemory == 1) {
                        MemoryUtils.setHighlightText(this, cleanFilesSize, 1.0f, "1", getString(R.string.bottom_sheet_list_title1), R.color.theme_color_accent);
                    } else {
                        MemoryUtils.setHighlightText(this, cleanFilesSize, 1.0f, totalBoostedMemory + "",
                                getString(R.string.bottom_sheet_list_title2, String.valueOf(totalBoostedMemory)), R.color.theme_color_accent);
                    }
                    cleanCompleteTip.setText(R.string.cleaned);
                } else {
                    // For the other pages splitSize gives the number in memoryInfo[0] and the unit
                    // in memoryInfo[1]; the number is highlighted inside the joined text.
                    memoryInfo = MemoryUtils.splitSize(totalBoostedMemory);
                    String title = memoryInfo[0] + " " + memoryInfo[1];
                    MemoryUtils.setHighlightText(this, cleanFilesSize, 1.0f, memoryInfo[0], title, R.color.theme_color_accent);
                    cleanCompleteTip.setText(R.string.released);
                }
            } else {
                // When nothing was freed the size view is hidden and the tip gets up to two lines
                // for a page-specific message.
                cleanFilesSize.setVisibility(View.GONE);
                cleanCompleteTip.setMaxLines(2);
                if (pageFrom.equals("PAGE_COOLER")) {
                    cleanCompleteTip.setText(R.string.cooling_completed);
                } else if (pageFrom.equals("PAGE_CLEAN")) {
                    cleanCompleteTip.setText(R.string.junk_files_cleaned);
                } else if (pageFrom.equals("PAGE_NOTIFICATION_CLEAN")) {
                    cleanCompleteTip.setText(R.string.all_cleaned);
                } else {
                    cleanCompleteTip.setText(R.string.process_clean_done_title2);
                }
            }

            // The header fills the screen minus the action bar, every entry row, an 8 dp margin
            // and the status bar. Example: 1920 - 168 - 3 x 216 - 24 - 72 = 1008 px; if the result
            // is below guide_file_translation_distance, that minimum is used instead.
            LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) cleanCompleteLayout.getLayoutParams();
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // status_bar_height is looked up in the platform's resources; when it is not found the
            // identifier is 0 and no status bar height is subtracted.
            int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
            int height = screenHeight - getResources().getDimensionPixelSize(R.dimen.actionbar_height)
                    - functionEntries.size() * getResources().getDimensionPixelSize(R.dimen.boost_finish_entry_item_height)
                    - getResources().getDimensionPixelSize(R.dimen.margin_8) - statusBarHeight;
            int defaultHeight = getResources().getDimensionPixelSize(R.dimen.guide_file_translation_distance);
            height = height >= defaultHeight ? height : defaultHeight;
            headerLayoutParams.height = height;
            headerLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            cleanCompleteLayout.setLayoutParams(headerLayoutParams);
            g.a.f_2.a(cleanCompleteList).a(headerContainer).b().a();

            // 展示加速详情
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.duration(1000L);
            composer.withListener(new ReloadAnimatorListener(this)).playOn(cleanCompleteLayout);
        } else if (resultType == 2) { // 充电锁屏
            if (fullScreenStyle != null) {
                fullScreenStyle.setMode(0);
                fullScreenStyle.setViews(R.color.theme_color_primary);
                fullScreenStyle.setVisibility(View.VISIBLE);
                adFlagImg.setVisibility(View.GONE);
                RelativeLayout rootLayout = (RelativeLayout) fullScreenStyle.findViewById(R.id.root_layout);
                ImageView image1 = (ImageView) fullScreenStyle.findViewById(R.id.image1);
                ImageView image2 = (ImageView) fullScreenStyle.findViewById(R.id.image2);
                ImageView adIcon = (ImageView) fullScreenStyle.findViewById(R.id.ad_icon);
                TextView title = (TextView) fullScreenStyle.findViewById(R.id.title);
                TextView summary = (TextView) fullScreenStyle.findViewById(R.id.summary);
                TextView okBtn = (RobotoTextView) fullScreenStyle.findViewById(R.id.ad_open);
                ShimmerFrameLayout okBtnLayout = (ShimmerFrameLayout) fullScreenStyle.findViewById(R.id.ad_open_layout);
                // The OK button gets a shimmer: default settings, then base alpha 0.8, dropoff 0.1
                // and a 45 degree tilt.
                okBtnLayout.useDefaults();
                okBtnLayout.setBaseAlpha(0.8f);
                okBtnLayout.setDropoff(0.1f);
                okBtnLayout.setTilt(45f);
                okBtnLayout.startShimmerAnimation();
                image1.setImageResource(R.drawable.ic_finish_page_ad_charge);
                image2.setImageResource(R.drawable.ic_finish_page_ad_charge);
                adIcon.setImageResource(R.drawable.ic_finish_page_ad_charge_circle);
                title.setText(R.string.smart_lock);
                summary.setText(R.string.finish_ad_page_charge_summary);
                okBtn.setText(R.string.ok);
                rootLayout.setBackgroundResource(R.color.theme_color_primary);
                okBtn.setBackgroundResource(R.drawable.guide_start_btn_bg);
                okBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
                // A tap anywhere on the root layout goes to EnableLockscreenClickListener, not
                // only on the OK button.
                rootLayout.setOnClickListener(new EnableLockscreenClickListener(this));
                YoYo.AnimationComposer composer = YoYo.with(Techniques.SlideInUp);
                composer.duration(600L);
                composer.interpolate(new AccelerateDecelerateInterpolator());
                composer.playOn(fullScreenStyle);
                // Logged each time the lock-screen promotion is shown.
                Analytics.getInstance(this).logEvent("lockscreen_guide", "clean_finish", "show");
            }
        }
    }

    /**
     * The cooler page loads with placement 29 and hands showResult to AdLoadCallback, so whether
     * the result appears is left to the callback. Every other page requests placement 1 with
     * FbWishlistAdListener and, when showResult is true, shows the entry list at once without
     * waiting for the ad.
     */
    public final void loadAd(final boolean showResult) {

        if ("PAGE_COOLER".equalsIgnoreCase(pageFrom)) {

            // Inside this branch pageFrom is the cooler page, so the loader gets placement 29.
            AdLoader loader = "PAGE_COOLER".equalsIgnoreCase(pageFrom) ? new AdLoader(this, 29) : new AdLoader(this, 9);
            loader.listener = new AdLoadCallback(this, showResult);
            loader.load();
            return;

        }

        // While the ad time limit is active, no ad is loaded; the result list is shown either way.
        boolean isAdLimitTime = BoostUtils.isAdLimitTime(this.getApplicationContext());
        if (!isAdLimitTime) {
            new AdLoader(this, 1).showWithExtras(null, null, new FbWishlistAdListener(this));
            if (showResult) {
                showResult(0);
            }
        } else if (showResult) {
            showResult(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Ad resources are released after the superclass has run its own teardown.
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
        if (adManager != null) {
            adManager.clearAd(adPlacement);
        }
        // The cooler page posts a CleanEvent and the boost and home pages a ResetScoreEvent to
        // subscribers on the default EventBus; the other pages post nothing.
        if (pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
            EventBus.getDefault().post(new CleanEvent());
        } else if (pageFrom.equalsIgnoreCase("PAGE_BOOST") || pageFrom.equalsIgnoreCase("PAGE_HOME")) {
            EventBus.getDefault().post(new ResetScoreEvent());
        }

        // Releasing and clearing the static flow here means a later instance starts without it.
        if (sharedTransferFlow != null) {
            sharedTransferFlow.release();
            sharedTransferFlow = null;
        }

    }

    /**
     * Uses the framework animators rather than nineoldandroids: over 500 ms the view moves from
     * translationDistance px below its spot to 0 while its alpha rises from 0.8 to 1.
     */
    static void slideInView(final View view, final int translationDistance) {
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(view, "translationY", new float[]{translationDistance, 0.0F});
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.8F, 1.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnim, alphaAnim);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * List adapter for the FunctionEntry rows; as an inner class it inflates rows with the
     * activity's layoutInflater.
     */
    final class EntryAdapter extends BaseAdapter {
        List items = new ArrayList();

        public EntryAdapter(final List results) {
            this.setItems(results);
        }

        /**
         * A null list is ignored and the current items stay; otherwise the contents are replaced
         * and the list view is told to redraw.
         */
        public final void setItems(final List entries) {
            if (entries != null) {
                if (items.size() > 0) {
                    items.clear();
                }
                items.addAll(entries);
                notifyDataSetChanged();
            }
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            // Returns null when the list is empty, and getView skips a null entry.
            return items != null && items.size() > 0 ? items.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every call, so no state carries over from a recycled
            // view.
            BoostFinishActivity.FunctionEntry entry = (BoostFinishActivity.FunctionEntry) this.getItem(position);
            if (entry != null) {
                convertView = layoutInflater.inflate(R.layout.boost_finish_entry_item_layout, parent, false);
                View blankView = convertView.findViewById(R.id.blank_view);
                View imageLayout = convertView.findViewById(R.id.image_layout);
                ImageView iconView = (ImageView) convertView.findViewById(R.id.default_func_entry_icon);
                TextView titleView = (TextView) convertView.findViewById(R.id.default_func_entry_title);
                TextView summaryView = (TextView) convertView.findViewById(R.id.default_func_entry_summery);
                TextView openButton = (TextView) convertView.findViewById(R.id.open_function_btn);
                imageLayout.setBackgroundColor(entry.iconBgColor);
                iconView.setImageResource(entry.iconRes);
                titleView.setText(entry.title);
                openButton.setText(entry.buttonText);
                // The blank view is shown only on the first row, as a spacer above the list.
                blankView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                summaryView.setText(entry.summary);
                // The whole row responds to taps with the entry's listener, not only the button.
                convertView.setOnClickListener(entry.onClickListener);
            }

            return convertView;
        }
    }

    /**
     * One suggested feature row; an inner class because its constructor reads strings and colors
     * from the activity's resources.
     */
    final class FunctionEntry {
        public int type;
        public int iconRes;
        public String title;
        public String summary;
        public String buttonText;
        public View.OnClickListener onClickListener;
        public boolean highlighted = false;
        public int iconBgColor;
        public HashSet tags = new HashSet();

        /**
         * Every text and the color are resolved once here, so the adapter only copies ready values
         * into the row views.
         */
        FunctionEntry(int type, int iconRes, int titleRes, int summaryRes, int buttonTextRes, int iconBgColorRes, Boolean highlighted, View.OnClickListener onClickListener) {
            this.type = type;
            this.iconRes = iconRes;
            title = BoostFinishActivity.this.getResources().getString(titleRes);
            summary = BoostFinishActivity.this.getResources().getString(summaryRes);
            buttonText = BoostFinishActivity.this.getResources().getString(buttonTextRes);
            this.onClickListener = onClickListener;
            // The color resource is turned into a color value here so getView can pass it straight
            // to setBackgroundColor.
            iconBgColor = BoostFinishActivity.this.getResources().getColor(iconBgColorRes);
            tags = null;
            this.highlighted = highlighted;
        }
    }
}
