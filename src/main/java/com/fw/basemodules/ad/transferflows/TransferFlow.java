package com.fw.basemodules.ad.transferflows;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.http.HttpRequest;

import org.json.JSONObject;

import java.util.List;

/**
 * A request for one cross-promotion ad ("tr" network) from the maker's ad server
 * (ModuleConfig.adServerUrl + "/transfer"). start() runs the request on its own thread and tells
 * the listener on the main thread; offline it always ends in onTransferFailed().
 */
public class TransferFlow {
    /**
     * Sent as rv=1 or rv=0.
     */
    public boolean rewarded;
    /**
     * Sent as the dt query parameter.
     */
    public int deviceType;
    public TransferFlowListener listener;
    /**
     * Set by a successful parse on the worker thread; release() clears it.
     */
    public TransferFlowAd ad;
    /**
     * Becomes true only in the main-thread post after a successful load; release() resets it.
     */
    public boolean ready;
    public Config config;

    private final Context context;
    private final String appId;
    private final String position;
    private final String extra;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Makes onTransferImpression fire once per TransferFlow however many times views are
     * registered; release() does not reset it.
     */
    private boolean impressionSent;

    /**
     * The display settings the server sent with the ad.
     */
    public static class Config {
        public int styleId;
    }

    public TransferFlow(Context context, String appId, String position, String extra) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.position = position;
        this.extra = extra;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // parse maps a null body or any parse error to false, so the worker thread always
                // posts an outcome.
                final boolean loaded = parse(request());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ready is written on the main thread just before the callback, so it
                        // matches what the listener hears.
                        ready = loaded;
                        if (listener != null) {
                            if (loaded) {
                                listener.onTransferReady();
                            } else {
                                listener.onTransferFailed();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Makes the clickable views (or the whole view when there are none) open the advertised app,
     * and reports the impression once.
     */
    public void registerView(TransferFlowAd flowAd, View view, List clickableViews, View.OnClickListener clickListener) {
        ClickHandler handler = new ClickHandler(flowAd, clickListener);
        // An empty list counts as none, and the whole view becomes clickable.
        if (clickableViews != null && clickableViews.size() > 0) {
            for (Object clickable : clickableViews) {
                ((View) clickable).setOnClickListener(handler);
            }
        } else {
            view.setOnClickListener(handler);
        }
        if (!impressionSent) {
            impressionSent = true;
            if (listener != null) {
                listener.onTransferImpression();
            }
        }
    }

    public void registerView(TransferFlowAd flowAd, View view, View.OnClickListener clickListener) {
        registerView(flowAd, view, null, clickListener);
    }

    /**
     * Drops the ad and the listener; the flow can no longer be shown.
     */
    public void release() {
        listener = null;
        ad = null;
        ready = false;
    }

    final void openAd(TransferFlowAd flowAd) {
        // NEW_TASK is required because context is the application context, not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + flowAd.packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        if (listener != null) {
            listener.onTransferClicked();
        }
    }

    private boolean parse(String body) {
        if (body == null) {
            return false;
        }
        try {
            JSONObject root = new JSONObject(body);
            JSONObject adJson = root.optJSONObject("ad");
            // A body with no "ad" object counts as a failed load.
            if (adJson == null) {
                return false;
            }
            ad = TransferFlowAd.fromJson(adJson);
            config = new Config();
            // styleId is 0 when the server omits it.
            config.styleId = root.optInt("styleId");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private String request() {
        // Yields adServerUrl +
        // "/transfer?app=<appId>&pos=<position>&extra=<extra>&rv=0|1&dt=<deviceType>", with values
        // URL-encoded by Uri.Builder.
        Uri uri = Uri.parse(AppConfigHolder.getInstance(context).config.adServerUrl).buildUpon()
                .appendPath("transfer")
                .appendQueryParameter("app", appId)
                .appendQueryParameter("pos", position)
                .appendQueryParameter("extra", extra)
                .appendQueryParameter("rv", rewarded ? "1" : "0")
                .appendQueryParameter("dt", String.valueOf(deviceType)).build();
        return (String) HttpRequest.create(context, null).setUrl(uri.toString()).execute().getData();
    }

    private final class ClickHandler implements View.OnClickListener {
        private final TransferFlowAd flowAd;
        private final View.OnClickListener next;

        ClickHandler(TransferFlowAd flowAd, View.OnClickListener next) {
            this.flowAd = flowAd;
            this.next = next;
        }

        @Override
        public void onClick(View v) {
            // The store page opens first, so the caller's listener runs after onTransferClicked.
            openAd(flowAd);
            if (next != null) {
                next.onClick(v);
            }
        }
    }
}
