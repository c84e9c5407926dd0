/*
 * Keeps the install referrer in shared preferences under INSTALL_REFERRER until a send succeeds:
 * success removes the key, and failure writes the referrer back so ReferrerSender.sendReferrer can
 * send it again later.
 */
package com.fw.basemodules.referrer;

import android.content.SharedPreferences;

final class PrefsReferrerCallback implements ReferrerSender.ReferrerCallback {
    final SharedPreferences preferences;
    final String referrer;

    PrefsReferrerCallback(final SharedPreferences preferences, final String referrer) {
        this.preferences = preferences;
        this.referrer = referrer;
    }

    @Override
    public void onSuccess() {
        preferences.edit().remove("INSTALL_REFERRER").apply();
    }

    @Override
    public void onFailure() {
        preferences.edit().putString("INSTALL_REFERRER", referrer).apply();
    }
}
