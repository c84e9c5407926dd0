package com.ralrobex.security.memory.booster.battery.appsmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load "pkg://<package name>" addresses: the installed app's icon.
 * install() makes Picasso.with(context) use it.
 */
public class AppIconRequestHandler extends RequestHandler {

    static final String SCHEME = "pkg";

    private static boolean installed;

    private final Context context;

    AppIconRequestHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sets Picasso's shared instance to one that knows pkg:// addresses, once per process (the
     * tests start the application many times in one process).
     */
    public static synchronized void install(Context context) {
        // Picasso accepts setSingletonInstance only once per process, so the flag blocks a second
        // call; synchronized stops two threads from both getting past it.
        if (installed) {
            return;
        }
        installed = true;
        Picasso.setSingletonInstance(new Picasso.Builder(context.getApplicationContext())
                .addRequestHandler(new AppIconRequestHandler(context)).build());
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Drawable icon = MemoryUtils.getAppIcon(context, request.uri.getAuthority());
        if (icon == null) {
            throw new IOException("not installed: " + request.uri);
        }
        return new Result(MemoryUtils.drawableToBitmap(icon), Picasso.LoadedFrom.DISK);
    }
}
