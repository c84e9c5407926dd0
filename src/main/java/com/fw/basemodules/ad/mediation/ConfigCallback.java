/*
 * Connects a finished config request to its loader: success goes to handleResponse, and failure
 * ends the round with onClosed.
 */
package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.ad.preload.PreloadHelper;
import com.fw.basemodules.ad.config.AdConfig;

final class ConfigCallback implements PreloadHelper.PreloadCallback {

    final AdLoader.ConfigLoadTask configTask;

    ConfigCallback(AdLoader.ConfigLoadTask configTask) {
        this.configTask = configTask;
    }

    @Override
    public final void onLoaded(AdConfig response) {
        configTask.loader.handleResponse(response);
    }

    @Override
    public final void onFailed() {
        // Clearing loading lets the next load() start. The timer is cancelled only when a listener
        // is present.
        configTask.loader.loading = false;
        if (configTask.loader.listener != null) {
            configTask.loader.listener.onClosed();
            if (configTask.loader.timeoutTimer != null) {
                configTask.loader.timeoutTimer.cancel();
            }
        }
    }
}
