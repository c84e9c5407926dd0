/*
 * Picks the install referrer this app should report. It finds other installed packages that
 * receive the "com.wuu.ae" broadcast and reads each one's referrer and install time through
 * WdaProvider, falling back to values cached in PrefsStore. It then sorts those entries together
 * with this app's own entry. The referrer of the first entry sorted ahead of this app wins; when
 * none is ahead, "brf" is returned.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.fw.basemodules.utils.PrefsStore;
import com.fw.basemodules.wda.WdaProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * referrer选择器.
 */
public final class ReferrerSelector {
    /**
     * Returns each receiving package once, in query order, and leaves out this app's own package;
     * the result is empty when nothing resolves.
     */
    private static List findBroadcastPackages(Context context) {
        Intent queryIntent = new Intent("com.wuu.ae", null);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolve = pm.queryBroadcastReceivers(queryIntent, 0);

        List broadcastPackages = new ArrayList();
        if (resolve != null && resolve.size() > 0) {
            for (ResolveInfo info : resolve) {
                String packageName = info.activityInfo.packageName;
                if (!broadcastPackages.contains(packageName) && !context.getPackageName().equals(packageName)) {
                    broadcastPackages.add(packageName);
                }
            }
        }

        return broadcastPackages;
    }

    public static String selectReferrer(Context context) {
        List referrerList = new ArrayList();
        List packageList = findBroadcastPackages(context);
        if (packageList.size() > 0) {
            for (int i = 0; i < packageList.size(); i++) {
                String packageName = (String) packageList.get(i);
                WdaProvider.ReferrerInfo referrerBean = WdaProvider.queryReferrer(context, packageName);
                if (null != referrerBean) {
                    // Entries without a positive install time are left out of the ranking, though
                    // their values are still cached.
                    if (referrerBean.installTime > 0) {
                        referrerList.add(referrerBean);
                    }
                    // Cached under "brf_" and "inst_" plus the package name, so the package can
                    // still be ranked when a later query returns null.
                    PrefsStore.getInstance(context).putString("brf_" + packageName, referrerBean.referrer);
                    PrefsStore.getInstance(context).putLong("inst_" + packageName, referrerBean.installTime);
                } else {
                    String referrer = PrefsStore.getInstance(context).getString("brf_" + packageName, "");
                    // A value of -1 marks a package that was never cached; it is skipped, as is
                    // any other non-positive time.
                    Long installTs = PrefsStore.getInstance(context).getLong("inst_" + packageName, -1L);
                    if (installTs > 0) {
                        referrerList.add(new WdaProvider.ReferrerInfo(packageName, referrer, installTs));
                    }
                }
            }
        }

        Long installTime = PrefsStore.getInstance(context).getInstallTime();
        String myReferrer = PrefsStore.getInstance(context).getReferrer();

        WdaProvider.ReferrerInfo myRefer = new WdaProvider.ReferrerInfo(context.getPackageName(),
                myReferrer, installTime);
        // This app's own entry is always in the list, so indexOf below finds it.
        referrerList.add(myRefer);

        // The order comes from ReferrerInfo's compareTo; only the entries placed before this app's
        // entry matter.
        Collections.sort(referrerList);
        String defRefer = "brf";
        int index = referrerList.indexOf(myRefer);
        // Example: a sorted list of [A, B, self] gives an index of 2, and A's referrer is
        // returned; with self first the loop never runs and "brf" is kept.
        for (int i = 0; i < index; i++) {
            WdaProvider.ReferrerInfo refer = (WdaProvider.ReferrerInfo) referrerList.get(i);
            if (null != refer) {
                defRefer = refer.referrer;
                break;
            }
        }

        return defRefer;
    }
}
