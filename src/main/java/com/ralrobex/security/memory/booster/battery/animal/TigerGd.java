/*
 * Plays an animated demo of example notifications being gathered into a counter, then leads the
 * user to grant notification-listener access before opening Tiger. onCreate binds the views and
 * starts a chain of Handler-delayed steps. First the three example icons slide up on staggered
 * timers. Then the counter text and the message icons scale in at 0, 300 and 600 ms while the
 * group pulses. A tap either opens Tiger right away when access is granted, or opens settings and
 * shows a FloatingGuideWindow overlay. onResume dismisses that overlay, and onActivityResult opens
 * Tiger once access exists.
 */
package com.ralrobex.security.memory.booster.battery.animal;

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
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccess;
import com.ralrobex.security.memory.booster.battery.traffic.FloatingGuideWindow;
import com.fw.basemodules.event.AnalyticsEvent;

public class TigerGd
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Shared by every delayed step. The no-argument constructor binds it to the Looper of the thread
   * that builds the activity, so the posted runnables run on the UI thread.
   */
  Handler handler = new Handler();
  private boolean fromFinishPage;
  /**
   * Stays null until the first tap made without access. onResume dismisses it when the user
   * returns from settings.
   */
  private FloatingGuideWindow floatingWindow;
  private View btnGo;
  private ImageView exampleNtf1;
  private ImageView exampleNtf2;
  ImageView exampleNtf3;
  RelativeLayout exampleNtfCollectGroup;
  /**
   * Pixel gap added to an icon's height to make one slide step.
   */
  private int iconMargin;
  View msgIcon1;
  View msgIcon2;
  View msgIcon3;
  TextView msgTitleDefault;
  TextView msgTitle;
  private String pageFrom;
  private TextView titleView;
  private TextView descView;
  private Toolbar toolbar;
  /**
   * On end, does the same work as the 980 ms runnable in onCreate: shows the first icon and the
   * singular count, swaps the default title for msgTitle and hides the third example.
   */
  private android.animation.Animator.AnimatorListener stage1Listener = new Animator.AnimatorListener()
  {
    public final void onAnimationCancel(Animator paramAnonymousAnimator) {}
    
    public final void onAnimationEnd(Animator paramAnonymousAnimator)
    {
      scaleIn(msgIcon1);
      msgTitle.setVisibility(View.VISIBLE);
      msgTitleDefault.setVisibility(View.GONE);
      exampleNtf3.setVisibility(View.INVISIBLE);
      setJunkCount(1);
    }
    
    public final void onAnimationRepeat(Animator paramAnonymousAnimator) {}
    
    public final void onAnimationStart(Animator paramAnonymousAnimator) {}
  };
  private android.animation.Animator.AnimatorListener stage2Listener = new Animator.AnimatorListener()
  {
    public final void onAnimationCancel(Animator paramAnonymousAnimator) {}
    
    public final void onAnimationEnd(Animator paramAnonymousAnimator)
    {
      scaleIn(msgIcon2);
      setJunkCount(2);
      exampleNtf2.setVisibility(View.INVISIBLE);
    }
    
    public final void onAnimationRepeat(Animator paramAnonymousAnimator) {}
    
    public final void onAnimationStart(Animator paramAnonymousAnimator) {}
  };
  private android.animation.Animator.AnimatorListener stage3Listener = new Animator.AnimatorListener()
  {
    public final void onAnimationCancel(Animator paramAnonymousAnimator) {}
    
    public final void onAnimationEnd(Animator paramAnonymousAnimator)
    {
      scaleIn(msgIcon3);
      setJunkCount(3);
      // Slides the whole group up by twice its own height after 400 ms. For example, a 100 px
      // group moves from translationY 0 to -200.
      ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(exampleNtfCollectGroup, "translationY", new float[] { 0.0F, -(exampleNtfCollectGroup.getHeight() * 2) });
      localObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      localObjectAnimator.setStartDelay(400L);
      localObjectAnimator.setDuration(500L);
      localObjectAnimator.start();
      exampleNtf1.setVisibility(View.INVISIBLE);
    }
    
    public final void onAnimationRepeat(Animator paramAnonymousAnimator) {}
    
    public final void onAnimationStart(Animator paramAnonymousAnimator) {}
  };
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification_cleaner_guide);

    // Requires the page_from extra. The value finish_page_whole, matched in any case, selects the
    // themed background with white text.
    pageFrom = getIntent().getStringExtra("page_from");
    fromFinishPage = pageFrom.equalsIgnoreCase("finish_page_whole");

    toolbar = ((Toolbar)findViewById(R.id.toolbar));
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.actionbar_back);

    setTitle(getString(R.string.notification_cleaner));
    exampleNtf1 = ((ImageView)findViewById(R.id.example_ntf_1));
    exampleNtf2 = ((ImageView)findViewById(R.id.example_ntf_2));
    exampleNtf3 = ((ImageView)findViewById(R.id.example_ntf_3));
    exampleNtfCollectGroup = ((RelativeLayout)findViewById(R.id.example_ntf_collect_group));
    msgIcon1 = findViewById(R.id.msg_icon_1);
    msgIcon2 = findViewById(R.id.msg_icon_2);
    msgIcon3 = findViewById(R.id.msg_icon_3);
    msgTitleDefault = ((TextView)findViewById(R.id.msg_title_default));
    msgTitle = ((TextView)findViewById(R.id.msg_title));

    titleView = ((TextView)findViewById(R.id.title));
    descView = ((TextView)findViewById(R.id.desc));
    btnGo = findViewById(R.id.btn_go);

    if (fromFinishPage) {
      findViewById(R.id.activity_notification_cleaner_guide).setBackgroundResource(R.color.theme_color_primary);
      titleView.setTextColor(getResources().getColor(R.color.white));
      descView.setTextColor(getResources().getColor(R.color.white));
    }
    // Read before the animations start, because the first delayed step uses it.
    iconMargin = getResources().getDimensionPixelSize(R.dimen.margin_10);

    btnGo.setOnClickListener(this);
    findViewById(R.id.activity_notification_cleaner_guide).setOnClickListener(this);
    // The 1000 ms delay lets layout run first, so getHeight returns a measured size rather than
    // zero.
    handler.postDelayed(new Runnable()
    {
      public final void run()
      {
        // Slide the example notifications up, then collect them into the group
        int iconHeight = exampleNtf1.getHeight() + iconMargin;
        // With a 40 px icon and 10 px margin the offset is 50. Icon 1 moves to -50 over 260 ms
        // after 572 ms. Icon 2 moves to -100 over 520 ms after 286 ms. Icon 3 moves to -150 over
        // 780 ms after no delay. They finish at 832, 806 and 780 ms.
        animateIconSlide(exampleNtf1, iconHeight, 1);
        animateIconSlide(exampleNtf2, iconHeight, 2);
        animateIconSlide(exampleNtf3, iconHeight, 3);
        // 980 ms is just after the last slide ends at about 832 ms.
        handler.postDelayed(new Runnable()
        {
          public final void run()
          {
            msgTitle.setVisibility(View.VISIBLE);
            msgTitleDefault.setVisibility(View.GONE);
            exampleNtf3.setVisibility(View.INVISIBLE);
            // A count of 1 selects the singular string.
            setJunkCount(1);
            scaleIn(msgIcon1);
            handler.postDelayed(new Runnable()
            {
              public final void run()
              {
                setJunkCount(2);
                scaleIn(msgIcon2);
              }
            }, 300L);
            handler.postDelayed(new Runnable()
            {
              public final void run()
              {
                setJunkCount(3);
                scaleIn(msgIcon3);
              }
            }, 600L);

            // The group swells to 1.26 and back. It starts 860 ms into this step and runs 600 ms,
            // after the last icon's 200 ms scale-in has ended at 800 ms.
            ObjectAnimator collectScaleX = ObjectAnimator.ofFloat(exampleNtfCollectGroup, "scaleX", new float[] { 1.0F, 1.26F, 1.0F });
            ObjectAnimator collectScaleY = ObjectAnimator.ofFloat(exampleNtfCollectGroup, "scaleY", new float[] { 1.0F, 1.26F, 1.0F });
            AnimatorSet collectAnimatorSet = new AnimatorSet();
            collectAnimatorSet.playTogether(new Animator[] { collectScaleX, collectScaleY });
            collectAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            collectAnimatorSet.setStartDelay(860L);
            collectAnimatorSet.setDuration(600L);
            collectAnimatorSet.start();
          }
        }, 980L);
      }
    }, 1000L);
  }
  
  protected void onResume()
  {
    super.onResume();
    if (floatingWindow != null) {
      floatingWindow.dismiss();
    }
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes are ignored; only the current access state decides whether Tiger opens.
    if (NotificationAccess.hasNotificationAccess(this)) {
      launchTiger();
    }
  }
  
  /**
   * Passes the first-time flag to Tiger and marks the cleaner enabled. It then finishes, so Back
   * does not return to this guide.
   */
  private void launchTiger()
  {
    Intent intent = new Intent(this, Tiger.class);
    intent.putExtra("first_time_use_notification_clean", true);
    startActivity(intent);
    NotificationAccess.setCleanerEnabled(getApplicationContext(), true);
    finish();
  }
  
  public void onClick(View view)
  {
    switch (view.getId()) {
    // A tap on the background acts the same as the button.
    case R.id.activity_notification_cleaner_guide:
    case R.id.btn_go: 
      if (NotificationAccess.hasNotificationAccess(getApplicationContext()))
      {
        launchTiger();
      }
      else
      {
        try
        {
          Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
          // Any result comes back through onActivityResult, which re-checks access.
          startActivityForResult(intent, 0);
        }
        catch (ActivityNotFoundException e)
        {
          try
          {
            // Used only when no activity handles the listener-settings action. If this also fails,
            // no screen opens, but the overlay and event below still run.
            startActivityForResult(new Intent("android.settings.SECURITY_SETTINGS"), 0);
          }
          catch (ActivityNotFoundException e1) {}
        }
        floatingWindow = new FloatingGuideWindow(this, getWindowManager());
        // The overlay is attached 600 ms later, giving the settings screen time to open first.
        handler.postDelayed(new Runnable()
        {
          public final void run()
          {
            // Attach the guide overlay once
            FloatingGuideWindow guideWindow = floatingWindow;
            try
            {
              // The showing flag keeps the same view from being added twice. Any exception from
              // addView is swallowed and leaves showing false.
              if (!guideWindow.showing) {
                guideWindow.windowManager.addView(guideWindow.view, guideWindow.layoutParams);
                guideWindow.showing = true;
              }
            }
            catch (Exception e) {}
          }
        }, 600L);
        handler.postDelayed(new Runnable()
        {
          public final void run()
          {
            // Removes the overlay 6000 ms after the tap, even if the user is still in settings.
            floatingWindow.dismiss();
          }
        }, 6000L);
        // Posts an AnalyticsEvent named fb_mobile_level_achieved on each tap that has to send the
        // user to settings.
        de.a.a.c_2.a().c(new AnalyticsEvent("fb_mobile_level_achieved"));
      }
      break;
    }
  }
  
  /**
   * Moves an icon up by offset times step while fading it to 0.7 alpha. The delay is (3 - step) ×
   * 260 × 1.1, truncated to an int, and the duration is step × 260 ms. Icons that travel farther
   * therefore start earlier and run longer.
   */
  private static void animateIconSlide(View icon, int offset, int step)
  {
    ObjectAnimator slideAnim = ObjectAnimator.ofFloat(icon, "translationY", new float[] { 0.0F, -(offset * step) });
    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(icon, "alpha", new float[] { 1.0F, 0.7F });

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(new Animator[] { slideAnim, fadeAnim });
    animatorSet.setInterpolator(new AccelerateInterpolator());
    // For step 1 this is 2 × 260 × 1.1 = 572 ms. For step 3 it is 0.
    animatorSet.setStartDelay(Float.valueOf((3 - step) * 260 * 1.1F).intValue());
    animatorSet.setDuration(step * 260);
    animatorSet.start();
  }

  /**
   * Grows a view from zero to full size in 200 ms. It is made visible only when the animation
   * starts, so it never shows at full size before growing.
   */
  private void scaleIn(final View view) {
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 0.0F, 1.0F });
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 0.0F, 1.0F });
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(new Animator[] { scaleXAnimator, scaleYAnimator });
    animatorSet.setDuration(200L);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.addListener(new Animator.AnimatorListener() {
      public final void onAnimationCancel(Animator animation) {}
      
      public final void onAnimationEnd(Animator animation) {}
      
      public final void onAnimationRepeat(Animator animation) {}
      
      public final void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }
    });
    animatorSet.start();
  }

  /**
   * Any count above 1 picks the plural string and 1 picks the singular. The number is formatted
   * into the string, which is then parsed as HTML for msgTitle.
   */
  final void setJunkCount(int doc) {
    msgTitle.setText(Html.fromHtml(getString(doc > 1 ? R.string.how_many_junk_notifications : R.string.how_many_junk_notification, new Object[] { Integer.valueOf(doc) })));
  }
}
