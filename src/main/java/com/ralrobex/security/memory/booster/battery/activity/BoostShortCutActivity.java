/*
 * Runs a one-shot boost screen as a chain of timed steps. onCreate starts an ad load on slot 30,
 * centers the spinning shortcut and narrows the window. When a clean is needed, it also runs
 * CleanTask in the background, and in either case it posts a delayed runnable. stopSpinning hands
 * off to hideShortcutRunnable and then to showDoneDialogRunnable. showDoneDialog reads the ad
 * result and the figures CleanTask wrote, builds the title and scales the dialog in. Pausing, Back
 * and outside taps all finish the activity, and onDestroy cancels the task, the animations and the
 * ad listener.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.loader.FacebookAdResult;
import com.fw.basemodules.utils.OmAsyncTask;
import com.fw.ls.timely.traffic.HondaAvll;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Spins an icon and, when a clean is needed, kills running processes. It then shows a result
 * dialog with an optional native ad. Sequence: spin for 5 s (clean) or 3 s (no clean), scale the
 * shortcut out, wait 500 ms, then scale the done dialog in.
 */
public class BoostShortCutActivity extends Activity implements View.OnClickListener
{
    /**
     * The spinning shortcut, centered by hand in onCreate.
     */
    RelativeLayout shortcutIcon;
    /**
     * frameLayout is the parent whose layout is updated to move the shortcut.
     */
    RelativeLayout doneDialog,frameLayout;
    private ImageView cleanBackButton;
    ImageView rotateIcon, doneIcon, closeButton;
    private TextView textView;
    TextView sizeText, doneHintText;
    /**
     * Volatile because CleanTask writes it on a background thread and showDoneDialog reads it on
     * the main thread.
     */
    private volatile long cleanedSize;
    /**
     * Set once an ad is bound. When true, the 4 s auto-close is skipped.
     */
    boolean keepOpen = false;
    /**
     * True only on the clean path. False selects the generic title2 text.
     */
    boolean flagShown = true;

    /**
     * Like cleanedSize, it is written once by CleanTask and read for the title's process count; it
     * stays 0 until then.
     */
    private volatile int processCount;
    private CleanTask cleanTask;
    private Animation scaleInAnimation;
    private Animation rotateAnimation;
    Animation scaleOutAnimation;
    /**
     * Holds the ad once showDoneDialog has bound it.
     */
    NativeAd nativeAd;
    HondaAvll adView;

    private AdLoader adLoader;
    /**
     * Read only in showDoneDialog and cleared in onDestroy; while it is null, no ad is shown.
     */
    AdResult adResult;

    /**
     * Only hideShortcutRunnable goes through this handler, so onDestroy can remove it. Runnables
     * posted through separate Handler instances are not removed there.
     */
    Handler handler = new Handler();

    /**
     * Posted 500 ms after the shortcut icon has scaled out: shows the done dialog.
     */
    Runnable showDoneDialogRunnable = new ShowDoneDialogRunnable(this);

    /**
     * Runs after the shortcut is gone and fills the dialog from whatever ad and clean results
     * exist at that moment, then starts its scale-in.
     */
    final void showDoneDialog()
    {
        doneDialog.setVisibility(View.VISIBLE);
        // Binds an ad only if one loaded before this point. An ad loaded later is not shown.
        if (adResult != null)
        {
            // The cast expects the result for slot 30 to be a FacebookAdResult.
            NativeAd loadedAd = ((FacebookAdResult) adResult).getNativeAd();
            if (loadedAd != null)
            {
                nativeAd = loadedAd;
                adView.setVisibility(View.VISIBLE);
                // The ad type and placement id come from the same result as the ad.
                adView.bindAd(loadedAd, adResult.getAdType(), adResult.getPlacementId());
                keepOpen = true;
            }
        }
        sizeText.setVisibility(View.VISIBLE);
        doneIcon.setVisibility(View.VISIBLE);
        doneHintText.setText(R.string.process_clean_done_summary);
        // cleanedSize is written by CleanTask on a background thread. If it is still 0 here,
        // the generic title is used.
        if (flagShown && cleanedSize > 0L)
        {
            String size = MemoryUtils.formatSize(cleanedSize);
            // Format arguments, in order: the process count as text, then the formatted size.
            String title = getString(R.string.process_clean_done_title, new Object[] {
                    String.valueOf(processCount), size
            });
            TextView titleView = sizeText;
            if (titleView != null && BoostShortCutActivity.this != null && !TextUtils.isEmpty(title))
            {
                // highlight the freed size inside the title
                SpannableString spannablestring = new SpannableString(title);
                // If the formatted size is not found in the title (-1), sizeText keeps its
                // previous text. Example: size "120 MB" at index 10 spans 10 to 16.
                int sizeStart = title.indexOf(size);
                if (sizeStart != -1)
                {
                    if (!TextUtils.isEmpty(spannablestring))
                    {
                        spannablestring.setSpan(new RelativeSizeSpan(1.125F), sizeStart, sizeStart + size.length(), 0);
                        // Enlarges the size by 1.125x and sets it in bold.
                        spannablestring.setSpan(new StyleSpan(Typeface.BOLD), sizeStart, sizeStart + size.length(), 0);
                    }
                    SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(spannablestring);
                    // A third span colors the same range white, so all three spans cover exactly
                    // the size text.
                    spannablestringbuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), sizeStart, sizeStart + size.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spannablestringbuilder);
                }
            }
        }
        else
        {
            // Reached on the no-clean path, or when the clean measured 0 bytes.
            sizeText.setText(getString(R.string.process_clean_done_title2));
        }
        // Loaded fresh each time and kept in the field so onDestroy can cancel it.
        scaleInAnimation = AnimationUtils.loadAnimation(BoostShortCutActivity.this, R.anim.scale_in);
        // Without an ad, the activity closes 4 s after the dialog has fully scaled in. With
        // an ad, it stays until a tap or the close button.
        scaleInAnimation.setAnimationListener(new ShortcutAnimationListener(this));
        doneDialog.startAnimation(scaleInAnimation);
    }

    /**
     * Scales the shortcut icon out, then (500 ms later) shows the done dialog.
     */
    Runnable hideShortcutRunnable = new ScaleOutRunnable(this);

    /**
     * Registered and removed under slot 30 in onCreate and onDestroy.
     */
    private AdEventListener adListener = new ShortcutAdListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Passing 0 and 0 turns off the enter transition, so the screen appears without animation.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_boost_clean);

        // Uses the application context so the loader holds the application rather than this
        // activity.
        adLoader = AdLoader.getInstance(this.getApplicationContext());
        // Slot 30 must match across addListener, load and removeListener.
        adLoader.addListener(30, adListener);
        // Starts the load at once so an ad can arrive during the spin.
        adLoader.loadAd(30);

        frameLayout = (RelativeLayout)findViewById(R.id.framelayout);
        shortcutIcon = (RelativeLayout)findViewById(R.id.shortcut);
        cleanBackButton = (ImageView)findViewById(R.id.clean_back);

        rotateIcon = (ImageView)findViewById(R.id.clean_rotate);
        textView = (TextView)findViewById(R.id.text);
        doneDialog = (RelativeLayout)findViewById(R.id.done_dialog);
        doneIcon = (ImageView)findViewById(R.id.icon_clean_done);
        sizeText = (TextView)findViewById(R.id.clean_process_size);
        doneHintText = (TextView)findViewById(R.id.clean_process_done_hint);
        closeButton = (ImageView)findViewById(R.id.clean_process_close_btn);
        // Uses the int 0–255 scale: 60 is about 24% opacity.
        closeButton.setAlpha(60);
        adView = (HondaAvll)findViewById(R.id.ad);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // center the shortcut view on the screen
        shortcutIcon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured with UNSPECIFIED specs before any layout pass, which gives the view's natural
        // size.
        int height = shortcutIcon.getMeasuredHeight();
        int width = shortcutIcon.getMeasuredWidth();
        // Display width and height in pixels.
        int i = getWindowManager().getDefaultDisplay().getWidth();
        int j = getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)shortcutIcon.getLayoutParams();
        // Example: a screen 1080 px wide and a view 400 px wide give a left margin of 340.
        layoutparams.leftMargin = i/2-width/2;
        layoutparams.topMargin = j/2-height/2;
        // Reapplies the changed margins to the shortcut inside its parent.
        frameLayout.updateViewLayout(shortcutIcon, layoutparams);
        // Loaded once and reused; only its duration differs between the two paths.
        if (rotateAnimation == null)
        {
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.boost_clean_rotate);
        }
        // The spin duration matches the delay before hiding, at 5000 ms or 3000 ms. Only the clean
        // path runs CleanTask.
        if (MemoryUtils.isCleanNeeded(this))
        {
            rotateAnimation.setDuration(5000L);
            rotateIcon.startAnimation(rotateAnimation);
            cleanTask = new CleanTask();
            // Runs while the icon spins, so the kill overlaps the animation.
            cleanTask.execute();

            (new Handler()).postDelayed(new ShowFlagRunnable(this), 5000L);
        }
        else
        {
            rotateAnimation.setDuration(3000L);
            rotateIcon.startAnimation(rotateAnimation);
            (new Handler()).postDelayed(new HideFlagRunnable(this), 3000L);
        }
        // window takes 90% of the screen width
        Display display = getWindowManager().getDefaultDisplay();
        // These are the window's current attributes; only the width is changed before they are set
        // back.
        android.view.WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // Example: a 1080 px display gives a 972 px window.
        windowParams.width = (int)((double)display.getWidth() * 0.9D);
        // The new width takes effect only once the attributes are set back on the window.
        getWindow().setAttributes(windowParams);
    }

    @Override
    protected void onPause()
    {
        // Also runs when another screen covers this one, for example when an ad is clicked.
        super.onPause();
        // Leaving the activity always finishes it, so the sequence never resumes midway.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Back finishes the activity directly, without calling onBackPressed.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onClick(View view)
    {
        // Chooses the action by the clicked view's id.
        switch (view.getId())
        {
            // A tap outside the dialog closes the activity, while a tap on the dialog itself is
            // ignored.
            default:
                finish();
                break;

            case R.id.done_dialog:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Only delegates; Back is already consumed in onKeyDown.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes a pending hideShortcutRunnable so it cannot run on a destroyed screen.
        handler.removeCallbacks(hideShortcutRunnable);
        if (cleanTask != null)
        {
            cleanTask.cancel(true);
        }
        if (scaleInAnimation != null)
        {
            scaleInAnimation.cancel();
        }
        if (rotateAnimation != null)
        {
            rotateAnimation.cancel();
        }
        if (scaleOutAnimation != null)
        {
            scaleOutAnimation.cancel();
        }
        // Must use the same slot, 30, as addListener.
        adLoader.removeListener(30, adListener);
        // Set to null after the listener is removed, so this finished activity no longer refers to
        // the loader or the last result.
        adLoader = null;
        adResult = null;
    }

    /**
     * Ends the spin and starts the shortcut's scale-out (after ShowFlagRunnable or
     * HideFlagRunnable has set flagShown).
     */
    final void stopSpinning()
    {
        // clearAnimation stops the spin even if its duration has not elapsed.
        rotateIcon.clearAnimation();
        rotateIcon.setVisibility(View.INVISIBLE);
        // Removing the callback first keeps hideShortcutRunnable queued at most once.
        handler.removeCallbacks(hideShortcutRunnable);
        handler.post(hideShortcutRunnable);
    }


    @Override
    public void finish()
    {
        // Only delegates to Activity.finish.
        super.finish();
    }

    /**
     * Sums the memory of running processes before killing them, so the reported size is measured
     * before the kill.
     */
    private final class CleanTask extends OmAsyncTask<Object, Integer, Object> implements MemoryUtils.ScanListener
    {
        private CleanTask()
        {
        }

        @Override
        protected final Object doInBackground(Object aobj[])
        {
            // Runs off the main thread, and its null result is not used.
            return scanJunk();
        }

        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
        }

        private Void scanJunk()
        {
            // Maps each running process to its memory; the number of entries becomes the process
            // count.
            HashMap<String, Long> hashmap = MemoryUtils.getRunningProcessMemory(BoostShortCutActivity.this);
            // Written on the background thread and read on the main thread by showDoneRunnable.
            processCount= hashmap.size();
            // Summed first and stored once, so the dialog never reads a partial sum; an empty map
            // leaves 0. Example: processes of 10, 20 and 30 MB give processCount 3 and 60 MB.
            long sum = 0L;
            Iterator<Long> iterator = hashmap.values().iterator();

            while (iterator.hasNext())
            {
                Long long1 = iterator.next();
                sum = sum + long1.longValue();
            }
            cleanedSize = sum;
            // Passes this task as the kill listener, whose progress callback does nothing.
            MemoryUtils.killProcesses(BoostShortCutActivity.this, this);
            return null;
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            // The last clean time is stored only once the task has finished.
            MemoryUtils.setLastCleanTime(BoostShortCutActivity.this, System.currentTimeMillis());
        }

        /**
         * Progress from the kill is ignored, because the screen shows only the final figures.
         */
        @Override
        public final void onScanProgress(int i)
        {
        }

    }
}
