/*
 * Drives ad loading for one placement. load() runs ConfigLoadTask on a single-thread executor to
 * fetch the placement's config, and the price-sorted result reaches handleResponse. Mode 1 tries
 * config items one at a time through CacheCheckTask and loadNext; mode 3 starts every item at once
 * through FetchTask and loadAdapters; mode 2 and any other value first serve a loaded, unexpired
 * ad from AdCache and otherwise act like mode 3. Adapter outcomes come back through ShowAdTask,
 * LoadCompleteTask and ErrorTask. In the parallel modes checkAllLoaded counts outcomes against
 * expectedCount, TimeoutTask ends the round after timeoutMillis, the loading flag keeps rounds
 * from overlapping, and destroy() stops everything.
 */
package com.fw.basemodules.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.fw.basemodules.ad.adapter.AdAdapter;
import com.fw.basemodules.ad.adapters.AdCandidate;
import com.fw.basemodules.ad.adapters.NativeAdAdapter;
import com.fw.basemodules.ad.listener.AdStateListener;
import com.fw.basemodules.ad.preload.PreloadThread;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.fw.basemodules.ad.config.AdConfig;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 调度中心
 */
public final class AdLoader {
    // 上下文
    public Context context;

    /**
     * The last config passed to handleResponse. loadNext and loadAdapters read its defaultAdType
     * when an item's adType is 0 or less.
     */
    protected AdConfig lastResponse;
    // 广告位Id
    protected int placementId;

    /**
     * 规则请求队列
     * 用于规则请求返回后，进行填充广告
     */
    public AdConfigQueue configQueue;

    /**
     * Counts config items taken from the queue in mode 1. RetryResetTask sets it back to 0 once
     * the queue is exhausted.
     */
    public int loadCount = 0;
    // 当前的广告配置项
    public AdConfigItem currentItem;

    // 优先获取缓存
    protected boolean preferCache = true;

    // 广告状态
    public int responseStatus = 1;

    /**
     * Delay in seconds before each mode-1 retry; retryLoad converts it to milliseconds, so 2 would
     * give 2000 ms.
     */
    private int retryDelaySeconds = 0;
    private int pendingCount = 0;

    // 状态
    public int state = 1;

    // 是否已经在加载
    boolean loading;

    // 为 true 时不再继续加载
    public boolean destroyed;

    // 手机主线程
    public final Handler mainHandler = new Handler();

    // 用于加载广告配置的线程池
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    // 是否超时
    public boolean timedOut = false;

    // 超时时间 (milliseconds)
    public long timeoutMillis = 10000L;

    /**
     * When true, a successful show starts a new load, so the next show finds a fresh ad.
     */
    public boolean preload;

    // Ad size handed to the adapters (0 = the network's default)
    public int width;
    public int height;

    /**
     * Outcomes counted by checkAllLoaded in the current parallel round, successes and failures
     * alike. load() resets it to 0.
     */
    public int completedCount;
    /**
     * Number of adapters started by loadAdapters in this round, not counting skipped type-2 items.
     * checkAllLoaded finishes the round only when completedCount reaches this value, so at 0 it
     * never finishes there.
     */
    public int expectedCount;
    /**
     * Created for each parallel round in loadAdapters and cancelled by checkAllLoaded,
     * notifyFailed, ConfigCallback.onFailed and destroy.
     */
    public Timer timeoutTimer;
    // 广告加载结果回调
    public AdStateListener listener;

    /**
     * 是否过滤类型为 2 的广告
     */
    public boolean excludeFormatTwo = false;

    /**
     * 是否保持缓存
     */
    public boolean keepCached = false;
    public FetchTask fetchTask;
    public CacheCheckTask loadTask;

    /**
     * Adapter returned by the most recent createAndLoad call in loadNext; the adapter it replaces
     * moves to previousAdapter.
     */
    private AdAdapter currentAdapter;

    private AdAdapter previousAdapter;


    public AdLoader(Context context, int placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * 加载或填充配置调度中心
     *
     * @param response
     */
    final void handleResponse(AdConfig response) {
        // Stored before any check, so the load paths started below can read its defaultAdType.
        lastResponse = response;

        // ConfigResponseListener replaces the items only when a response holds at least one item.
        // With no items, the listener gets onClosed through notifyFailed and no mode runs.
        if (configQueue.items == null || configQueue.items.size() == 0) {
            notifyFailed();
            return;
        }

        // ErrorTask and LoadCompleteTask also test for mode 1 to tell the sequential path from the
        // parallel one.
        responseStatus = response.mode;

        switch (responseStatus) {
            case 1:
                if (!destroyed) {
                    // Takes the highest-priced remaining item. If the queue is exhausted,
                    // currentItem is null and loadNext does nothing.
                    currentItem = configQueue.nextItem();

                    if (currentItem != null) {
                        loadCount++;
                    }
                    loadTask = new CacheCheckTask(this);

                    // Runs loadNext on mainHandler's thread rather than inside this call.
                    mainHandler.post(loadTask);
                }
                break;
            case 2:
                // Mode 2 checks the cache before loading anything.
                fetchAd();
                break;
            case 3:
                if (!destroyed && configQueue != null) {
                    // Mode 3 skips the cache check and starts all items at once.
                    fetchTask = new FetchTask(this);
                    mainHandler.post(fetchTask);
                }
                break;
            default:
                // Unknown modes take the same path as mode 2.
                fetchAd();
                break;
        }
    }

    /**
     * 加载当前配置项对应的广告
     */
    final void loadNext() {
        // Does nothing after destroy or once the queue is exhausted.
        if (!destroyed && currentItem != null) {
            try {
                previousAdapter = currentAdapter;
                // A positive item type wins; otherwise the response's default applies, so an item
                // type of 0 with a default of 3 gives 3.
                int adType = currentItem.adType > 0 ? currentItem.adType : this.lastResponse.defaultAdType;
                currentAdapter = AdAdapter.createAndLoad(
                        this,
                        placementId,
                        adType,
                        currentItem,
                        preferCache
                );
            } catch (Throwable ex) {
                // A failure while creating the adapter is reported the same way as an adapter
                // error, and the next item is then tried.
                this.onAdError(null, -1, null);
                retryLoad();
            }
        }
    }

    /**
     * 重新加载广告
     *
     * @return 没有下一个配置项或已停止时返回 true
     */
    public final boolean retryLoad() {
        // Returns true when nothing more will be tried, either because the loader is destroyed or
        // because the queue is empty.
        boolean result = true;
        if (!destroyed) {

            // Advances the shared queue iterator, so each call uses up one item.
            currentItem = configQueue.nextItem();

            if (currentItem != null) {
                loadCount++;
                loadTask = new CacheCheckTask(this);
                // Converts retryDelaySeconds to milliseconds for postDelayed; the next item is
                // then loaded by CacheCheckTask through loadNext.
                mainHandler.postDelayed(loadTask, retryDelaySeconds * 1000);
                result = false;
            } else {
                // After a 200 ms pause, RetryResetTask sets loadCount to 0 and reports failure
                // through notifyFailed.
                mainHandler.postDelayed(new RetryResetTask(this), 200L);
            }
        }
        return result;
    }

    public final boolean show(ViewGroup viewGroup) {
        // Shows the best cached ad with no clickable views and without replacing the adapter's
        // listener.
        return showWithExtras(viewGroup, null, null);
    }

    /**
     * 显示缓存中的广告
     */
    public final boolean showWithExtras(ViewGroup viewGroup, List list, com.fw.basemodules.ad.adapters.AdAdapter.AdListener listener) {
        boolean success = false;
        // Picks the first unexpired cached ad in sorted order. If there is none, nothing is shown
        // and false is returned.
        AdCandidate adCandidate = AdCache.getInstance().getAd(placementId);
        if (adCandidate != null && adCandidate.adapter != null) {
            // Clickable views are set only for native adapters and only when the list is
            // non-empty.
            if (adCandidate.adapter instanceof NativeAdAdapter && list != null && list.size() > 0) {
                ((NativeAdAdapter) adCandidate.adapter).setClickableViews(list);
            }
            if (listener != null) {
                // Replaces the adapter's listener only when one is given.
                adCandidate.adapter.setListener(listener);
            }
            success = adCandidate.adapter.show(viewGroup);
            // 展示后从缓存移除
            if (!keepCached) {
                AdCache.getInstance().removeAd(placementId, adCandidate);
            }
            // Only a successful show starts a new round, and load() ignores the call while a round
            // is already running.
            if (success && preload) {
                load();
            }
        }
        return success;
    }

    public final void load() {
        // 标识正在加载
        if (!loading) {
            // notifyFailed, checkAllLoaded, LoadCompleteTask and ConfigCallback.onFailed clear
            // this flag. While it is set, another load() call does nothing.
            loading = true;
            // Resets the per-round state before the config request starts, so flags left by an
            // earlier round do not affect this one.
            this.destroyed = false;
            this.timedOut = false;
            this.completedCount = 0;
            this.expectedCount = 0;

            // 通过线程执行
            executor.schedule(new ConfigLoadTask(this, placementId), 0L, TimeUnit.SECONDS);

            mainHandler.post(new NoOpTask(this));
        }
    }

    /**
     * Parallel path: starts one adapter per config item, at most 20, and then arms the round
     * timeout.
     */
    final void loadAdapters() {
        List items = configQueue.items;
        if (items == null) {
            // With no items, the round fails at once and no timer is started.
            notifyFailed();
        } else {
            try {
                // The i <= 19 bound caps a round at 20 adapters. With 25 items, indexes 0 to 19
                // start and the other 5 are ignored.
                for (int i = 0; i < items.size() && i <= 19; i++) {
                    int adType;

                    if (((AdConfigItem) items.get(i)).adType > 0) {
                        adType = ((AdConfigItem) items.get(i)).adType;
                    } else {
                        adType = lastResponse.defaultAdType;
                    }

                    // 过滤类型为 2 的广告
                    if (this.excludeFormatTwo && adType == 2) {

                    } else {
                        // Counted only for items actually started, so skipped type-2 items do not
                        // hold back checkAllLoaded.
                        expectedCount++; // 增加预期个数
                        AdAdapter.createAndLoad(
                                this,
                                placementId,
                                adType,
                                (AdConfigItem) items.get(i),
                                preferCache
                        );
                    }
                }
            } catch (Throwable e) {
                // If creating an adapter throws, the loop stops and later items are not started.
                // expectedCount keeps the items already counted, and the error is reported through
                // onAdError.
                e.printStackTrace();
                onAdError(null, -1, null);
            }
            // 设置超时计时器
            timeoutTimer = new Timer();
            // The timer is armed even when every item was skipped. After timeoutMillis (10000 ms
            // by default), TimeoutTask runs on the Timer's own thread and reports the best cached
            // ad or a failure.
            timeoutTimer.schedule(new TimeoutTask(this), timeoutMillis);
        }

    }

    /**
     * 填充广告
     */
    final void fetchAd() {
        // Does nothing after destroy or before a config queue exists.
        if (!this.destroyed && this.configQueue != null) {
            List list = (List) AdCache.getInstance().cache.get(placementId);
            AdCandidate adCandidate = null;
            if (list != null && !list.isEmpty()) {
                // Uses the same in-place sort as AdCache.getAd, but an entry must also be marked
                // loaded, on top of passing the 50-minute age check.
                Collections.sort(list);
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    AdCandidate candidate = (AdCandidate) iterator.next();
                    // 只取可复用且未过期的缓存广告
                    if (candidate.loaded && !AdCache.isExpired(candidate.timestamp)) {
                        adCandidate = candidate;
                        break;
                    }
                }
            }
            if (adCandidate != null) {
                // A usable cached ad is reported at once and no network load happens.
                mainHandler.post(new AdLoadedTask(this, adCandidate));
            } else {
                // Without a usable cached ad, all config items are loaded in parallel.
                fetchTask = new FetchTask(this);
                mainHandler.post(fetchTask);
            }
        }
    }

    /**
     * 加载完毕后，进行Adapters的整合处理
     */
    final void checkAllLoaded() {
        // Called once for each adapter outcome, success or failure, in the parallel modes.
        completedCount++;
        // Finishes only on the final outcome. With expectedCount 3 the third call reports; with
        // expectedCount 0 no call ever does.
        if (expectedCount > 0 && completedCount == expectedCount) {
            loading = false;

            // After a timeout, TimeoutTask has already reported, so nothing is reported again and
            // the timer is left untouched.
            if (!timedOut) {
                if (listener != null) {
                    // Reports the best cached ad, not the last adapter to finish. With an empty
                    // cache the listener gets onClosed.
                    AdCandidate adCandidate = AdCache.getInstance().getAd(placementId);

                    if (adCandidate != null) {
                        listener.onLoaded(adCandidate.adapter);
                    } else {
                        listener.onClosed();
                    }
                }
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
            }
        }
    }

    /**
     * Stops this loader: nothing more is loaded or reported, and its threads are released.
     */
    public final void destroy() {
        // handleResponse, loadNext, retryLoad and fetchAd check this flag before starting any
        // work.
        destroyed = true;
        listener = null;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // A null token removes every pending callback and message on mainHandler, so this loader's
        // queued tasks never run.
        mainHandler.removeCallbacksAndMessages(null);
        // shutdown lets a config task that is already running finish, but rejects new schedules.
        executor.shutdown();
    }

    // --- AdAdapter回调处理
    public final void onAdError(AdAdapter adAdapter, int errorCode, JSONObject json) {
        // Always posts, so ErrorTask runs on mainHandler's thread even when onAdError is called
        // from another thread.
        mainHandler.post(new ErrorTask(this, adAdapter, errorCode, json));
    }

    // --- 请求失败监听
    public final void notifyFailed() {
        // Clears loading first so a new load() is accepted; the listener then gets onClosed from
        // FailCallbackTask.
        loading = false;
        mainHandler.post(new FailCallbackTask(this));
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * Routes an adapter outcome by state. State 1 posts LoadCompleteTask, state 2 reports an error
     * through onAdError with a null JSON object, and other values are ignored.
     */
    public static final class ShowAdTask implements Runnable {
        private AdLoader loader;
        private AdAdapter adapter;
        private int state;
        private int errorCode;
        private JSONObject errorJson;

        public ShowAdTask(AdLoader loader, AdAdapter adapter, int state, int errorCode) {
            this.loader = loader;
            this.adapter = adapter;
            this.state = state;
            this.errorCode = errorCode;
            errorJson = null;
        }

        @Override
        public final void run() {
            if (loader != null) {
                switch (state) {
                    // 广告加载完成
                    case 1:
                        loader.mainHandler.post(new LoadCompleteTask(loader, adapter));
                        break;
                    // 广告加载失败
                    case 2:
                        loader.onAdError(adapter, errorCode, errorJson);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs loadNext for the current item of the sequential path.
     */
    public static final class CacheCheckTask implements Runnable {
        private AdLoader loader;

        public CacheCheckTask(AdLoader loader) {
            this.loader = loader;
        }

        @Override
        public final void run() {
            if (loader != null) {
                loader.loadNext();
            }
        }
    }

    /**
     * Runs loadAdapters for the parallel path.
     */
    public static final class FetchTask implements Runnable {
        private AdLoader loader;

        public FetchTask(AdLoader loader) {
            this.loader = loader;
        }

        @Override
        public final void run() {
            if (loader != null) {
                loader.loadAdapters();
            }
        }
    }

    /**
     * Runs on the executor. It creates the queue for this placement on first use and keeps it for
     * later rounds. It then starts PreloadThread with mainHandler and a ConfigResponseListener,
     * which sorts the items into the queue before ConfigCallback passes the response to
     * handleResponse.
     */
    static final class ConfigLoadTask implements Runnable {
        private int placementId;
        AdLoader loader;

        public ConfigLoadTask(AdLoader loader, int placementId) {
            this.placementId = placementId;
            this.loader = loader;
        }

        @Override
        public final void run() {
            if (loader != null) {
                if (loader.configQueue == null) {
                    loader.configQueue = new AdConfigQueue(loader.context, placementId);
                }
                AdConfigQueue queue = loader.configQueue;
                Handler handler = loader.mainHandler;
                ConfigCallback callback = new ConfigCallback(this);
                Context queueContext = queue.context;
                int queuePlacementId = queue.placementId;
                ConfigResponseListener responseListener = new ConfigResponseListener(queue, callback);
                new PreloadThread(queueContext, queuePlacementId, handler, responseListener).start();
            }
        }
    }
}
