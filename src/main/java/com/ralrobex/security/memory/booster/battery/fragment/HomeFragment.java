/*
 * Drives the home screen. A central ring and digit ticker show a 0–100 health score built from
 * used RAM and the running app count, two small rings show storage and RAM use, and entry layouts
 * open the cleaner, booster, app manager and CPU cooler screens. onCreateView binds the views and
 * starts a storage scan. onActivityCreated computes the memory score, schedules ScoreUpdater,
 * creates the handler and registers for EventBus events, and onDestroy undoes that.
 * ScanProgressTask spins the ring while memory is measured and processes are killed, then resets
 * the display to 100.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.AppsManagerActivity;
import com.ralrobex.security.memory.booster.battery.activity.BoostActivity;
import com.ralrobex.security.memory.booster.battery.activity.CleanActivity;
import com.ralrobex.security.memory.booster.battery.activity.CpuCoolerActivity;
import com.ralrobex.security.memory.booster.battery.activity.MainActivity;
import com.ralrobex.security.memory.booster.battery.event.CleanEvent;
import com.ralrobex.security.memory.booster.battery.event.JunkCleanedEvent;
import com.ralrobex.security.memory.booster.battery.event.JunkSizeEvent;
import com.ralrobex.security.memory.booster.battery.event.ResetScoreEvent;
import com.ralrobex.security.memory.booster.battery.d.BoostUtils;
import com.ralrobex.security.memory.booster.battery.d.EventLogger;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.d.StorageUtils;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.PulseAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.fw.basemodules.event.AnalyticsEvent;
import com.fw.basemodules.utils.OmAsyncTask;
import com.robinhood.ticker.TickerView;

import de.greenrobot.event.EventBus;

public class HomeFragment extends Fragment
    implements android.view.View.OnClickListener
{
    /**
     * onPreExecute swaps the boost icon for the spinning ring and the ticker. doInBackground
     * measures the cache and passes this task to killProcesses as its ScanListener, so progress
     * returns through onScanProgress. onProgressUpdate raises the ticker, and onPostExecute stops
     * the ring.
     */
    final class ScanProgressTask extends com.fw.basemodules.utils.OmAsyncTask
        implements MemoryUtils.ScanListener
    {
        final HomeFragment fragment = HomeFragment.this;

        /**
         * Counts the steps shown so far in this run, capped at 10. lastStepTime holds the time of
         * the last step. onPreExecute resets both, so every run starts fresh.
         */
        int progressSteps;
        long lastStepTime;

        @Override
        protected final Object doInBackground(Object params[])
        {
            return measureCacheAndKillProcesses();
        }

        @Override
        public final void onScanProgress(int i)
        {
            // onProgressUpdate does not read the wrapped value. It only uses the fact that
            // progress arrived.
            publishProgress(new Integer[] {
                Integer.valueOf(i)
            });
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            // The task can finish after the fragment is detached. Reading resources or views then
            // would throw, so it returns early.
            if (!isAdded())
            {
                return;
            } else
            {
                // Refreshes score from current memory, then passes 0 to applyScore, which maps 0
                // to 100. After a scan, the ring returns to full and displayedScore becomes 100,
                // without ticker animation.
                updateMemoryScore();
                memoryProgress.stopSpinning();
                if (isAdded())
                {
                    displayedScore = applyScore(0, false);
                }
                return;
            }
        }

        @Override
        protected final void onPreExecute()
        {
            // Marks a scan as running. onClick, onStop and onDestroy clear this flag.
            active = true;
            scoreTicker.setVisibility(View.VISIBLE);
            // The boost icon and text fade out while the ticker fades in, each over 200 ms.
            // HideViewsAnimListener receives the ticker's fade-in events.
            final YoYo.AnimationComposer boostIconAnim = YoYo.with(new FadeOutAnimator());
            boostIconAnim.duration(200L);
            boostIconAnim.playOn(homeBoostImg);
            final YoYo.AnimationComposer boostTextAnim = YoYo.with(new FadeOutAnimator());
            boostTextAnim.duration(200L);
            boostTextAnim.playOn(boostText);
            YoYo.AnimationComposer scoreAnim = YoYo.with(new FadeInAnimator()).withListener(new HideViewsAnimListener(this));
            scoreAnim.duration(200L);
            scoreAnim.playOn(scoreTicker);
            progressSteps = 0;
            lastStepTime = 0L;
            // The indeterminate spin runs until onPostExecute calls stopSpinning.
            memoryProgress.spin();
        }

        @Override
        protected final void onProgressUpdate(Object values[])
        {
            super.onProgressUpdate((Integer[])values);
            // raise the shown score by one step at most every two seconds, up to ten steps
            if (progressSteps >= 10 || System.currentTimeMillis() - lastStepTime <= 2000L)
            {
                return;
            }
            progressSteps = 1 + progressSteps;
            lastStepTime = System.currentTimeMillis();
            // The shown value is displayedScore plus the step count. For example, displayedScore
            // 68 at step 3 gives 71, and 95 at step 7 gives 102, which is capped to 100.
            int newScore = progressSteps + displayedScore;
            if (newScore > 100)
            {
                newScore = 100;
            }
            animateScore(newScore);
        }

        private Void measureCacheAndKillProcesses()
        {
            // Runs on the worker thread. The result is stored in the fragment's cacheSize field
            // rather than returned.
            cacheSize = MemoryUtils.getCacheSize(getActivity());
            MemoryUtils.killProcesses(getActivity(), this);
            return null;
        }

        ScanProgressTask()
        {
            progressSteps = 0;
        }
    }

    /**
     * Reads external storage stats and total and used RAM off the UI thread into fields.
     * onPostExecute then animates the storage and RAM rings from them.
     */
    final class StorageScanTask extends OmAsyncTask
    {
        private StorageUtils.StorageStats stats;
        private long totalMemory;
        private long usedMemory;

        @Override
        protected final Object doInBackground(Object params[])
        {
            stats = StorageUtils.getStorageStats(Environment.getExternalStorageDirectory().getAbsolutePath());
            getActivity();
            totalMemory = MemoryUtils.getTotalMemory(getActivity());
            // Used RAM is total minus available. For example, 4 GiB total with 1.5 GiB available
            // gives 2.5 GiB.
            usedMemory = totalMemory - MemoryUtils.getAvailableMemory(getActivity());
            return null;
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            super.onPostExecute((Void)result);
            // A ring whose stats are missing or zero is left as it was. Otherwise the ring is
            // reset to 0, and one second later UsageProgressRunnable receives the used amount, the
            // total and the ring.
            if (stats != null && stats.totalBytes > 0L && stats.usedBytes > 0L)
            {
                storageProgress.setValue(0.0F);
                (new Handler()).postDelayed(new UsageProgressRunnable(HomeFragment.this, stats.usedBytes, stats.totalBytes, storageProgress), 1000L);
            }
            // The RAM ring follows the same rule: both totals must be positive.
            if (totalMemory > 0L && usedMemory > 0L)
            {
                ramProgress.setValue(0.0F);
                (new Handler()).postDelayed(new UsageProgressRunnable(HomeFragment.this, usedMemory, totalMemory, ramProgress), 1000L);
            }
        }
    }


    View boostButton;
    private View boostEntryLayout;
    TextView boostText;
    private View cleanEntryLayout;
    private View homeBoostView;
    TextView scoreDesc;
    LinearLayout scoreDescLayout;
	ImageView cpuCoolerSmall;
	CircleProgressView memoryProgress;
	private ImageView appManagerSmall;
	ImageView homeBoostImg;
	private ImageView homeBoostBg;
	private View cpuCoolerEntryLayout;
	private View appManagerEntryLayout;
	TextView coolerNotice;
	TextView junkNotice;
	private ImageView cleanSmall;
	ImageView scoreIcon;
	long cacheSize;
	TickerView scoreTicker;
	/**
	 * Percentage of RAM in use, from updateMemoryScore, or 0 when the memory score is not shown.
	 * applyScore turns it into the health score.
	 */
	int score;
	/**
	 * Health score last returned by applyScore. ScanProgressTask adds its steps to this base.
	 */
	int displayedScore;
	/**
	 * Created in onActivityCreated and null before that, which is why onDestroy checks it.
	 */
	android.os.Handler handler;
	/**
	 * onDestroy cancels this task when it is set.
	 */
	OmAsyncTask scanTask;
	ValueAnimator animator;
	Runnable refreshRunnable;
	/**
	 * True while a scan runs. It is cleared on entry taps, onStop and onDestroy.
	 */
	boolean active;
	/**
	 * Gates event handling: a JunkSizeEvent shows the reminder only while this is false, and a
	 * CleanEvent acts only while it is true.
	 */
	boolean junkNoticeShown;
	private CircleProgressView storageProgress;
	private CircleProgressView ramProgress;
	final int junkAnimType;
	final int coolerAnimType;

    public HomeFragment()
    {
        cacheSize = 0L;
        active = false;
        junkNoticeShown = false;
        // Created once, so the same instance can later be removed from handler.
        refreshRunnable = new HomeRefreshRunnable(this);
        // pageType values passed to animateProgress: 0 counts junk megabytes, 1 counts junk in 10 MiB units.
        junkAnimType = 0;
        coolerAnimType = 1;
    }

    /**
     * Returns a health score in 0..100 and paints the icon, ring color and text color to match.
     * Input 0 means no load and gives 100. When animate is set, the ticker and the label are
     * animated as well.
     */
    final int applyScore(int usedPercent, boolean animate)
    {
        int healthScore = 100;
        // The activity is passed to getRunningApps, whose result size lowers the score.
        FragmentActivity activity = getActivity();
        if (usedPercent == 0)
        {
            healthScore = 100;
        } else
        {
            // Example: usedPercent = 50 with 20 running apps gives 100 - 20 - 12 = 68. Results
            // below 0 become 0, and results above 100 leave healthScore at 100.
            int value = Float.valueOf(100F - (float)usedPercent * 0.4F - (float)MemoryUtils.getRunningApps(activity, true).size() * 0.6F).intValue();
            if (value < 0)
            {
                healthScore = 0;
            } else if (value <= 100)
            {
                healthScore = value;
            }
        }
        final String levelText;
        int levelColor;
        int levelIcon;
        // Below 60 uses the low colour and the red icon. The 60–79 and 80-and-above ranges share
        // the accent colour and icon and differ only in the label. For example, 68 gives good and
        // 85 gives excellent.
        if(healthScore <60){
        	levelColor = getResources().getColor(R.color.progress_score_low);
        	levelIcon = R.drawable.ic_boost_large_red;
        	levelText=getString(R.string.bad);
        }else if(healthScore>=60&&healthScore<80){
        	levelColor = getResources().getColor(R.color.theme_color_accent);
        	levelText=getString(R.string.good);
        	levelIcon=R.drawable.ic_boost_large;
        }else{
        	levelColor = getResources().getColor(R.color.theme_color_accent);
        	levelText=getString(R.string.excellent);
        	levelIcon=R.drawable.ic_boost_large;
        }
        
        // When animating, the ticker and the ring both take 1200 ms, and showScoreLabel delays its
        // label change by the same 1200 ms.
        if (animate)
        {
            animateScore(healthScore);
            showScoreLabel(healthScore);
        }
        homeBoostImg.setImageResource(levelIcon);
        memoryProgress.setBarColor(levelColor);
        boostText.setTextColor(levelColor);
        memoryProgress.setValueAnimated(healthScore, 1200L);
        return healthScore;
    }

    final void animateProgress(int from, int to, long duration, int pageType, Animator.AnimatorListener listener)
    {
        // Each animated integer goes to StorageValueUpdateListener together with pageType. A null
        // listener is skipped; otherwise it also receives the animator's lifecycle events.
        ValueAnimator anim = new ValueAnimator();
        anim.setIntValues(from, to);
        anim.setDuration(duration);
        anim.addUpdateListener(new StorageValueUpdateListener(this, pageType));
        if(listener != null){
        	anim.addListener(listener);
        }
        anim.start();
    }

    void animateCoolerProgress(int to)
    {
        // The junk notice counts from 100 to the target, in 10 MiB units, over two seconds.
        animateProgress(100, to, 2000L, 1, null);
    }

    /**
     * Pulses the boost button once over 500 ms, starting after 1200 ms, the same length as the
     * score animations. HomeAnimatorListener receives its events.
     */
    void playBoostButtonAnimation()
    {
        YoYo.AnimationComposer boostAnim = YoYo.with(new PulseAnimator());
        boostAnim.delay(1200L);
        boostAnim.duration(500L);
        boostAnim.interpolate(new AccelerateDecelerateInterpolator());
        boostAnim.withListener(new HomeAnimatorListener(this)).playOn(boostButton);
    }

    /**
     * Reverses the initial layout from onCreateView. onClick restarts a scan only while the ticker
     * is hidden.
     */
    void showBoostIcon()
    {
        homeBoostImg.setVisibility(View.VISIBLE);
        boostText.setVisibility(View.VISIBLE);
        scoreTicker.setVisibility(View.GONE);
    }
	
	/**
	 * TickerView rolls the digits to the new value over 1200 ms.
	 */
	void animateScore(int score) {
		scoreTicker.setAnimationDuration(1200L);
		scoreTicker.setText(String.valueOf(score));
	}
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// When the memory score is not to be shown, a score of 0 makes applyScore show 100.
		if (MemoryUtils.shouldShowMemoryScore(getActivity())) {
			updateMemoryScore();
		} else {
			score = 0;
		}
		memoryProgress.postDelayed(new ScoreUpdater(this), 300L);
		// handler must exist before postRefresh and before EventBus registration, because the
		// CleanEvent handler uses it without a null check.
		handler = new Handler();
		postRefresh(false);
		// Registration is undone in onDestroy.
		EventBus.getDefault().register(this);
	}
    void postRefresh(boolean fromCleaner)
    {
        // TemperatureCheckRunnable receives the fromCleaner flag. The only call here passes false.
        handler.post(new TemperatureCheckRunnable(this, fromCleaner));
    }
    
    private void startStorageScan(){
    	// A new task is created for every scan, including the rescans after junk cleaning and
    	// score reset.
    	new StorageScanTask().execute(new Void[0]);
    }
    
    private void updateMemoryScore(){
    	FragmentActivity activity = getActivity();
    	long totalmemory= MemoryUtils.getTotalMemory(getActivity());
    	long used = totalmemory-MemoryUtils.getAvailableMemory(getActivity());
    	// Integer percentage of RAM in use, truncated. For example, 1.5 GiB used of 3 GiB gives
    	// 50. A total of 0 gives 0 and skips the division.
    	score=(totalmemory==0)?0:Float.valueOf(used*100F/totalmemory).intValue();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.boost_button: 
            // The boost flag is cleared on every tap, before the visibility check.
            BoostUtils.setBoostFlag(getActivity(), false);
            // Boost starts only when the ticker is not visible. While a scan shows the ticker, a
            // tap only logs.
            if (scoreTicker.getVisibility() != View.VISIBLE)
            {
                // RestartScanRunnable runs 350 ms later. Both loggers below run whatever the
                // ticker state.
                boostButton.postDelayed(new RestartScanRunnable(this), 350L);
            }
            EventLogger.logBoost(getActivity(), "home_boost");
            EventTracker.logEvent(getActivity(),"homepage","boost");
            return;

        case R.id.clean_entry_layout: 
            active = false;
            // Only a MainActivity host has its cleaner service unbound before the cleaner opens.
            if (getActivity() instanceof MainActivity)
            {
                ((MainActivity)getActivity()).unbindCleanerService();
            }
            startActivity(new Intent(getActivity(), CleanActivity.class));
            EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_complete_registration"));
            return;

        case R.id.boost_entry_layout: 
            active = false;
            startActivity(new Intent(getActivity(), BoostActivity.class));
            EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_complete_registration"));
            return;

        case R.id.app_manager_entry_layout: 
            active = false;
            // Unlike the other entries, the app manager posts no AnalyticsEvent.
            startActivity(new Intent(getActivity(), AppsManagerActivity.class));
            return;

        case R.id.cpu_cooler_entry_layout: 
            active = false;
            Intent intent = new Intent(getActivity(), CpuCoolerActivity.class);
            intent.putExtra("target", "cooler");
            intent.putExtra("from_home", "home");
            startActivity(intent);
            EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_complete_registration"));
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        homeBoostView = view.findViewById(R.id.home_boost);
        boostButton = view.findViewById(R.id.boost_button);
        cleanEntryLayout = view.findViewById(R.id.clean_entry_layout);
        boostEntryLayout = view.findViewById(R.id.boost_entry_layout);
        appManagerEntryLayout = view.findViewById(R.id.app_manager_entry_layout);
        cpuCoolerEntryLayout = view.findViewById(R.id.cpu_cooler_entry_layout);
        memoryProgress = (CircleProgressView)view.findViewById(R.id.memory_progress);
        boostText = (TextView)view.findViewById(R.id.boost_txt);
        scoreTicker = (TickerView)view.findViewById(R.id.score);
        scoreDescLayout = (LinearLayout)view.findViewById(R.id.score_desc_layout);
        scoreDesc = (TextView)view.findViewById(R.id.score_desc);
        scoreIcon = (ImageView)view.findViewById(R.id.score_icon);
        homeBoostImg = (ImageView)view.findViewById(R.id.home_boost_img);
        homeBoostBg = (ImageView)view.findViewById(R.id.home_boost_img_bg);
        cpuCoolerSmall = (ImageView)view.findViewById(R.id.cpu_cooler_small);
        appManagerSmall = (ImageView)view.findViewById(R.id.app_manager_small);
        cleanSmall = (ImageView)view.findViewById(R.id.clean_small);
        junkNotice = (TextView)view.findViewById(R.id.junk_notice);
        coolerNotice = (TextView)view.findViewById(R.id.cooler_notice);
        // Initial state: the ticker shows 100 and the boost icon and text are gone.
        boostText.setVisibility(View.GONE);
        homeBoostImg.setVisibility(View.GONE);
        scoreTicker.setVisibility(View.VISIBLE);
        // ticker characters: an empty slot followed by the digits 0-9
        char[] tickerChars = new char[11];
        tickerChars[0] = 0;
        for (int i = 0; i < 10; i++)
        {
            tickerChars[i + 1] = (char)(48 + i);
        }

        // Only offsets 1 to 10 are used, so the list is the ten digits and index 0 is not part of
        // it.
        scoreTicker.setCharacterLists(new String(tickerChars, 1, 10));
        scoreTicker.setAnimationInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());
        scoreTicker.setText("100");
        boostButton.setOnClickListener(this);
        boostEntryLayout.setOnClickListener(this);
        cleanEntryLayout.setOnClickListener(this);
        appManagerEntryLayout.setOnClickListener(this);
        cpuCoolerEntryLayout.setOnClickListener(this);
        boostButton.setOnTouchListener(new ButtonTouchListener(this));
        memoryProgress.setSpinningBarLength(220.0F);
        memoryProgress.setSpinSpeed(4.6F);
        memoryProgress.setStartAngle(90);
        // The ring starts full, matching the ticker's 100.
        memoryProgress.setValue(100F);
        memoryProgress.setOnAnimationStateChangedListener(new CircleProgressStateListener(this));
        // The storage and RAM rings are bound before startStorageScan, whose onPostExecute
        // animates them.
        storageProgress=(CircleProgressView) view.findViewById(R.id.storage_progressbar);
        ramProgress=(CircleProgressView) view.findViewById(R.id.ram_progressbar);
        startStorageScan();
        EventTracker.logEvent(getActivity(),"homepage","null");
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        active = false;
        // scanTask and handler may never have been set. Removing refreshRunnable keeps it from
        // running after destruction.
        if (scanTask != null)
        {
            scanTask.cancel(true);
        }
        if (handler != null)
        {
            handler.removeCallbacks(refreshRunnable);
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CleanEvent cleanevent)
    {
        // Acts only while junkNoticeShown is set. It restores the cooler icon, hides the cooler
        // notice, stops pending refreshes and clears the flag.
        if (cleanevent != null && junkNoticeShown)
        {
            cpuCoolerSmall.setVisibility(View.VISIBLE);
            coolerNotice.setVisibility(View.GONE);
            handler.removeCallbacks(refreshRunnable);
            junkNoticeShown = false;
        }
    }

    public void onEventMainThread(JunkCleanedEvent junkcleanedevent)
    {
        if (junkcleanedevent != null)
        {
            // If the junk notice is showing, it is swapped back to the clean icon. Storage is then
            // rescanned, so the rings show current usage.
            if (junkNotice.getVisibility() == View.VISIBLE)
            {
                cleanSmall.setVisibility(View.VISIBLE);
                junkNotice.setVisibility(View.GONE);
            }
            startStorageScan();
        }
    }

    public void onEventMainThread(JunkSizeEvent junksizeevent)
    {
        // Requires a non-zero size, the reminder setting enabled and no notice shown.
        // showJunkReminder then applies its own 100 MB floor.
        if (junksizeevent != null && junksizeevent.junkSize != 0L && MemoryUtils.isJunkReminderEnabled(getActivity()) && !junkNoticeShown)
        {
            long l = junksizeevent.junkSize;
            if (l != 0L)
            {
                showJunkReminder(l);
            }
        }
    }

    public void onEventMainThread(ResetScoreEvent resetscoreevent)
    {
        if (resetscoreevent != null)
        {
        	// Sets the excellent state directly, bypassing applyScore. The ring jumps to 100
        	// without animation, and displayedScore is left unchanged.
        	scoreDesc.setText(getString(R.string.excellent));
        	scoreIcon.setImageResource(R.drawable.ic_excellent);
        	homeBoostImg.setImageResource(R.drawable.ic_boost_large);
        	memoryProgress.setBarColor(getResources().getColor(R.color.theme_color_accent));
        	boostText.setTextColor(getResources().getColor(R.color.theme_color_accent));
        	memoryProgress.setValue(100F);
            startStorageScan();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Leaving the screen clears active, as the entry taps in onClick do.
        active = false;
    }

	final void showScoreLabel(int score) {
		String scoreDescription;
		int scoreIcon;

		// Uses the same 60 and 80 thresholds as applyScore, so the label and the ring colour
		// agree.
		if (score < 60) {
			scoreDescription = getString(R.string.bad);
			scoreIcon = R.drawable.ic_bad;
		} else if (score >= 60 && score < 80) {
			scoreDescription = getString(R.string.good);
			scoreIcon = R.drawable.ic_good;
		} else {
			scoreDescription = getString(R.string.excellent);
			scoreIcon = R.drawable.ic_excellent;
		}

		// The delay matches the 1200 ms ticker and ring animations.
		this.scoreDesc.postDelayed(new AnimateTextRunnable(this, scoreDescription, scoreIcon),
				1200L);
	}

    // shows the junk notice for 100 MB and more, counting up in MB (capped at 1024)
    void showJunkReminder(final long junkSize){
    	if(junkSize>=0x6400000L){
    		cleanSmall.setVisibility(View.GONE);
    		junkNotice.setVisibility(View.VISIBLE);
    		// Above 1 GiB, the count stops at 1024 over 4 s and MemoryGaugeAnimListener receives
    		// the real size. Otherwise it counts to whole MiB over 3 s; for example, 300 MiB gives
    		// 300.
    		if(junkSize>0x40000000L){
    			animateProgress(0, 1024, 4000L, 0, new MemoryGaugeAnimListener(this,junkSize));
    		}else{
    			animateProgress(0, (int)(junkSize/0x100000L), 3000L, 0,null);
    		}
    		// getActivity can return null after detachment, so the reminder time is stored only
    		// when a context exists. commit writes it synchronously.
    		Context context=getActivity();
    		long time=System.currentTimeMillis();
    		if(context!=null){
    			context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).edit().putLong("last_junk_file_reminder_time", time).commit();
    		}
    	}
    }
}
