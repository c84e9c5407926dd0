/*
 * Guides the user to grant notification-listener access. onCreate reads the page_from extra,
 * applies a themed colour scheme for the whole-page variant, logs the showing and, after 1 s,
 * starts an animation in which three example notifications rise into a collecting group, count
 * icons bounce in and the group pulses and slides away. Tapping the button or the root view either
 * opens the notifications cleaner when access already exists, or opens system settings and
 * overlays a GuideDialog; onActivityResult rechecks access when the user returns.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.EventLogger;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.ralrobex.security.memory.booster.battery.view.GuideDialog;
import com.fw.basemodules.event.AnalyticsEvent;

import de.greenrobot.event.EventBus;

public class NotificationCleanerGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until the first tap made without access, which is why onResume checks it before
     * refreshing.
     */
    GuideDialog guideDialog;

    /**
     * Created at construction, so every delayed step posted here runs on the main thread that
     * builds activities.
     */
    Handler handler = new Handler();


    ImageView exampleNtf1;
    ImageView exampleNtf2;
    ImageView exampleNtf3;
    RelativeLayout exampleNtfGroup;
    /**
     * Pixel gap from margin_10, added to an icon's height to give one step of upward travel.
     */
    int margin;

    View msgIcon1;
    View msgIcon2;
    View msgIcon3;

    TextView msgTitleDefault;
    TextView msgTitle;

    private Toolbar toolbar;

    private TextView titleText;

    private TextView descText;

    private View goButton;

    private String pageFrom;

    /**
     * True only when page_from equals finish_page_whole, ignoring case.
     */
    private boolean finishPageWhole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_cleaner_guide);
        pageFrom = getIntent().getStringExtra("page_from");
        finishPageWhole = pageFrom.equalsIgnoreCase("finish_page_whole");
        EventLogger.logNotificationCleanGuide(this, "show", pageFrom);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.notification_cleaner));

        exampleNtf1 = (ImageView) findViewById(R.id.example_ntf_1);
        exampleNtf2 = (ImageView) findViewById(R.id.example_ntf_2);
        exampleNtf3 = (ImageView) findViewById(R.id.example_ntf_3);
        exampleNtfGroup = (RelativeLayout) findViewById(R.id.example_ntf_collect_group);
        msgIcon1 = findViewById(R.id.msg_icon_1);
        msgIcon2 = findViewById(R.id.msg_icon_2);
        msgIcon3 = findViewById(R.id.msg_icon_3);
        msgTitleDefault = (TextView) findViewById(R.id.msg_title_default);
        msgTitle = (TextView) findViewById(R.id.msg_title);

        titleText = (TextView) findViewById(R.id.title);
        descText = (TextView) findViewById(R.id.desc);
        goButton = findViewById(R.id.btn_go);

        if (finishPageWhole) {
            // The whole-page variant uses the primary colour background with white title and
            // description text.
            findViewById(R.id.activity_notification_cleaner_guide).setBackgroundResource(R.color.theme_color_primary);
            titleText.setTextColor(getResources().getColor(R.color.white));
            descText.setTextColor(getResources().getColor(R.color.white));
        }

        margin = getResources().getDimensionPixelSize(R.dimen.margin_10);
        goButton.setOnClickListener(this);
        // The root view gets the same listener, so a tap anywhere behaves like the go button.
        findViewById(R.id.activity_notification_cleaner_guide).setOnClickListener(this);
        handler.postDelayed(new StartAnimationRunnable(this), 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (guideDialog != null) {
            guideDialog.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; access is queried directly, so returning from settings with
        // access granted opens the cleaner.
        if (NotificationAccessChecker.hasNotificationAccess(this)) {
            openNotificationsCleaner();
        }
    }

    private void openNotificationsCleaner() {
        Intent intent = new Intent(NotificationCleanerGuideActivity.this, NotificationsCleanActivity.class);
        // Flags this as the first use; finish below removes the guide so back does not return to
        // it.
        intent.putExtra("first_time_use_notification_clean", true);
        startActivity(intent);
        NotificationAccessChecker.setCleanerEnabled(getApplicationContext(), true);
        EventLogger.logNotificationAggregation(this, "notification_access_permission_on", "");
        EventLogger.logNotificationCleanGuide(this, "open", pageFrom);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
            // Both ids fall through to the same handling.
            case R.id.activity_notification_cleaner_guide:
                if (NotificationAccessChecker.hasNotificationAccess(getApplicationContext())) {
                    openNotificationsCleaner();
                } else {
                    try {
                        // Tries the notification-listener settings first and falls back to
                        // security settings; if neither exists nothing opens, but the guide dialog
                        // is still scheduled.
                        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 0);
                    } catch (ActivityNotFoundException e1) {
                        try {
                            startActivityForResult(new Intent("android.settings.SECURITY_SETTINGS"), 0);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                    guideDialog = new GuideDialog(this, getWindowManager());
                    // The dialog shows after 600 ms and the timeout runnable runs at 6000 ms; both
                    // use the same handler.
                    handler.postDelayed(new ShowGuideRunnable(this), 600L);
                    handler.postDelayed(new TimeoutRunnable(this), 6000L);
                    EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_level_achieved"));
                }
                // The click is logged whether or not access was already granted.
                EventLogger.logNotificationCleanGuide(this, "click", pageFrom);
                break;
        }
    }

    private Animator.AnimatorListener firstAnimListener = new FirstAnimListener(this);

    private Animator.AnimatorListener secondAnimListener = new SecondAnimListener(this);
    private Animator.AnimatorListener thirdAnimListener = new ThirdAnimListener(this);

    /**
     * Worked timing with PER_ANIM_DURATION 260: step 1 starts after 572 ms and runs 260 ms, step 2
     * after 286 ms for 520 ms, step 3 at once for 780 ms, so all three end between 780 and 832 ms.
     * Each icon rises toY times its step and fades to 70% alpha.
     */
    static void animateNotificationIcon(View notificationIcon, int toY, int step) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(notificationIcon, "translationY", 0, -(toY * step));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(notificationIcon, "alpha", 1, 0.7f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnimator, alphaAnimator);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        // (3 - step) * 260 * 1.1 is computed as a float, then truncated to an int delay.
        animatorSet.setStartDelay(Float.valueOf((3 - step) * PER_ANIM_DURATION * 1.1f).intValue());
        animatorSet.setDuration(PER_ANIM_DURATION * step);
        animatorSet.start();
    }

    void bounceIn(final View notificationIcon) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(notificationIcon, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(notificationIcon, "scaleY", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator);
        // Icons grow from zero to full size on both axes over 200 ms; BounceEndListener is handed
        // the same view.
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new BounceEndListener(this, notificationIcon));
        set.start();
    }

    private static final int PER_ANIM_DURATION = 260;

    final void setJunkCountText(int count) {
        // Zero and one both use the singular string; only counts above 1 get the plural.
        // Html.fromHtml renders markup in the formatted string.
        if (count > 1) {
            msgTitle.setText(Html.fromHtml(getString(R.string.how_many_junk_notifications, count)));
        } else {
            msgTitle.setText(Html.fromHtml(getString(R.string.how_many_junk_notification, count)));
        }
    }

    // moves the three example notifications up into the collecting group
    void playCollectAnimation() {
        // Example: height 100 px and margin 20 px move the icons up 120, 240 and 360 px. getHeight
        // is 0 before layout, which would leave only the margin as the step.
        int offset = exampleNtf1.getHeight() + margin;
        animateNotificationIcon(exampleNtf1, offset, 1);
        animateNotificationIcon(exampleNtf2, offset, 2);
        animateNotificationIcon(exampleNtf3, offset, 3);
        // The 980 ms delay runs after the last icon finishes, at about 832 ms.
        handler.postDelayed(new CollectEndRunnable(this), 980L);
    }

    void showFirstJunkNotification() {
        msgTitle.setVisibility(View.VISIBLE);
        msgTitleDefault.setVisibility(View.GONE);
        // Hides the third example while the title switches from the default text to the count,
        // starting at 1.
        exampleNtf3.setVisibility(View.INVISIBLE);
        setJunkCountText(1);
        bounceIn(msgIcon1);
        // Icons 2 and 3 follow icon 1 at 300 and 600 ms, one 200 ms bounce apart plus a gap.
        handler.postDelayed(new ShowSecondIconRunnable(this), 300L);
        handler.postDelayed(new ShowThirdIconRunnable(this), 600L);
    }

    void pulseCollectGroup() {
        // Scales up to 1.26x and back; with the 860 ms delay and 600 ms duration it ends 1460 ms
        // after the call.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(exampleNtfGroup, "scaleX", 1f, 1.26f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(exampleNtfGroup, "scaleY", 1f, 1.26f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setStartDelay(860);
        set.setDuration(600);
        set.start();
    }

    void slideCollectGroupOut() {
        // Slides the group up by twice its height, e.g. 150 px tall moves to -300 px, starting
        // after 400 ms and lasting 500 ms.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(exampleNtfGroup, "translationY", 0f, -(exampleNtfGroup.getHeight() * 2));
        translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimator.setStartDelay(400);
        translateAnimator.setDuration(500);
        translateAnimator.start();
    }

}
