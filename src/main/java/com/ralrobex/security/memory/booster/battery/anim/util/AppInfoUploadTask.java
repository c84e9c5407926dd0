package com.ralrobex.security.memory.booster.battery.anim.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fw.apps.AppBean;
import com.fw.basemodules.ad.net.ProtoResponseParser;
import com.fw.basemodules.config.ApiConfig;
import com.fw.basemodules.net.BaseRequestTask;
import com.fw.basemodules.net.HttpProtoClient;

import java.util.List;

/**
 * Sends the package names of non-system apps from the given list.
 */
public final class AppInfoUploadTask extends BaseRequestTask {

    private e.a.b.d_2 requestData;

    @Override
    protected final Object onError(e.a.a.a_2 errData) {
        // A failure yields null, the same as a response without code 0.
        return null;
    }

    @Override
    protected final Object onResponse(e.a.c.a.l response, String key, String[] params) {
        return successCode(response);
    }

    public AppInfoUploadTask(Context context, List<AppBean> apps) {
        super(context, "gxs/aitd");
        e.a.b.d_2 rootData = new e.a.b.d_2();

        e.a.b.b_2 bdata = new e.a.b.b_2();

        PackageManager pm = context.getPackageManager();

        for (AppBean bean : apps) {
            String pn = bean.packageName;

            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(pn, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // 0x0001 is ApplicationInfo.FLAG_SYSTEM. A package that is not found leaves info null
            // and is still sent.
            if (info != null && (info.applicationInfo.flags & 0x0001) > 0) {
                // system app, ignore
            } else {
                bdata.a(pn);
            }
        }

        try {
            rootData.a("data", bdata);
        } catch (e.a.b.c_2 e) {
            e.printStackTrace();
        }

        requestData = rootData;
    }

    @Override
    protected final e.a.c.a.l createRequest(String host, String method,
            String... params) {
        final HttpProtoClient httpClient = HttpProtoClient.create(context,
                "http://server.example", ApiConfig.DEFAULT);
        httpClient.responseParser = new ProtoResponseParser();
        return httpClient.path(method).param("data", requestData).build();
    }

    private static String successCode(e.a.c.a.l response) {
        // Returns "0" only when the response data holds code 0. A null response or any exception
        // gives null.
        String code = null;
        try {
            if (response != null && response.a() != null) {
                e.a.b.d_2 resultData = (e.a.b.d_2) response.a();
                if (resultData != null) {
                    int resultCode = resultData.b("code", 0);
                    if (resultCode == 0) {
                        code = "0";
                    }
                }

            }
        } catch (Exception e1) {
        }
        return code;
    }
}
