/*
 * Loads recorded notifications on a background OmAsyncTask into a RecyclerView adapter, with an
 * optional guide row first and an ad row inserted at the top, and reloads whenever a
 * NotificationEvent arrives on the EventBus. notificationCount, isCleaning and isExiting are
 * shared by the load task, the clean button, the row callbacks and the event handler. A clean
 * clears the stored records at once and runs a chain: staggered card exit animations, the alpha
 * fade of the animation layout, the hook drawing, a cleaned-info fade, a scale bounce, then the
 * result page. onDestroy tears down that chain, the ad listener and the EventBus registration.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.BoostUtils;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationCleanHelper;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationEvent;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationItem;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationMonitorService;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationRecordCleaner;
import com.ralrobex.security.memory.booster.battery.traffic.YuTongDHV;
import com.squareup.picasso.Picasso;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.loader.FacebookAdResult;
import com.fw.basemodules.ad.model.AdError;
import com.fw.basemodules.ad.report.AdReporter;
import com.fw.basemodules.utils.OmAsyncTask;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import swipe.touch.item.helper.ItemDismissAdapter;
import swipe.touch.item.helper.ItemTouchViewHolder;
import swipe.touch.item.helper.SwipeDismissCallback;

/**
 * This screen lists recorded notifications. The user can tap a row, swipe it away, or clean all of
 * them. Clean all plays an exit animation and a hook animation, then opens the result page.
 */
public class NotificationsCleanActivity extends BaseActivity {
    /**
     * 通知数量
     */
    int notificationCount;
    /**
     * 动画列表View 显示Hook View的动画
     */
    private View animationLayout;

    /**
     * 列表中的Item的退出动画列表
     */
    List<Animation> exitAnimations;

    /**
     * Shown after the alpha fade. Its DrawHookListener callback onHookDrawn starts the
     * cleaned-info fade, and hookBounceSet later scales it.
     */
    YuTongDHV hookView;
    /**
     * 动画布局的透明度动画
     */
    private ObjectAnimator alphaAnimator;

    private ObjectAnimator extraAnimator;

    /**
     * Set to the cleaned string when the cleaned-info fade starts.
     */
    TextView cleanedInfoSummary;
    /**
     * Hook View绘制完成后，添加并设置 Cleaned信息布局的透明度动画
     */
    ObjectAnimator cleanedFadeAnimator;
    /**
     * Hook View的缩放动画
     */
    AnimatorSet hookBounceSet;

    /**
     * Stays null unless a load requested an ad, so onDestroy only removes the listener when a
     * request was made.
     */
    private AdLoader adLoader;
    /**
     * Reused across binds. When passed to registerViewForInteraction it holds only the ad row's
     * action button.
     */
    private List<View> adClickableViews = new ArrayList<>();
    /**
     * Placement id from the latest ad result, passed along when the shown ad is reported.
     */
    String adRequestId;

    /**
     * Overwritten on every ad callback, even with null. The ad row binds its title, body, icon and
     * action from it.
     */
    NativeAd nativeAd;

    private View cleanedSizeInfo;
    /**
     * Receives the count text when the cleaned-info fade starts.
     */
    TextView cleanedSize;

    /**
     * Holds rows in list order. Index 0 is the ad row when one was added, otherwise the guide row
     * on first use.
     */
    NotificationAdapter adapter;
    RecyclerView notificationList;
    private View listLayout;
    private View progressLayout;
    private View emptyLayout;
    //滑动删除列表项
    ItemTouchHelper swipeHelper;
    //Clean 是否正在清理
    boolean isCleaning;
    //正在退出 （设置退出动画）
    boolean isExiting;
    /**
     * Hidden when a clean starts and not shown again anywhere in this activity.
     */
    View cleanButtonLayout;
    /**
     * Kept with its own type so the clean button can switch scrolling off through scrollEnabled.
     */
    NotificationLayoutManager layoutManager;
    private View cleanButton;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus delivers NotificationEvent to onEventMainThread until the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_notifications_clean);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, so taps on its navigation icon arrive in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.notification_cleaner));

        // The intent extra can force first-time mode. Otherwise the stored flag decides and
        // defaults to true. Once first-time mode is on, the stored flag is written false, so the
        // guide row shows on one launch only unless the extra is passed again.
        firstTimeUse = getIntent().getBooleanExtra("first_time_use_notification_clean", false);
        if(!firstTimeUse) {
            SharedPreferences sp = getSharedPreferences("CleanMyAndroid", MODE_PRIVATE);
            firstTimeUse = sp.getBoolean("first_time_use_notification_clean", true);
        }
        if(firstTimeUse) {
            // apply writes in the background. The in-memory firstTimeUse stays true for this
            // launch, so this launch's load still adds the guide row.
            getSharedPreferences("CleanMyAndroid", MODE_PRIVATE).edit()
                    .putBoolean("first_time_use_notification_clean", false).apply();
        }

        notificationList = (RecyclerView) findViewById(R.id.notifications_list);
        layoutManager = new NotificationLayoutManager(this);
        notificationList.setLayoutManager(layoutManager);
        adapter = new NotificationAdapter();
        // The adapter starts empty, and loadNotifications fills it.
        notificationList.setAdapter(adapter);
        cleanButtonLayout = findViewById(R.id.clean_btn_layout);
        cleanButton = findViewById(R.id.clean_btn);
        listLayout = findViewById(R.id.list_layout);
        progressLayout = findViewById(R.id.progress_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        animationLayout = findViewById(R.id.animation_layout);
        hookView = (YuTongDHV) findViewById(R.id.hook_view);
        cleanedSizeInfo = findViewById(R.id.cleaned_size_info);
        cleanedSize = (TextView) findViewById(R.id.cleaned_size);
        cleanedInfoSummary = (TextView) findViewById(R.id.cleaned_info_summary);

        // Swiped rows reach the adapter's onItemDismiss through SwipeDismissCallback. Attaching
        // the helper makes rows swipeable until a clean detaches it.
        SwipeDismissCallback callback = new SwipeDismissCallback(adapter);
        swipeHelper = new ItemTouchHelper(callback);
        swipeHelper.attachToRecyclerView(notificationList);

        // isCleaning set here stays true until the next load's onPostExecute resets it, so row
        // taps, event reloads and a second clean are blocked in the meantime.
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard stops repeated taps from starting a second clean.
                if(!isCleaning) {
                    cleanButtonLayout.setVisibility(View.GONE);
                    isCleaning = true;
                    // Detaching the swipe helper stops items from being swiped away while they
                    // animate out.
                    swipeHelper.attachToRecyclerView(null);

                    // Disable Scroll 退出动画过程中禁止滚动
                    layoutManager.scrollEnabled = false;

                    // isExiting guards the exit animation on its own and is also reset only by the
                    // next load.
                    if (!isExiting) {
                        isExiting = true;
                        exitAnimations = new ArrayList<>();
                        int startAnimationOffset = 0;
                        // The visible range comes from the layout manager. With no visible item,
                        // both positions are RecyclerView.NO_POSITION.
                        LinearLayoutManager lm = (LinearLayoutManager) notificationList.getLayoutManager();
                        int firstItemViewPosition = lm.findFirstVisibleItemPosition();
                        int lastItemViewPosition = lm.findLastVisibleItemPosition();
                        // The loop walks from the last visible position to the first so the bottom
                        // card leaves first. Positions that are not laid out give a null view and
                        // get no animation.
                        for (int i = lastItemViewPosition; i >= firstItemViewPosition; i--) {
                            final View cardView = lm.findViewByPosition(i);
                            if (cardView != null) {
                                // Each card gets its own loaded Animation instance, so each one
                                // can carry its own start offset.
                                Animation exitAnimation = AnimationUtils.loadAnimation(NotificationsCleanActivity.this, R.anim.slide_out_right);
                                // Cards are staggered bottom-up at 200 ms steps, with extra delay
                                // on the top two. For visible positions 3..6: 6 starts at 0, 5 at
                                // 200, 4 at 400+100=500, and 3 (the first visible) at 600+200=800.
                                // With one visible card, first equals last, so it starts at 0.
                                startAnimationOffset = (lastItemViewPosition - i) * 200;
                                if (i == firstItemViewPosition && i != lastItemViewPosition) {
                                    startAnimationOffset += 200;
                                } else {
                                    if ((i - firstItemViewPosition) == 1)
                                        startAnimationOffset += 100;
                                }
                                exitAnimation.setStartOffset(startAnimationOffset);
                                // The list keeps every started animation, so the last one added
                                // can get the end listener and onDestroy can cancel them all.
                                exitAnimations.add(exitAnimation);
                                cardView.startAnimation(exitAnimation);
                            }
                        }

                        /*add a AnimationListener for the last animation*/
                        Animation.AnimationListener listener = new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The rows are cleared before showHookView, so the list is empty
                                // behind the animation layout.
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                showHookView();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        };
                        // The listener goes on the last animation added, which belongs to the
                        // first visible card. It has the largest offset and so ends last, and its
                        // end clears the rows and starts the hook sequence.
                        int size = exitAnimations.size();
                        if (size > 0) {
                            exitAnimations.get(size - 1).setAnimationListener(listener);
                        } else {
                            // No card view was found, so the rows are cleared and the hook
                            // sequence starts right away without waiting.
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            showHookView();
                        }
                    }
                    // The stored notifications are cleared right away, while the exit animation is
                    // still running. The list rows are cleared later, when the animation ends.
                    BoostUtils.setCleaned(NotificationsCleanActivity.this, true);
                    //执行结果 清除处理的通知信息（相对应的列表）
                    if(NotificationMonitorService.notificationMap != null) {
                        // The shared map on the monitor service is read through the class and may
                        // be null, so it is emptied in place only when present.
                        NotificationMonitorService.notificationMap.clear();
                    }
                    NotificationRecordCleaner.clearAll(NotificationsCleanActivity.this);
                    NotificationCleanHelper.cleanAll(NotificationsCleanActivity.this);
                }
            }
        });

        // The first load starts only after all views and the swipe helper exist, because
        // onPostExecute and the row binds use them.
        loadNotifications();
    }

    /**
     * Each call starts a new task. Earlier tasks are not cancelled, and each one that returns rows
     * replaces the adapter's items when it finishes.
     */
    private void loadNotifications() {
        new LoadNotificationsTask().execute();
    }

    /**
     * The task shows the progress layout, builds the item list, and then swaps in the list or the
     * empty layout.
     */
    final class LoadNotificationsTask extends OmAsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            // Runs on the background thread, and the Object result is cast back in onPostExecute.
            return loadItems();
        }

        @Override
        protected final void onPreExecute() {
            // Only the progress layout changes here. The list and empty layouts keep their state
            // until onPostExecute.
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The raw OmAsyncTask result is cast back to the list that loadItems built.
            List<NotificationItem> notifications = (List<NotificationItem>) result;
            // The count is taken before any ad row is inserted, so it covers real notifications
            // plus the guide row but never the ad. A null result counts as 0 and shows the empty
            // layout.
            notificationCount = notifications == null ? 0 : notifications.size();
            progressLayout.setVisibility(View.GONE);
            // The adapter is only touched in the non-empty branch, so on a zero count it keeps
            // whatever rows it already held while the empty layout is shown.
            if(notificationCount == 0) {
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                listLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.addAll(notifications);
                // A full refresh is needed because addAll changes the list without notifying.
                adapter.notifyDataSetChanged();
            }

            // The flags are reset after every reload, so a clean can start again once a fresh list
            // is shown.
            isCleaning = false;
            isExiting = false;
        }

        /**
         * The guide row, when present, is always first. If loading records throws, the list keeps
         * only what was added before, so it may be empty or hold just the guide.
         */
        private List<NotificationItem> loadItems() {
            // Each load builds a fresh list, which becomes the adapter's content through addAll.
            List<NotificationItem> notifications = new ArrayList<NotificationItem>();
            if(firstTimeUse) {
                // The fixed key marks this as the guide row for binding and dismissal, and its
                // time is the moment of the load.
                NotificationItem item = new NotificationItem();
                item.key = "SSSS_GUIDE_ITEM_KEY";
                item.time = System.currentTimeMillis();
                notifications.add(item);
            }

            try {
                List<NotificationItem> loaded = NotificationRecordCleaner.loadAll(NotificationsCleanActivity.this);
                if(loaded != null) {
                    notifications.addAll(loaded);
                }
            } catch (Exception ignored) {
            }

            // No ad is requested on first use or when the list is empty. The guide row alone makes
            // the list non-empty, so on first use only firstTimeUse blocks the ad.
            boolean loadAd = notifications.size() > 0 && !firstTimeUse;
            if(loadAd) {
                // The ad loader works on the main thread (its callbacks come back there), so the
                // request is posted there from this background load.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //这里开始获取广告
                        adLoader = AdLoader.getInstance(NotificationsCleanActivity.this);
                        // The ad slot 19 must match the id used in removeListener, cancelAd and
                        // AdReporter.reportListAdShown. Otherwise callbacks are not removed or
                        // tracking goes to another slot.
                        adLoader.addListener(19, adListener);
                        // The listener is added before loadAd, so a result delivered early still
                        // reaches handleAd.
                        adLoader.loadAd(19);
                    }
                });
            }

            // The list returns while the ad request may still be pending. An ad that arrives later
            // is inserted by handleAd into whatever the adapter holds by then.
            return notifications;
        }
    }

    /**
     * The listener is created with the activity, so the same instance is added in loadItems and
     * removed in onDestroy.
     */
    AdEventListener adListener = new AdEventListener() {
        // Both onAdLoaded and onAdUpdated add the ad row. addAd only inserts when the first row
        // is not already an ad, so repeated calls do not stack ad rows.
        @Override public void onAdLoaded(AdResult ad) {
            handleAd(ad);
        }

        @Override
        public void onAdError(AdError adError) {

        }

        @Override
        public void onAdUpdated(AdResult ad) {
            handleAd(ad);
        }

        @Override
        public void onAdRequested() {

        }

        @Override
        public void onAdClicked() {

        }

        // The ad is assumed to be a FacebookAdResult. A null native ad adds no row.
        private void handleAd(AdResult ad) {
            nativeAd = ((FacebookAdResult)ad).getNativeAd();
            // The placement id is stored even when the native ad is null.
            adRequestId = ad.getPlacementId();
            if(nativeAd != null) {
                adapter.addAd();
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Hook View动画，绘制hook
     */
    final void showHookView() {
        // The layout is made visible just before its alpha runs from 0.2 to 1 over 400 ms, so it
        // appears at once, partly transparent.
        animationLayout.setVisibility(View.VISIBLE);
        //From 0.2 to 1f 透明度动画
        alphaAnimator = ObjectAnimator.ofFloat(animationLayout, "alpha", 0.2f, 1f).setDuration(400);
        // Each stage starts the next from its end callback, so the stages run strictly one after
        // another, with no timers.
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            //透明度动画执行完成（alpha从0.2-1）后，开始绘制hook
            @Override
            public void onAnimationEnd(Animator animation) {
                // The hook view becomes visible only after the fade, and its draw listener is set
                // in the same step. onHookDrawn then starts the info fade.
                hookView.setVisibility(View.VISIBLE);
                hookView.setDrawHookListener(new YuTongDHV.DrawHookListener() {
                    @Override
                    public void onHookDrawn() {
                        //结果页面的ui
                        cleanedSizeInfo.setVisibility(View.VISIBLE);
                        // The fade starts from alpha 0 right after the view is made visible, so
                        // the info fades in over 600 ms.
                        cleanedFadeAnimator = ObjectAnimator.ofFloat(cleanedSizeInfo, "alpha", 0f, 1f);
                        cleanedFadeAnimator.setDuration(600);
                        cleanedFadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        cleanedFadeAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // A count of 1 uses the singular title. Any other count is
                                // formatted into the plural title.
                                if(notificationCount == 1) {
                                    MemoryUtils.setHighlightText(NotificationsCleanActivity.this, cleanedSize, 1f, "1", getString(R.string.bottom_sheet_list_title1),
                                            R.color.theme_color_accent);
                                } else {
                                    MemoryUtils.setHighlightText(NotificationsCleanActivity.this, cleanedSize, 1f, notificationCount + "",
                                            getString(R.string.bottom_sheet_list_title2, String.valueOf(notificationCount)),
                                            R.color.theme_color_accent);
                                }
                                cleanedInfoSummary.setText(R.string.cleaned);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                //Hook View缩放动画
                                hookBounceSet = new AnimatorSet();
                                // The scale goes 1 to 1.2 and back to 1. With a linear
                                // interpolator it peaks at 500 ms of the 1000 ms.
                                ObjectAnimator scaleX = ObjectAnimator.ofFloat(hookView, "scaleX", 1f, 1.2f, 1f);
                                ObjectAnimator scaleY = ObjectAnimator.ofFloat(hookView, "scaleY", 1f, 1.2f, 1f);
                                // Both axes scale together, so the hook keeps its proportions
                                // during the bounce.
                                hookBounceSet.playTogether(scaleX, scaleY);
                                hookBounceSet.setDuration(1000);
                                hookBounceSet.setInterpolator(new LinearInterpolator());
                                hookBounceSet.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // This is the end of the clean chain. The result page
                                        // opens with the current notificationCount, and then the
                                        // activity finishes.
                                        MemoryUtils.showBoostResult(NotificationsCleanActivity.this, notificationCount,
                                                "PAGE_NOTIFICATION_CLEAN", true);
                                        finish();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });
                                hookBounceSet.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        cleanedFadeAnimator.start();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Starting this fade begins the whole chain, and no later stage runs without it.
        alphaAnimator.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_cleaner_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is the toolbar back icon. The settings item opens the black-list screen and leaves
        // this one open.
        if (id == android.R.id.home) {
            finish();
        } else if(id == R.id.notification_clean_setting) {
             startActivity(new Intent(this, NotificationCleanerBlackListActivity.class));
        }
        // The superclass call runs after either branch, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * By EventBus naming this runs on the main thread, so it can start the load task directly.
     */
    public void onEventMainThread(NotificationEvent event) {
        // Reloads from notification events are skipped while cleaning, so the list is not refilled
        // under the exit animation or after it was cleared.
        if(!isCleaning) {
            // Each accepted event starts a full reload. When that reload finishes, it also resets
            // isCleaning and isExiting.
            loadNotifications();
        }
    }

    /*first time use flag*/
    private boolean firstTimeUse = false;

    /**
     * Animators and view animations are cancelled before teardown, so the chained callbacks stop
     * driving views of a closing activity.
     */
    @Override
    protected void onDestroy() {
        // ValueAnimator.cancel calls onAnimationEnd on its listeners, so the listeners are removed
        // first to stop a cancel from starting the next stage or the result page.
        if(alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
        }
        if(extraAnimator != null) {
            extraAnimator.removeAllListeners();
            extraAnimator.cancel();
        }
        // clearAnimation stops view animations on the layout, while the property animators are
        // handled by the cancels.
        animationLayout.clearAnimation();

        if(hookBounceSet != null) {
            hookBounceSet.removeAllListeners();
            hookBounceSet.cancel();
        }
        hookView.clearAnimation();
        if(cleanedFadeAnimator != null) {
            cleanedFadeAnimator.removeAllListeners();
            cleanedFadeAnimator.cancel();
        }
        cleanedSizeInfo.clearAnimation();

        if(exitAnimations != null) {
            for(Animation animation : exitAnimations) {
                animation.cancel();
                animation.setAnimationListener(null);
            }
        }

        if(notificationList != null && adapter != null) {
            // There are fewer child views than items when the list scrolls, so getChildAt can
            // return null here.
            for(int i = 0; i < adapter.getItemCount(); i ++) {
                View child = notificationList.getChildAt(i);
                if(child != null) {
                    child.clearAnimation();
                }
            }
        }
        // Removing the listener and cancelling slot 19 keeps late ad callbacks from touching the
        // adapter after destroy.
        if(adLoader != null) {
            adLoader.removeListener(19, adListener);
            adLoader.cancelAd(19);
        }
        super.onDestroy();

        // This unregisters the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter over items that also serves as the dismiss target of the swipe callback. Three row
     * kinds, told apart by key, share one view type and one layout.
     */
    public final class NotificationAdapter extends RecyclerView.Adapter implements ItemDismissAdapter {
        /**
         * The list shared by binding, taps, swipes, addAd and reloads. Callers follow each change
         * with notifyDataSetChanged.
         */
        List<NotificationItem> items = new ArrayList<NotificationItem>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Every holder is a NotificationViewHolder, because onCreateViewHolder makes only that
            // type.
            NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
            // The blank spacer shows only above the first row.
            notificationHolder.blankView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            final NotificationItem item = items.get(position);
            // A null entry binds nothing, so the holder keeps whatever its previous bind left.
            if(item == null) {
                return;
            }

            // The ad row binds from the nativeAd field, which is set in handleAd before addAd
            // inserts this row.
            if(item.key != null && item.key.equals("SSSS_AD_ITEM_KEY")) {
                notificationHolder.adChoicesContainer.setVisibility(View.VISIBLE);
                notificationHolder.adTag.setVisibility(View.VISIBLE);

                // A new AdChoicesView is built on every bind and replaces the container's old
                // child.
                AdChoicesView adChoicesView = new AdChoicesView(NotificationsCleanActivity.this, nativeAd, true);
                notificationHolder.adChoicesContainer.removeAllViews();
                notificationHolder.adChoicesContainer.addView(adChoicesView);

                // The ad title is forced to one line, because a recycled guide holder may have
                // left it at two.
                notificationHolder.title.setSingleLine(true);
                notificationHolder.title.setText(nativeAd.getAdTitle());
                notificationHolder.subtitle.setText(nativeAd.getAdBody());
                notificationHolder.subtitle.setVisibility(View.VISIBLE);
                notificationHolder.time.setVisibility(View.GONE);
                // The icon is loaded only when the ad has an icon with a URL. Otherwise the
                // recycled image stays.
                if(nativeAd.getAdIcon() != null && !TextUtils.isEmpty(nativeAd.getAdIcon().getUrl())) {
                    Picasso.with(getApplication()).load(nativeAd.getAdIcon().getUrl()).into(
                            notificationHolder.appIcon, null);
                }
                notificationHolder.appIcon.setTag("SSSS_AD_ITEM_KEY");
                notificationHolder.guideIconLayout.setVisibility(View.GONE);
                notificationHolder.adAction.setVisibility(View.VISIBLE);
                notificationHolder.adAction.setText(nativeAd.getAdCallToAction());
                // The ad is detached from the previously bound view before it is registered again.
                // The clickable list is emptied so only this row's action button is registered.
                nativeAd.unregisterView();
                if(adClickableViews.size() > 0) {
                    adClickableViews.clear();
                }
                adClickableViews.add(notificationHolder.adAction);

                nativeAd.registerViewForInteraction(notificationHolder.contentLayout, adClickableViews);
                AdReporter.reportListAdShown(NotificationsCleanActivity.this, nativeAd, adRequestId, 19);
                // This drops any notification tap handler that a recycled holder carried on its
                // content layout.
                notificationHolder.contentLayout.setOnClickListener(null);

            } else if(item.key != null && item.key.equals("SSSS_GUIDE_ITEM_KEY")) {
                notificationHolder.adChoicesContainer.setVisibility(View.GONE);
                notificationHolder.adTag.setVisibility(View.GONE);
                // The guide message may take two lines, unlike the single-line titles of the other
                // rows.
                notificationHolder.title.setSingleLine(false);
                notificationHolder.title.setMaxLines(2);
                notificationHolder.title.setText(R.string.notification_guide_msg);
                notificationHolder.subtitle.setVisibility(View.GONE);
                notificationHolder.time.setText(MemoryUtils.formatTime(item.time));
                notificationHolder.time.setVisibility(View.VISIBLE);
                notificationHolder.appIcon.setImageResource(R.drawable.ic_notify_aggregation);
                notificationHolder.appIcon.setTag("SSSS_GUIDE_ITEM_KEY");
                notificationHolder.guideIconLayout.setVisibility(View.VISIBLE);
                notificationHolder.adAction.setVisibility(View.GONE);
                // An empty handler replaces any notification handler a recycled holder carried, so
                // tapping the guide row does nothing.
                notificationHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                // Every field is set for each row kind, so a holder recycled from another kind is
                // fully reset.
                notificationHolder.adChoicesContainer.setVisibility(View.GONE);
                notificationHolder.adTag.setVisibility(View.GONE);
                notificationHolder.title.setSingleLine(true);
                notificationHolder.title.setText(item.title);
                notificationHolder.subtitle.setText(item.text);
                notificationHolder.subtitle.setVisibility(View.VISIBLE);
                notificationHolder.time.setText(MemoryUtils.formatTime(item.time));
                notificationHolder.time.setVisibility(View.VISIBLE);
                notificationHolder.guideIconLayout.setVisibility(View.GONE);
                notificationHolder.adAction.setVisibility(View.GONE);
                // The icon is reloaded only when the holder last showed another package. Ad and
                // guide rows set their own tags, so a recycled holder from them always reloads.
                if(notificationHolder.appIcon.getTag() == null || !notificationHolder.appIcon.getTag().equals(item.packageName)) {
                    Picasso.with(getApplication()).load(
                            "pkg://" + item
                                    .packageName).fit().into(notificationHolder.appIcon, null);
                    notificationHolder.appIcon.setTag(item.packageName);
                }

                notificationHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps during a clean do nothing, so rows are not handled while they
                        // animate out.
                        if(isCleaning) {
                            return;
                        }

                        // position was captured at bind time. This check ignores a tap whose index
                        // is beyond the list after earlier removals.
                        if (position > items.size() -1) {
                            return;
                        }

                        NotificationAccessChecker.handle(NotificationsCleanActivity.this, item.packageName, item.id, item.tag,
                                item.time, true);

                        // The count drops on every tap, and the activity finishes at 0 without
                        // opening the result page. The guide row is part of the count, so it must
                        // also be removed before the count reaches 0.
                        items.remove(position);
                        // Example: with two real rows and no guide, two taps take the count from 2
                        // to 1 to 0, and the second tap finishes the activity.
                        notificationCount --;
                        notifyDataSetChanged();

                        if(notificationCount == 0) {
                            finish();
                        }
                    }
                });
            }
        }

        @Override
        public void onItemDismiss(int position) {
            NotificationItem item = items.get(position);
            // Only real notifications are passed to NotificationAccessChecker.handle. Guide and ad rows
            // are just removed from the list. A swipe passes false here, while a tap passes true.
            if(item.key == null || (!item.key.equals("SSSS_GUIDE_ITEM_KEY") && !item.key.equals("SSSS_AD_ITEM_KEY"))) {
                NotificationAccessChecker.handle(NotificationsCleanActivity.this, item.packageName, item.id, item.tag,
                        item.time, false);
            }

            // The row is removed whatever its kind, before the count is checked.
            items.remove(position);
            notifyDataSetChanged();
            // The ad row was never counted, so swiping it away leaves the count as it is.
            if (item.key != null && item.key.equals("SSSS_AD_ITEM_KEY")) {
                return;
            }
            // When the last counted row is swiped away, the result page opens with count 1 and the
            // activity finishes. notificationCount is not decremented on this path.
            if(notificationCount == 1) {// 最后一次清理
                BoostUtils.setCleaned(NotificationsCleanActivity.this, true);
                MemoryUtils.showBoostResult(NotificationsCleanActivity.this, notificationCount,
                        "PAGE_NOTIFICATION_CLEAN", true);
                finish();
            } else {
                // Example: with a count of 3, one swipe leaves 2 and the list stays open.
                notificationCount --;
            }
        }

        /**
         * This replaces the whole list, so each reload drops any ad row added earlier.
         */
        void addAll(List<NotificationItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        public void clear() {
            // Callers follow this with notifyDataSetChanged. The clean path does so before it
            // starts the hook sequence.
            items.clear();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void addAd() {
            // An ad row is only placed at the top of a non-empty list and never twice in a row at
            // index 0.
            if(items.size() > 0) {
                NotificationItem item = items.get(0);
                if(item.key == null || !item.key.equals("SSSS_AD_ITEM_KEY")) {
                    // The ad row carries only its key. Binding reads the title, body, icon and
                    // action from nativeAd.
                    item = new NotificationItem();
                    item.key = "SSSS_AD_ITEM_KEY";
                    items.add(0, item);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so root layout params from the XML are not
            // applied.
            View v = View.inflate(parent.getContext(), R.layout.notification_list_item, null);
            return new NotificationViewHolder(v);
        }
    }

    /**
     * Vertical scrolling can be switched off while the exit animation runs, so visible positions
     * stay fixed.
     */
    final class NotificationLayoutManager extends LinearLayoutManager {
        /**
         * Starts true and is set to false only by the clean button. A new activity starts with
         * scrolling enabled again.
         */
        boolean scrollEnabled = true;

        public NotificationLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            // Both checks must allow vertical scrolling, so scrollEnabled can override the
            // orientation check.
            return scrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Holds one row's views. The ItemTouchViewHolder callbacks come from the swipe helper's
     * selection and release of the row.
     */
    static final class NotificationViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchViewHolder {
        TextView title;
        TextView subtitle;
        TextView time;
        ImageView appIcon;
        View blankView;
        View contentLayout;
        TextView adAction;
        View guideIconLayout;
        LinearLayout adChoicesContainer;
        TextView adTag;

        public NotificationViewHolder(View root) {
            super(root);
            // The views are looked up once per inflated row, so binding does not search the view
            // tree again.
            blankView = root.findViewById(R.id.blank_view);
            contentLayout = root.findViewById(R.id.content_layout);
            title = (TextView) root.findViewById(R.id.title);
            subtitle = (TextView) root.findViewById(R.id.subtitle);
            time = (TextView) root.findViewById(R.id.time);
            appIcon = (ImageView) root.findViewById(R.id.app_icon);
            adAction = (TextView) root.findViewById(R.id.ad_action);
            guideIconLayout = root.findViewById(R.id.guide_icon_layout);
            adChoicesContainer = (LinearLayout) root.findViewById(R.id.ad_choices_container);
            adTag = (TextView) root.findViewById(R.id.ad_tag);
        }

        /**
         * The row is highlighted while it is being dragged and restored when released.
         */
        @Override public void onItemSelected() {
            contentLayout.setBackgroundResource(R.drawable.corners_bg_p);
        }

        @Override public void onItemClear() {
            contentLayout.setBackgroundResource(R.drawable.notification_item_bg);
        }
    }
}
