/*
 * Shows the result screen after a clean, boost, cooler or notification-clean run, chosen by the
 * PAGE_FROM extra, and then leads the user to another feature or an ad. onCreate reads the extras
 * and picks the layout, title and images for the source. Every source except notification-clean
 * then plays an intro of rocket and stars, whose end loads the finish ad and, 1000 ms later, calls
 * showStep with 0, 1 or 2. showStep hides the intro and either builds the feature list (0), slides
 * in the cooler ad view (1) or fills the lock-screen guide (2). initAds starts two ad loads whose
 * callbacks share fbAd, fbAdLoading and whirlAdShown with EntryAdapter, which draws ad rows from
 * that state and feature rows from FinishEntry fields.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import android.widget.Toast;

import com.c.a.a_2;
import com.c.a.c_2;
import com.c.a.i;
import com.c.a.m;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.commom.c.AdGuard;
import com.ralrobex.security.memory.booster.battery.commom.c.AdLoadTask;
import com.ralrobex.security.memory.booster.battery.commom.c.AdStatistics;
import com.ralrobex.security.memory.booster.battery.commom.c.EaseInterpolator;
import com.ralrobex.security.memory.booster.battery.commom.c.GuideStatistics;
import com.ralrobex.security.memory.booster.battery.commom.c.MemoryBoostHelper;
import com.ralrobex.security.memory.booster.battery.commom.c.StorageUtils;
import com.ralrobex.security.memory.booster.battery.model.a.BoostEvent;
import com.ralrobex.security.memory.booster.battery.model.a.CoolerEvent;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccess;
import com.d.a.w;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.b.AdError;
import com.fw.basemodules.ad.e.Ad;
import com.fw.basemodules.ad.e.AdListener;
import com.fw.basemodules.ad.e.AdManager;
import com.fw.basemodules.ad.e.NativeAdData;
import com.fw.basemodules.ad.g.AdLoader;
import com.fw.basemodules.ad.g.a.AdResult;
import com.fw.basemodules.ad.g.a.AdResultFb;
import com.fw.basemodules.ad.g.b.AdPolicy;
import com.fw.basemodules.ad.g.c.AdLoaderListener;
import com.fw.basemodules.ad.g.d.AdLoadedData;
import com.fw.basemodules.ad.k.AdModuleManager;
import com.fw.basemodules.ad.k.a.AdModule;
import com.fw.basemodules.ad.k.a.a.NotificationGuideModule;
import com.fw.basemodules.ad.l.InterstitialAd;
import com.fw.basemodules.ad.traffic.LexusAFSS;
import com.fw.basemodules.ad.traffic.LexusAFSS11;
import com.fw.basemodules.c.StatEvent;
import com.fw.basemodules.utils.ChargeLockPrefs;
import com.fw.basemodules.view.RobotoTextView;
import com.fw.basemodules.view.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HorseBtF extends BaseActivity {

    /**
     * Amount from TOTAL_BOOSTED_MEMORY, 0 when the extra is absent. For the notification-clean
     * source showStep treats it as a count of notifications, where 1 picks the singular title;
     * every other source passes it to StorageUtils.formatSize as a size. A value of zero or less
     * hides the size text both in the intro and in the header.
     */
    long totalBoostedMemory;
    /**
     * Source key from PAGE_FROM, compared against PAGE_CLEAN, PAGE_NOTIFICATION_CLEAN, PAGE_HOME,
     * PAGE_BOOST and PAGE_COOLER. The switch statements and equals calls dereference it directly,
     * so the code expects a non-null value.
     */
    String pageFrom;
    /*加速成功的页面*/
    private View boostCompleteLayout;
    View rocketTail;
    ImageView rocket;
    ImageView star1, star2, star3;
    View cleanedSizeInfo;
    TextView cleanedSize;
    TextView cleanedInfoSummary;
    /**
     * Pixel offsets read from dimension resources. The rocket and its tail start the intro offset
     * by rocketTranslation, and each star starts offset by minus starTranslation; both end at 0.
     */
    private int rocketTranslation, starTranslation;
    /**
     * Starting budget for showStep 0, which subtracts the toolbar, one item height per row, a
     * margin and the status bar to size completeLayout.
     */
    private int screenHeight; // px
    /**
     * Either activity_boost_finish_new or, for the cooler source with ads on,
     * activity_boost_finish_new11. Later code compares against the second to decide whether the
     * small-ad views or the lock guide view exist.
     */
    private int layoutRes;

    private View trsfAdLayout;
    private ImageView trsfIcon;
    private TextView trsfTitle;
    private TextView trsfDesc;
    private TextView trsfAction;

    private Toolbar toolbar;

    /**
     * 功能推荐页布局
     */
    private LinearLayout completeLayout;
    /**
     * 介绍顶部
     */
    private LinearLayout headerContainer;
    /**
     * 介绍区域转场动画后的headerIcon
     */
    private ImageView completeHeaderIcon;
    /**
     * 介绍区域转场动画后的headerTitle
     */
    private TextView cleanFilesSize;
    private TextView cleanCompleteTip;
    ListView listView;
    EntryAdapter entryAdapter;
    private LayoutInflater inflater;

    /**
     * Fb广告
     */
    private NativeAd nativeAd;
    /**
     * Latest native ad delivered to adListener for slot 36. getView binds it only into a type 9
     * row at position 0.
     */
    private NativeAd fbAd;
    /**
     * Fb广告管理与Whirl广告加载
     */
    private AdManager adManager;
    /**
     * Slot 37 loader. initAds destroys any earlier one before making a new one, type 10 rows call
     * show on it, and onDestroy destroys it.
     */
    private AdLoader adLoader;
    /**
     * Slot passed to adManager.clearAd in onDestroy. The switch in onCreate picks a slot per
     * source, but the assignment right after it sets 9 for every source.
     */
    private int adPosition;
    /**
     * 实际使用的Ad的Container
     */
    com.fw.basemodules.ad.traffic.TrafficAdView adView = null;
    /**
     * 广告Icon
     */
    private ImageView adFlagImg;
    private String defaultText = "";
    /**
     * 插屏广告
     */
    public static InterstitialAd interstitialAd;
    /**
     * Rows built by buildEntries in showStep 0. Their count sets how much height completeLayout
     * gives up to the list.
     */
    List<FinishEntry> entries;
    /**
     * From IS_DIRECT_FINISH. For the cooler source true shows the cooling-completed text without a
     * number, false shows the waiting tip with a highlighted 60s.
     */
    boolean isDirectFinish = false;
    /**
     * 结果页引导启用"锁屏"的页面
     */
    private LexusAFSS lockGuideView;
    /**
     * 结果页面小图Ad模式
     */
    LexusAFSS11 adLayoutView;
    /**
     * 贴片广告关闭按钮
     */
    ImageView adCloseButton;
    /**
     * cooler页面的广告加载任务
     */
    AdLoadTask coolerTask;
    /**
     * 结果页内容是否已展示
     */
    boolean resultShown = false;
    /**
     * Set from the show result of the cooler ad. The delayed chooser picks step 1 over step 0 when
     * this is true, but only after the lock guide and the notification guide have both been ruled
     * out.
     */
    boolean coolerAdShown = false;
    private View placeholderView = null;

    /**
     * Passed to the slide-in of step 1. Its b method asks adView for a new layout pass; the other
     * two methods do nothing. adView is only assigned in the cooler branch of loadFinishAd, so
     * outside it this listener would cast a null.
     */
    private a_2.a_3 animationListener = new a_2.a_3() {

        @Override
        public void a(a_2 animation) {

        }

        @Override
        public void b(a_2 animation) {
            ((View) adView).requestLayout();

        }

        @Override
        public void a() {

        }
    };
    /**
     * 封装FinishItem
     */
    final class FinishEntry {
        /**
         * Picks the drawing path in EntryAdapter. 9 and 10 are ad rows made with the empty
         * constructor, which carry no text. Every other value is a feature row drawn from the
         * icon, texts, colour and listener set by the full constructor.
         */
        public int type;
        public int iconRes;
        public String title;
        public String summary;
        public String actionText;
        public View.OnClickListener clickListener;
        public int bgColor;
        public boolean closable = false;
        public HashSet<String> tags = new HashSet<>();


        /**
         * Resolves the title, summary and action string ids and the colour id right away through
         * the activity's resources, so each row holds final text and a colour int. tags becomes
         * null here, while the empty constructor keeps a new empty set. closable is a Boolean that
         * is unboxed on assignment, so callers must not pass null.
         */
        FinishEntry(int type, int iconRes, int title, int summary, int actionText, int bgColor, Boolean closable, View.OnClickListener clickListener) {
            this.type = type;
            this.iconRes = iconRes;
            this.title = getResources().getString(title);
            this.summary = getResources().getString(summary);
            this.actionText = getResources().getString(actionText);
            this.clickListener = clickListener;
            this.bgColor = getResources().getColor(bgColor);
            this.tags = null;
            this.closable = closable;
        }

        FinishEntry() {

        }
    }

    /**
     * Whirl广告是否已展示
     */
    boolean whirlAdShown = false;
    /**
     * Listener for slot 36. A load and a refresh both store the new native ad in fbAd, clear
     * fbAdLoading and redraw the list, so row 0 binds the new ad. Before the adapter exists the ad
     * only waits in fbAd until the first getView reads it.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onError(AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The cast assumes slot 36 always delivers NativeAdData; any other Ad type would throw
            // ClassCastException here.
            fbAd = ((NativeAdData) ad).getNativeAd();

            if (entryAdapter != null) {

                // Clearing the flag reopens row 0 for binding. getView sets it back to true as
                // soon as it has bound an ad there, so each delivered ad is bound once.
                fbAdLoading = false;
                entryAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAdRefreshed(Ad ad) {
            fbAd = ((NativeAdData) ad).getNativeAd();

            if (entryAdapter != null) {

                fbAdLoading = false;
                entryAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Fb广告是否已绑定到列表
     */
    private boolean fbAdLoading = false;

    //////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero for both animation resources turns off the window transition, so the intro starts
        // from a still screen.
        overridePendingTransition(0, 0);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which counts as no amount anywhere below.
            totalBoostedMemory = intent.getLongExtra("TOTAL_BOOSTED_MEMORY", 0);
            pageFrom = intent.getStringExtra("PAGE_FROM");

            // An unrecognised source matches no case and leaves adPosition unchanged.
            switch (pageFrom) {
                case "PAGE_CLEAN":
                    adPosition = 9;
                    break;
                case "PAGE_NOTIFICATION_CLEAN":
                    adPosition = 17;
                    break;
                case "PAGE_HOME":
                    adPosition = 1;
                    break;
                case "PAGE_BOOST":
                    adPosition = 10;
                    break;
                case "PAGE_COOLER":
                    adPosition = 29;
                    break;
            }
            // The cooler case of the next switch reads this same extra again, with the same
            // result.
            isDirectFinish = getIntent().getBooleanExtra("IS_DIRECT_FINISH", false);
        }
        // 所有结果页统一使用同一广告位
        adPosition = 9;

       /* 判断cooler使用的layout */
        layoutRes = R.layout.activity_boost_finish_new;
        // The cooler source with ads enabled uses a layout whose ad_layout is the small ad, with
        // ad_close.
        if (!StorageUtils.isAdFree(this) && "PAGE_COOLER".equalsIgnoreCase(pageFrom)) {
            layoutRes = R.layout.activity_boost_finish_new11;
        }

        // Both layouts are expected to contain every id found below, apart from ad_layout and
        // ad_close, whose types differ between them.
        setContentView(layoutRes);
        inflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(R.id.clean_complete_lv);
        headerContainer = (LinearLayout) findViewById(R.id.header_container);
        completeLayout = (LinearLayout) findViewById(R.id.id_clean_complete_layout);
        cleanFilesSize = (TextView) findViewById(R.id.clean_files_size);
        cleanCompleteTip = (TextView) findViewById(R.id.clean_complete_tip);
        completeHeaderIcon = (ImageView) findViewById(R.id.complete_header_icon);
        adFlagImg = (ImageView) findViewById(R.id.ad_flag_img);
        listView = (ListView) findViewById(R.id.clean_complete_lv);
        //贴片广告相关初始化
        if (layoutRes == R.layout.activity_boost_finish_new11) {
            adLayoutView = (LexusAFSS11) findViewById(R.id.ad_layout);
            adCloseButton = (ImageView) findViewById(R.id.ad_close);
            // Closing the small ad ends the whole result page, not just the ad.
            adCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            // The default layout's ad view doubles as the lock-screen guide of step 2.
            lockGuideView = (LexusAFSS) findViewById(R.id.ad_layout);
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
        rocketTranslation = getResources().getDimensionPixelSize(R.dimen.rocket_translation);
        starTranslation = getResources().getDimensionPixelSize(R.dimen.star_translation);
        // Full display height in pixels, including the status bar area that showStep later
        // subtracts.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        //新ad
        trsfAdLayout = findViewById(R.id.trsf_ad_layout);
        trsfIcon = (ImageView) findViewById(R.id.trsf_icon);
        trsfTitle = (TextView) findViewById(R.id.trsf_title);
        trsfDesc = (TextView) findViewById(R.id.trsf_desc);
        trsfAction = (TextView) findViewById(R.id.trsf_action);

        // Defaults for boost, home and notification sources. The switch below swaps in a broom for
        // clean and snowflakes for cooler.
        rocket.setImageResource(R.drawable.ic_complete_rocket);
        star1.setImageResource(R.drawable.ic_complete_star);
        star2.setImageResource(R.drawable.ic_complete_star);
        star3.setImageResource(R.drawable.ic_complete_star);

        // Only the intro images and the header icon depend on the source. PAGE_NOTIFICATION_CLEAN
        // changes neither, and an unknown source keeps the rocket, stars and the layout's own
        // header icon.
        switch (pageFrom) {
            case "PAGE_CLEAN":
                rocket.setImageResource(R.drawable.ic_complete_broom);
                completeHeaderIcon.setImageResource(R.drawable.ic_clean_complete);
                break;
            case "PAGE_NOTIFICATION_CLEAN":
                break;
            case "PAGE_BOOST":
                completeHeaderIcon.setImageResource(R.drawable.ic_boost_complete);
                break;
            case "PAGE_HOME":
                completeHeaderIcon.setImageResource(R.drawable.ic_home_boost_complete);
                break;
            case "PAGE_COOLER":
                isDirectFinish = getIntent().getBooleanExtra("IS_DIRECT_FINISH", false);
                rocket.setImageResource(R.drawable.ic_complete_big_snowflake);
                star1.setImageResource(R.drawable.ic_complete_small_snowflake);
                star2.setImageResource(R.drawable.ic_complete_small_snowflake);
                star3.setImageResource(R.drawable.ic_complete_small_snowflake);
                completeHeaderIcon.setImageResource(R.drawable.ic_snowflake);
                break;
        }

        /*初始化toolbar*/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar acts as the action bar, so taps on its navigation icon reach
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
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

        // The notification-clean source skips the intro. loadFinishAd(true) then always ends in
        // showStep(0), whether or not AdGuard blocks the ad, because the cooler branch does not
        // apply to this source.
        if (pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN")) {
            loadFinishAd(true);
        } else {
            // Set for the first phase. Seven parts go into it: the rocket and the tail each get
            // translationY values from rocketTranslation to 0 and alpha values from 0 to 1, and
            // every star gets the set from buildStarAnimatorSet.
            final c_2 animatorSet = new c_2();

            i rocketTranslateAnimator = i.a(rocket, "translationY", new float[]{rocketTranslation, 0});
            i rocketTailTranslateAnimator = i.a(rocketTail, "translationY", new float[]{rocketTranslation, 0});
            i rocketAlphaAnimator = i.a(rocket, "alpha", new float[]{0, 1});
            i rocketTailAlphaAnimator = i.a(rocketTail, "alpha", new float[]{0, 1});
            c_2 star1Animator = buildStarAnimatorSet(star1, true);
            c_2 star2Animator = buildStarAnimatorSet(star2, false);
            c_2 star3Animator = buildStarAnimatorSet(star3, false);

            // a makes the intro views visible. The tail is shown only for the home and boost
            // sources, so clean and cooler show their icon without it.
            animatorSet.a(new a_2.a_3() {
                @Override
                public void a(a_2 animation) {
                    rocket.setVisibility(View.VISIBLE);
                    star1.setVisibility(View.VISIBLE);
                    star2.setVisibility(View.VISIBLE);
                    star3.setVisibility(View.VISIBLE);
                    if (pageFrom.equalsIgnoreCase("PAGE_HOME") || pageFrom.equalsIgnoreCase("PAGE_BOOST")) {
                        rocketTail.setVisibility(View.VISIBLE);
                    }
                }

                // b builds and starts the second phase: the size line with its text, the looping
                // star spins and the slow rise of the rocket.
                @Override
                public void b(a_2 animation) {
                    // Picks the summary text: released for boost and home and for any other
                    // source, cleaned for clean, and the waiting tip for cooler.
                    int textRes = R.string.released;
                    if (pageFrom.equalsIgnoreCase("PAGE_BOOST")
                            || pageFrom.equalsIgnoreCase("PAGE_HOME")) {
                        //nothing;
                    } else if (pageFrom.equalsIgnoreCase("PAGE_CLEAN")) {
                        textRes = R.string.cleaned;
                    } else if (pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
                        textRes = R.string.cpu_cooler_waiting_tips;
                    }
                    final int finalTextRes = textRes;
                    c_2 cleanedAnimatorSet = new c_2();
                    i cleanedAlphaAnimator = i.a(cleanedSizeInfo, "alpha", new float[]{0, 1});
                    cleanedAlphaAnimator.b(600);
                    cleanedAlphaAnimator.a(new AccelerateDecelerateInterpolator());
                    // A positive amount adds a counter with values 0 to 100 to the fade. Without
                    // an amount only the fade runs, and the listener below sets a fixed text
                    // instead.
                    if (totalBoostedMemory > 0) {
                        cleanedInfoSummary.setText(textRes);
                        m scaleAnimator = new m();
                        scaleAnimator.a(new Object[]{0, 100});
                        scaleAnimator.c(1500);
                        scaleAnimator.a(new m.b_2() {
                            @Override
                            public void a(m animation1) {
                                // Each update shows that percentage of the total. The multiply
                                // comes before the divide so precision is kept: with a total of
                                // 150 and a value of 50 this gives 7500 / 100 = 75, while dividing
                                // first would give 1 * 50 = 50.
                                int trans = ((Integer) animation1.h()).intValue();
                                String[] arr = StorageUtils.formatSize((totalBoostedMemory * trans) / 100);
                                // arr[0] is the number and arr[1] the unit. They are joined
                                // without a space here, while the header in showStep 0 puts a
                                // space between them.
                                StorageUtils.setHighlightText(HorseBtF.this, cleanedSize, 1, arr[0],
                                        arr[0] + arr[1], R.color.theme_color_accent);
                            }
                        });
                        cleanedAnimatorSet.a(cleanedAlphaAnimator, scaleAnimator);
                    } else {
                        cleanedAnimatorSet.a(cleanedAlphaAnimator);
                    }
                    cleanedAnimatorSet.a(new a_2.a_3() {
                        @Override
                        public void a(a_2 animation) {
                            // a sets the final wording. A positive amount writes the whole
                            // formatted size, so the text does not depend on the counter's last
                            // value.
                            cleanedSizeInfo.setVisibility(View.VISIBLE);
                            if (totalBoostedMemory > 0) {
                                String[] arr = StorageUtils.formatSize(totalBoostedMemory);
                                StorageUtils.setHighlightText(HorseBtF.this, cleanedSize, 1, arr[0],
                                        arr[0] + arr[1], R.color.theme_color_accent);
                            } else if (pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
                                // Cooler: a direct finish hides the number and shows cooling
                                // completed. Otherwise the fixed 60 is highlighted inside 60s next
                                // to the waiting tip chosen above.
                                if (isDirectFinish) {
                                    cleanedSize.setVisibility(View.GONE);
                                    cleanedInfoSummary.setText(R.string.cooling_completed);
                                } else {
                                    cleanedSize.setVisibility(View.VISIBLE);
                                    cleanedInfoSummary.setText(finalTextRes);
                                    StorageUtils.setHighlightText(HorseBtF.this, cleanedSize, 1, "60",
                                            "60s", R.color.theme_color_accent);
                                }
                            } else if (pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN")) {
                                // The flag is forced true just before the check, so this branch
                                // always hides the size and shows all_cleaned.
                                isDirectFinish = true;
                                if (isDirectFinish) {
                                    cleanedSize.setVisibility(View.GONE);
                                    cleanedInfoSummary.setText(R.string.all_cleaned);
                                }
                            } else {
                                // Reached by clean, boost and home when there is no amount, and by
                                // any unknown source. Clean gets junk_files_cleaned; all the
                                // others get process_clean_done_title2.
                                int textRes = pageFrom.equalsIgnoreCase("PAGE_CLEAN") ?
                                        R.string.junk_files_cleaned : R.string.process_clean_done_title2;
                                cleanedSize.setVisibility(View.GONE);
                                cleanedInfoSummary.setText(textRes);
                            }
                        }

                        @Override
                        public void b(a_2 animation) {

                            //动画结束后先加载广告
                            loadFinishAd(false);

                            // After 1000 ms the next view is picked in priority order: the lock
                            // guide (step 2), the notification guide activity, the cooler ad (step
                            // 1), and finally the entry list (step 0).
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A page the user has left in the meantime picks nothing.
                                    if (isFinishing()) {
                                        return;
                                    }

                                    boolean isSpecial = false;

                                    // The lock guide is a candidate only while charge lock is off
                                    // and the module registered under AdModule.class reports it
                                    // can show. markShown runs before the AdPolicy check, so a
                                    // restricted context still counts as a showing but falls
                                    // through to the other choices.
                                    if (!ChargeLockPrefs.isEnabled(HorseBtF.this)) {
                                        AdModuleManager adManager = AdModuleManager.getInstance(HorseBtF.this);
                                        AdModule adModule = adManager.getModule(AdModule.class);

                                        if (adModule != null) {
                                            if (adManager.canShow(adModule, null)) {
                                                adModule.markShown();

                                                isSpecial = true;
                                            }
                                        }
                                    }

                                    if (isSpecial && !AdPolicy.isRestricted(HorseBtF.this
                                            .getApplicationContext())) {
                                        showStep(2);
                                    } else if (StorageUtils.shouldShowNotificationGuide(HorseBtF.this)) {
                                        // Opens the notification guide with page_from
                                        // finish_page_whole, marks that module shown and finishes
                                        // this page, so the result screen does not stay behind the
                                        // guide.
                                        Intent guideIntent = new Intent(HorseBtF.this, TigerGd.class);
                                        guideIntent.putExtra("page_from", "finish_page_whole");
                                        startActivity(guideIntent);
                                        AdModuleManager.getInstance(HorseBtF.this)
                                                .getModule(NotificationGuideModule.class).markShown();
                                        finish();
                                    } else if (HorseBtF.this.coolerAdShown) {
                                        // coolerAdShown is read 1000 ms after loadFinishAd
                                        // started. A cooler ad that reports success later than
                                        // that still becomes visible, but the page has already
                                        // chosen step 0.
                                        showStep(1);
                                    } else {
                                        showStep(0);
                                    }

                                }
                            }, 1000);
                        }

                        @Override
                        public void a() {

                        }
                    });
                    cleanedAnimatorSet.a();

                    // Loads looping spins from anim resources, one direction for star1 and the
                    // reverse for the other two. They keep running until showStep clears them.
                    playLoopAnimation(star1, R.anim.snow_rotate_anim);
                    playLoopAnimation(star2, R.anim.snow_rotate_reverse_anim);
                    playLoopAnimation(star3, R.anim.snow_rotate_reverse_anim);

                    // 火箭及尾焰缓慢上浮
                    c_2 floatAnimatorSet = new c_2();
                    // The rocket and the tail take the same values from 0 to -50 over 4000 ms with
                    // a linear interpolator, so they stay aligned while drifting.
                    floatAnimatorSet.a(i.a(rocket, "translationY", new float[]{0, -50}),
                            i.a(rocketTail, "translationY", new float[]{0, -50}));
                    floatAnimatorSet.b(4000L);
                    floatAnimatorSet.a(new LinearInterpolator());
                    floatAnimatorSet.a();
                }

                @Override
                public void a() {

                }
            });
            animatorSet.a(rocketTranslateAnimator, rocketAlphaAnimator,
                    rocketTailTranslateAnimator, rocketTailAlphaAnimator,
                    star1Animator, star2Animator, star3Animator);
            // 1000 ms applies to the set as a whole; buildStarAnimatorSet already gives each star
            // set the same value.
            animatorSet.b(1000L);
            animatorSet.a(new EaseInterpolator());
            animatorSet.a();

        }

        // Only clean, boost and home with a positive amount are recorded in MemoryBoostHelper,
        // both as a run and as an amount. Cooler and notification runs are never recorded.
        if (totalBoostedMemory > 0 && (pageFrom.equalsIgnoreCase("PAGE_CLEAN")
                || pageFrom.equalsIgnoreCase("PAGE_BOOST")
                || pageFrom.equalsIgnoreCase("PAGE_HOME"))) {
            MemoryBoostHelper.recordBoost(HorseBtF.this);
            MemoryBoostHelper.recordBoostedMemory(HorseBtF.this, totalBoostedMemory);
        }

        // Ad loading starts here, before the list exists. The ad callbacks therefore check for a
        // null entryAdapter and only keep the result until the list is built.
        initAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar gets no menu items; only the navigation icon does anything on this page.
        menu.clear();
        return true;
    }

    /**
     * 设置actionbar中向上按钮的回调，点击后Finish本页面
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this page. The super call still runs afterwards, and the result of
        // that call is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds fresh rows in display order from the current state: charge lock, Facebook ad row,
     * notification cleaner, large files, ignore list, junk clean, boost, and finally the slot-37
     * ad row. For example, PAGE_BOOST with charge lock already on gives the types 9, 2, 0, 10.
     * Each call makes new objects, so it can be called again safely.
     */
    final List<FinishEntry> buildEntries() {
        List<FinishEntry> resultEntries = new ArrayList<FinishEntry>();

        // 1: determine the content of each entry.
        // 1.1 enable charge
        if (!ChargeLockPrefs.isEnabled(this)) {
            FinishEntry item = new FinishEntry(0, R.drawable.ic_guide_charge,
                    R.string.charge_function_entry_title, R.string.charge_function_entry_summary,
                    R.string.enable, R.color.boost_finish_entry_battery_image_bg, true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The switch is turned on at once, before SheepSet opens. This page
                            // then finishes, and the row cannot be used again.
                            ChargeLockPrefs.setEnabled(
                                    HorseBtF.this.getApplicationContext(), true);
                            Intent intent = new Intent(HorseBtF.this, SheepSet.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            resultEntries.add(item);
        }

        // 1.2 Fb ad
        if (nativeAd == null) {
            FinishEntry item2 = new FinishEntry();
            item2.type = 9;
            resultEntries.add(item2);
        }

        // 1.3 notification cleaner
        if (pageFrom.equals("PAGE_CLEAN") && Build.VERSION.SDK_INT >= 18) {
            if (!NotificationAccess.isCleanerEnabled(this)
                    || !NotificationAccess.isListenerGranted(this)) {
                FinishEntry item = new FinishEntry(8,
                        R.drawable.ic_guide_notification_cleaner,
                        R.string.notification_cleaner,
                        R.string.junk_notifications_lagging_device,
                        R.string.clean_now_count_time,
                        R.color.boost_finish_entry_ignore_list_image_bg,
                        false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the same guide activity as the delayed chooser, but with
                                // page_from finish_guide_item so the two entry points can be told
                                // apart.
                                Intent intent = new Intent(HorseBtF.this, TigerGd.class);

                                intent.putExtra("page_from", "finish_guide_item");
                                startActivity(intent);
                                finish();
                            }
                        });
                resultEntries.add(item);
            }
        }

        // 1.4 large file
        if (pageFrom.equals("PAGE_CLEAN")){
            FinishEntry item = new FinishEntry(4,
                    R.drawable.ic_guide_large_file,
                    R.string.large_files,
                    R.string.large_file_function_entry_summary,
                    R.string.clean,
                    R.color.boost_finish_entry_ignore_list_image_bg,
                    false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HorseBtF.this, FoxLF.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            resultEntries.add(item);
        }

        // 1.5 ignore list only displayed in boosting/home
        if (pageFrom.equals("PAGE_BOOST")
                || pageFrom.equals("PAGE_HOME")) {
            FinishEntry item = new FinishEntry(2,
                    R.drawable.ic_guide_ignore_list,
                    R.string.ignore_list_function_entry_title,
                    R.string.ignore_list_function_entry_summary,
                    R.string.add,
                    R.color.boost_finish_entry_ignore_list_image_bg,
                    false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent2Setting = new Intent(
                                    HorseBtF.this,
                                    BearSMg.class);
                            // PAGE_TARGET 1 is passed to BearSMg unchanged.
                            intent2Setting.putExtra("PAGE_TARGET", 1);
                            startActivity(intent2Setting);
                            finish();
                        }
                    });
            resultEntries.add(item);
        }
        // 1.6 clean
        if (!pageFrom.equals("PAGE_CLEAN")) {
            FinishEntry item = new FinishEntry(0,
                    R.drawable.ic_guide_junk_clean,
                    R.string.clean_function_entry_title,
                    R.string.clean_function_entry_summary,
                    R.string.clean,
                    R.color.boost_finish_entry_clean_image_bg,
                    false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(HorseBtF.this,
                                    HorseJC.class));
                            finish();
                        }
                    });
            resultEntries.add(item);
        }
        // 1.7 boost
        if (!pageFrom.equals("PAGE_BOOST")
                && !pageFrom.equals("PAGE_HOME")) {
            FinishEntry item = new FinishEntry(3,
                    R.drawable.ic_guide_booster,
                    R.string.boost_function_entry_title,
                    R.string.boost_function_entry_summary,
                    R.string.boost,
                    R.color.boost_finish_entry_clean_image_bg,
                    false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(HorseBtF.this,
                                    HorseBt.class));
                            finish();
                        }
                    });
            resultEntries.add(item);
        }
        //whirl
        FinishEntry item = new FinishEntry();
        item.type = 10;
        resultEntries.add(item);

        return resultEntries;
    }

    /**
     * 加载相应图片的动画
     */
    private void playLoopAnimation(View target, int animRes) {
        // A null view or a resource id of zero or less is ignored, so callers may pass views that
        // were not found.
        if (target == null || animRes <= 0) {
            return;
        }
        try {
            Animation animation = AnimationUtils.loadAnimation(this, animRes);
            // An infinite repeat keeps the spin going until showStep calls clearAnimation on the
            // view.
            animation.setRepeatCount(Animation.INFINITE);
            target.startAnimation(animation);
        } catch (Exception e) {
            // 动画加载失败时忽略
        }
    }

    /**
     * Builds the intro for one star: rotation from 0 to 360, or to -360 when clockwise is false,
     * together with translationY from -starTranslation to 0. Both run linearly over 1000 ms, and
     * the set is returned without being started, so the caller starts it as part of the intro.
     */
    private c_2 buildStarAnimatorSet(View starView, boolean clockwise) {
        final c_2 animatorSet = new c_2();
        i translationAnimator = i.a(starView, "rotation",
                new float[]{0, clockwise ? 360 : -360});
        i rotationAnimator = i.a(starView, "translationY",
                new float[]{-starTranslation, 0});
        animatorSet.a(translationAnimator, rotationAnimator);
        animatorSet.a(new LinearInterpolator());
        animatorSet.b(1000L);
        return animatorSet;
    }

    /**
     * Ends the intro and shows one of three views. Every step first hides boostCompleteLayout,
     * stops the looping view animations and sets resultShown. Step 0 builds the feature list, step
     * 1 slides in adView, and step 2 fills the lock guide. Any other value only does this shared
     * part.
     */
    final void showStep(int step) {
        boostCompleteLayout.setVisibility(View.GONE);
        rocket.clearAnimation();
        rocketTail.clearAnimation();
        star1.clearAnimation();
        star2.clearAnimation();
        star3.clearAnimation();
        cleanedSize.clearAnimation();
        resultShown = true;
        if (step == 0) {
            //内容区域构建
            entries = buildEntries();
            //空白区域扩充&初始Header相应内容设置
            completeLayout.setVisibility(View.VISIBLE);
            // The header repeats the intro result. For a positive amount the number is
            // highlighted; otherwise the number is hidden and only a tip is shown.
            if (totalBoostedMemory > 0) {
                if (pageFrom.equals("PAGE_NOTIFICATION_CLEAN")) {
                    // For this source the amount is a count. A count of 1 uses the singular title,
                    // and any other count fills title2 with the number, which is also the
                    // highlighted part.
                    if (totalBoostedMemory == 1) {
                        StorageUtils.setHighlightText(HorseBtF.this, cleanFilesSize, 1, "1",
                                getString(R.string.bottom_sheet_list_title1),
                                R.color.theme_color_accent);
                    } else {
                        StorageUtils.setHighlightText(HorseBtF.this, cleanFilesSize, 1, totalBoostedMemory + "",
                                getString(R.string.bottom_sheet_list_title2, totalBoostedMemory + ""),
                                R.color.theme_color_accent);
                    }
                    cleanCompleteTip.setText(R.string.cleaned);
                } else {
                    // formatSize returns a number and a unit; here they are joined with a space
                    // and the number alone is highlighted.
                    String[] arr = StorageUtils.formatSize(totalBoostedMemory);
                    String targetText = arr[0] + " " + arr[1];
                    StorageUtils.setHighlightText(HorseBtF.this, cleanFilesSize, 1, arr[0], targetText,
                            R.color.theme_color_accent);
                    cleanCompleteTip.setText(R.string.released);
                }
            } else {
                // With no number above it, the tip may wrap onto two lines.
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
            //补充空白区域并重置completeLayout宽高
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) completeLayout.getLayoutParams();
            // The status bar height stays 0 when the platform has no status_bar_height dimen;
            // getIdentifier returns 0 in that case.
            int statusBarHeight = 0;
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
            }
            // completeLayout gets the height the rows leave free, or minHeight if that is more.
            // For example, a 1920 px screen minus a 168 px toolbar, 4 rows of 216 px, a 24 px
            // margin and a 72 px status bar gives 1920 - 168 - 864 - 24 - 72 = 792 px.
            int height = screenHeight - this.getResources().getDimensionPixelSize(R.dimen.actionbar_height)
                    - (entries.size() * this.getResources().getDimensionPixelSize(R.dimen.boost_finish_entry_item_height))
                    - this.getResources().getDimensionPixelSize(R.dimen.margin_8) - statusBarHeight;
            int minHeight = this.getResources().getDimensionPixelSize(R.dimen.guide_file_translation_distance);
            height = height >= minHeight ? height : minHeight;
            params.height = height;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            completeLayout.setLayoutParams(params);
            // 列表与header的动画
            f.a.d_2.a(listView)
                    .a(headerContainer)
                    .b()
                    .a();
            com.a.a.a.c_2.a_2 fadeIn = com.a.a.a.c_2.a(com.a.a.a.b_2.FadeIn);
            fadeIn.c = 1000;
            fadeIn.a(new a_2.a_3() {

                        @Override
                        public void b(a_2 animation) {
                        }

                        @Override
                        public void a(a_2 animation) {
                            // Posting to a Handler on the main thread runs the slide-in on a later
                            // pass of the message loop, after the current callback has returned.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                    Animation animRes = AnimationUtils.loadAnimation(HorseBtF.this, R.anim.slide_in_bottom);

                                    animRes.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                            // The adapter is first created here. Ads that arrived
                                            // earlier were only stored, and the first getView of
                                            // the new adapter reads them.
                                            entryAdapter = new EntryAdapter(entries);
                                            listView.setAdapter(entryAdapter);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // A list that still has an ad row, of type 9 or 10, is
                                            // left as it is. Only a list without one is rebuilt
                                            // from a new buildEntries call.
                                            if (entryAdapter != null) {
                                                if (entryAdapter.items != null) {
                                                    for (FinishEntry finishEntry : entryAdapter.items) {
                                                        if (finishEntry.type == 10 ||
                                                                finishEntry.type == 9) {
                                                            return;
                                                        }
                                                    }
                                                }
                                                entryAdapter.setItems(buildEntries());
                                            }
                                        }
                                    });

                                    // The slide-in animation is started first and the list is made
                                    // visible right after, so its first frame is drawn already in
                                    // motion.
                                    listView.startAnimation(animRes);
                                    listView.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void a() {

                        }
                    }).a(completeLayout);
        } else if (step == 1) {
            // Slides adView in with animationListener and an accelerate-decelerate interpolator.
            // adView is only set by the cooler ad path, so this step relies on that ad having been
            // shown.
            com.a.a.a.c_2.a_2 slideInUp = com.a.a.a.c_2.a(com.a.a.a.b_2.SlideInUp);
            slideInUp.c = 600;
            slideInUp = slideInUp.a(animationListener);
            slideInUp.e = new AccelerateDecelerateInterpolator();
            slideInUp.a((View) adView);
        } else if (step == 2) {
            // Step 2 does nothing when lockGuideView is null, as in the cooler's ad layout.
            if (lockGuideView != null) {
                // lockGuideView exists only in the default layout. It is prepared and given the
                // primary theme colour before being shown.
                lockGuideView.prepare();
                lockGuideView.setViews(R.color.theme_color_primary);

                lockGuideView.setVisibility(View.VISIBLE);
                // While the guide fills the ad view, the ad flag icon is hidden.
                adFlagImg.setVisibility(View.GONE);
                //adItem相关控件
                RelativeLayout rootView = (RelativeLayout) lockGuideView.findViewById(R.id.root_layout);
                ImageView image1 = (ImageView) lockGuideView.findViewById(R.id.image1);
                ImageView image2 = (ImageView) lockGuideView.findViewById(R.id.image2);
                ImageView icon = (ImageView) lockGuideView.findViewById(R.id.ad_icon);
                TextView title = (TextView) lockGuideView.findViewById(R.id.title);
                TextView summary = (TextView) lockGuideView.findViewById(R.id.summary);
                RobotoTextView actionText = (RobotoTextView) lockGuideView.findViewById(R.id.ad_open);
                ShimmerFrameLayout containerLayout = (ShimmerFrameLayout) lockGuideView.findViewById(R.id.ad_open_layout);
                containerLayout.a();
                containerLayout.setBaseAlpha(0.8f);
                containerLayout.setDropoff(0.1f);
                containerLayout.setTilt(45);
                containerLayout.b();

                // The same view holds the charge-lock content: both images, the circle icon, the
                // title, the summary and an OK button.
                image1.setImageResource(R.drawable.ic_finish_page_ad_charge);
                image2.setImageResource(R.drawable.ic_finish_page_ad_charge);
                icon.setImageResource(R.drawable.ic_finish_page_ad_charge_circle);
                title.setText(R.string.smart_lock);
                summary.setText(R.string.finish_ad_page_charge_summary);
                actionText.setText(R.string.ok);

                rootView.setBackgroundResource(R.color.theme_color_primary);
                actionText.setBackgroundResource(R.drawable.guide_start_btn_bg);
                actionText.setTextColor(android.support.v4.a.a_2.c(this, R.color.white));

                // The whole card acts as the button. One tap turns charge lock on, shows a toast,
                // sends the open event, finishes the page and posts a StatEvent.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChargeLockPrefs.setEnabled(HorseBtF.this.getApplicationContext(), true);
                        Toast.makeText(HorseBtF.this, HorseBtF.this.getString(R.string.enabled_successfully), Toast.LENGTH_SHORT).show();
                        GuideStatistics.getInstance(HorseBtF.this).sendEvent("lockscreen_guide", "clean_finish", "open");
                        finish();
                        de.a.a.c_2.a().c(new StatEvent("fb_mobile_tutorial_completion"));
                    }
                });
                com.a.a.a.c_2.a_2 slideInUp = com.a.a.a.c_2.a(com.a.a.a.b_2.SlideInUp);
                slideInUp.c = 600;
                slideInUp.e = new AccelerateDecelerateInterpolator();
                slideInUp.a(lockGuideView);
                /*曝光统计*/
                GuideStatistics.getInstance(this).sendEvent("lockscreen_guide", "clean_finish", "show");
            }
        }
    }

    /**
     * 加载结果页广告
     *
     * @param isNotificationCleaner 为true时(通知栏清理页)加载后直接展示结果内容
     */
    public final void loadFinishAd(final boolean isNotificationCleaner) {

        // Loads the ad for the end of the run. The cooler source uses a task for slot 29 that
        // draws into adLayoutView. Any other source asks a slot-1 loader to show with no views,
        // and its listener only posts a StatEvent for Facebook results. isNotificationCleaner also
        // makes the method show the result page itself, because that source has no intro.
        if ("PAGE_COOLER".equalsIgnoreCase(pageFrom)) {
            // In ad-free mode the cooler page has no ad layout and loads no ad.
            if (adLayoutView == null) {
                return;
            }
            //布局显示控制
            adLayoutView.prepare();
            coolerTask = new AdLoadTask(this, 29, new AdLoadTask.AdLoadListener() {

                @Override
                public void onAdResult(AdResult adResult) {
                    // A null result shows nothing and records nothing, and coolerAdShown stays
                    // false.
                    if (adResult == null) {
                        return;
                    }

                    // Type 1 uses a new slot-29 loader with no views. A failed show returns before
                    // recordShow, so only ads that were actually shown are counted.
                    if (adResult.type == 1) { //自有显示
                        AdLoader loader = new AdLoader(getApplicationContext(), 29);
                        if (!loader.show(null, null, null)) {
                            return;
                        }

                    } else if (adResult.type == 2) { //whirl显示
                        // Type 2 shows into adLayoutView, with whirl_ad_action as its only action
                        // view. Only a successful show makes the view and the close button visible
                        // and records the showing.
                        List<View> adActions = new ArrayList<>();
                        adActions.add(adLayoutView.findViewById(R.id.whirl_ad_action));
                        adView = adLayoutView;
                        AdLoader loader = new AdLoader(getApplicationContext(), 29);
                        coolerAdShown = loader.show(adLayoutView, adActions, null);
                        if (!coolerAdShown) {
                            return;
                        }
                        ((ViewGroup) adView).setVisibility(View.VISIBLE);
                        if (adLayoutView != null && adCloseButton != null) {
                            adCloseButton.setVisibility(View.VISIBLE);
                        }
                        // This branch shows step 1 itself only when the caller asked for it. In
                        // the intro path the delayed chooser reads coolerAdShown instead.
                        if (isNotificationCleaner) {
                            showStep(1);
                        }
                    } else {
                        return;
                    }

                    AdStatistics.recordShow(getApplicationContext(), 29);
                }

                @Override
                public void onComplete() {

                }
            }, false);
            coolerTask.execute();
        } else if (!AdGuard.isBlocked(getApplicationContext())) {
            AdLoader loader = new AdLoader(this, 1);
            loader.show(null, null, new AdResult.Listener() {
                @Override
                public void onResult(AdResult adResult) {
                    if (adResult != null && adResult instanceof AdResultFb) {
                        de.a.a.c_2.a().c(new StatEvent("fb_mobile_add_to_wishlist"));
                    }
                }
            });
            if (isNotificationCleaner) {
                showStep(0);
            }
        } else if (isNotificationCleaner) {
            // With ads blocked the notification page shows its list all the same.
            showStep(0);
        }
    }

    //初始化Ad: Fb广告与Whirl广告
    final void initAds() {
        // Does nothing in ad-free mode, or when StorageUtils says the notification guide should be
        // shown.
        if (!StorageUtils.isAdFree(this) && !StorageUtils.shouldShowNotificationGuide(this)) {
            adManager = AdManager.getInstance(this);
            // Removing the listener before adding it keeps adListener registered only once, even
            // when initAds runs again from the ad's touch listener.
            adManager.removeListener(36, adListener);
            adManager.addListener(36, adListener);
            adManager.loadAd(36);
            //Whirl: the loader of an earlier call is destroyed before it is replaced
            if (adLoader != null) {
                // An earlier slot-37 loader is destroyed before the new one replaces it, so only
                // one loader remains active at a time.
                adLoader.destroy();
            }
            adLoader = new AdLoader(this, 37);
            adLoader.loadListener = new WhirlAdCallback();
            adLoader.load();
        }
    }

    /**
     * Whirl广告回调
     */

    private class WhirlAdCallback implements AdLoaderListener {

        /**
         * Both the data and the result callbacks reset whirlAdShown and redraw the list, so the
         * next getView of the type 10 row shows the new slot-37 ad. Before the adapter exists they
         * do nothing, and the first getView calls show on the loader itself.
         */
        @Override
        public void onDataLoaded(AdLoadedData adLoadedData) {
            refreshAdapter();
        }

        @Override
        public void onResultLoaded(AdResult adResult) {
            refreshAdapter();
        }

        /**
         * whirlAdShown also decides whether type 9 rows past position 0 rebind, so this reset
         * reopens them too.
         */
        private void refreshAdapter() {
            if (entryAdapter != null) {
                whirlAdShown = false;
                entryAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(int code, String message, String extra) {
        }

        @Override
        public void onLoadStart() {
        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdClosed() {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering the ad detaches it from any view it was registered on.
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }

        if (adManager != null) {
            // Clears slot adPosition, which is 9, and then removes the slot-36 listener, so no
            // later ad callback reaches this finished activity.
            adManager.clearAd(adPosition);
            adManager.removeListener(36, adListener);
        }

        if (adLoader != null) {
            adLoader.destroy();
        }
        // Cooler runs post a CoolerEvent and boost or home runs post a BoostEvent; clean and
        // notification runs post neither.
        if (pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
            de.a.a.c_2.a().c(new CoolerEvent());
        } else if (pageFrom.equalsIgnoreCase("PAGE_BOOST")
                || pageFrom.equalsIgnoreCase("PAGE_HOME")) {
            de.a.a.c_2.a().c(new BoostEvent());
        }
        // The field is static, so nulling it after destroy stops a later instance from destroying
        // the same ad a second time.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (coolerTask != null) {
            // The cooler task is released and the reference dropped, so nothing here keeps the
            // task after the page is gone.
            coolerTask.release();
            coolerTask = null;
        }
    }

    /**
     * 结果页功能推荐列表Adapter
     */
    final class EntryAdapter extends BaseAdapter {

        /**
         * Private copy of the rows; setItems replaces its contents and redraws the list. There are
         * three view types: 1 for type 9 rows, 2 for type 10 rows, and the base class's 0 for
         * every feature row.
         */
        List<FinishEntry> items = new ArrayList<FinishEntry>();

        public EntryAdapter(List<FinishEntry> resultEntries) {
            this.setItems(resultEntries);
        }

        /**
         * A null list keeps the current rows. Any other list replaces them, copying the elements
         * into items, so later changes to the passed list do not reach the adapter.
         */
        public final void setItems(List<FinishEntry> resultEntries) {
            if (resultEntries != null) {
                if (items.size() > 0) {
                    items.clear();
                }
                items.addAll(resultEntries);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value that getItemViewType returns, 0 to 2, or recycled views could
            // be handed to the wrong row type.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            FinishEntry entry = (FinishEntry) getItem(position);
            // 9: Fb广告项
            if (entry != null && (entry.type == 9)) {
                return 1;
            }
            // 10: Whirl广告项
            if (entry != null && (entry.type == 10)) {
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // With no rows it returns null instead of reading the list, and getView then gives
            // back convertView unchanged.
            return items != null && items.size() > 0 ? items.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            FinishEntry entry = (FinishEntry) getItem(i);
            if (entry == null) {
                return convertView;
            }
            // Only position 0 gets fbAd. A type 9 row at any other position has no ad and hides
            // its container. Position 0 binds only while fbAdLoading is false, and other positions
            // only while whirlAdShown is false.
            if (entry.type == 9) {
                // Reusing convertView is possible because view type 1 only ever receives views
                // inflated from this layout.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.boost_finish_function_item_ad, viewGroup, false);
                }
                NativeAd ad = null;
                if (i == 0) {
                    ad = fbAd;
                }

                if (i == 0 && !fbAdLoading || i > 0 && !whirlAdShown) {
                    ViewGroup adContainer = (ViewGroup) convertView.findViewById(R.id.container);
                    ImageView adIcon = (ImageView) convertView.findViewById(R.id.whirl_ad_icon);

                    TextView adTitle = (TextView) convertView.findViewById(R.id.whirl_ad_title);
                    TextView adDesc = (TextView) convertView.findViewById(R.id.whirl_ad_desc);
                    TextView adAction = (TextView) convertView.findViewById(R.id.whirl_ad_action);
                    LinearLayout adChoiceContainer = (LinearLayout) convertView.findViewById(R.id.whirl_ad_choice_container);
                    // Clearing the container first stops AdChoices views from piling up when the
                    // same row is bound again.
                    adChoiceContainer.removeAllViews();

                    if (ad != null) {
                        adContainer.setVisibility(View.VISIBLE);
                        w.a(HorseBtF.this)
                                .a(ad.getAdIcon().getUrl())
                                .a(adIcon, null);
                        adTitle.setText(ad.getAdTitle());
                        adDesc.setText(ad.getAdBody());
                        adAction.setText(ad.getAdCallToAction());
                        adChoiceContainer.addView(new AdChoicesView(HorseBtF.this, ad, true));

                        // The ad is unregistered from its earlier container before being
                        // registered on this one. Only the action text is passed as a clickable
                        // view, with adContainer as the ad view.
                        ad.unregisterView();
                        List<View> views = new ArrayList<>();
                        views.add(adAction);
                        // The flag is set before registering, so redraws during or after binding
                        // skip this row until a new ad clears it.
                        if (i == 0) {
                            fbAdLoading = true;
                        } else {
                            whirlAdShown = true;
                        }

                        ad.registerViewForInteraction(adContainer, views);
                        // When a touch on the ad is released, initAds runs again and reloads slots
                        // 36 and 37 for the next binding. Returning false lets the ad's own touch
                        // handling continue.
                        ad.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                    initAds();
                                }
                                return false;
                            }
                        });
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            } else if (entry.type == 10) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.boost_finish_function_item_ad, viewGroup, false);
                }
                ViewGroup adContainer = (ViewGroup) convertView.findViewById(R.id.container);
                // The slot-37 row is shown only once, until WhirlAdCallback clears whirlAdShown.
                // While the flag is set, a recycled view keeps what it showed, and a new view
                // keeps the layout's default visibility.
                if (adLoader != null && !whirlAdShown) {
                    if (adLoader.show(adContainer, null, null)) {
                        adContainer.setVisibility(View.VISIBLE);
                        whirlAdShown = true;
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                // Feature rows inflate a new view on every call, so nothing carries over from a
                // recycled row.
                convertView = inflater.inflate(R.layout.boost_finish_entry_item_layout, viewGroup, false);

                View blank = convertView.findViewById(R.id.blank_view);
                View imageLayout = convertView.findViewById(R.id.image_layout);
                ImageView image = (ImageView) convertView.findViewById(R.id.default_func_entry_icon);
                TextView title = (TextView) convertView.findViewById(R.id.default_func_entry_title);
                TextView summary = (TextView) convertView.findViewById(R.id.default_func_entry_summery);
                TextView actionBtn = (TextView) convertView.findViewById(R.id.open_function_btn);

                imageLayout.setBackgroundColor(entry.bgColor);
                image.setImageResource(entry.iconRes);
                title.setText(entry.title);
                actionBtn.setText(entry.actionText);
                // Only the row at position 0 gets the blank spacer. When a type 9 row comes first,
                // no feature row shows it.
                blank.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                summary.setText(entry.summary);

                // Each row carries its own listener from buildEntries, and all those listeners
                // finish this page after starting their target.
                convertView.setOnClickListener(entry.clickListener);
            }
            return convertView;
        }

    }

}
