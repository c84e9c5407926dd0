/*
 * Builds an UpgradeInfo from the "upgrade" object in the config JSON cached under the CON_DT
 * preference. getInstance makes a new parser on each call, holding the application context, or
 * returns null for a null context. parseUpgrade decodes and parses the cached string, then copies
 * the upgrade fields. It returns null when there is no cached JSON or no upgrade object.
 */
package com.fw.basemodules.server;

import android.content.Context;

import com.fw.basemodules.bean.UpgradeInfo;
import com.fw.basemodules.utils.PrefsStore;
import com.oks.fabric.compat.ReleaseCrashJni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeInfoParser {
    private Context appContext;

    public static UpgradeInfoParser getInstance(Context context) {
        if (context == null) {
            return null;
        }
        UpgradeInfoParser upgradeInfoParser = new UpgradeInfoParser();
        upgradeInfoParser.appContext = context.getApplicationContext();
        return upgradeInfoParser;
    }

    // Reads the cached config JSON stored under CON_DT.
    private JSONObject readCachedJson() {
        JSONObject jSONObject = null;
        try {
            String string = PrefsStore.getInstance(this.appContext).prefs.getString("CON_DT", null);
            if (string != null) {
                // The stored text goes through ReleaseCrashJni.a with -15 before parsing, as
                // ConfigFetcher does with its ts reply.
                jSONObject = new JSONObject(ReleaseCrashJni.a(string, -15));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            // Any other exception, such as one from the decode call, is also swallowed, so callers
            // see only null on failure.
            e2.printStackTrace();
        }
        return jSONObject;
    }

    public UpgradeInfo parseUpgrade() {
        JSONObject readCachedJson = readCachedJson();
        if (readCachedJson == null) {
            return null;
        }
        JSONObject optJSONObject = readCachedJson.optJSONObject("upgrade");
        if (optJSONObject == null) {
            return null;
        }
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        // available is true whenever an upgrade object exists, apart from whether status enables
        // it.
        upgradeInfo.available = true;
        boolean enabled = true;
        // Only status 1 enables the upgrade. A missing status reads as 0 and disables it.
        if (optJSONObject.optInt("status") != 1) {
            enabled = false;
        }
        upgradeInfo.enabled = enabled;
        // optString gives "" for a missing key, so absent text fields become empty strings rather
        // than null; a missing latestInterVersion becomes 0.
        upgradeInfo.time = optJSONObject.optString("time");
        upgradeInfo.downloadUrl = optJSONObject.optString("downloadUrl");
        upgradeInfo.latestVersion = optJSONObject.optString("latestVersion");
        upgradeInfo.latestInterVersion = optJSONObject.optInt("latestInterVersion");
        upgradeInfo.fileSize = optJSONObject.optString("fileSize");
        upgradeInfo.webUrl = optJSONObject.optString("webUrl");
        JSONArray optJSONArray = optJSONObject.optJSONArray("log");
        if (optJSONArray == null) {
            return upgradeInfo;
        }
        upgradeInfo.changeLogLines = new String[optJSONArray.length()];
        int length = optJSONArray.length();
        for (int i = 0; i < length; i++) {
            String line = optJSONArray.optString(i);
            if (line != null) {
                // Lines are numbered from 1 and each ends in a newline, so log ["Fix crash"] gives
                // "1: Fix crash\n".
                upgradeInfo.changeLogLines[i] = (i + 1) + ": " + line + "\n";
                // changeLog collects all numbered lines in order, each appended to the value it
                // held before.
                upgradeInfo.changeLog = upgradeInfo.changeLog + (i + 1) + ": " + line + "\n";
            }
        }
        return upgradeInfo;

    }

}
