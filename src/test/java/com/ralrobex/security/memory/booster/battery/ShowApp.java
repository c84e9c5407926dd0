/*
 * A Robolectric runner for viewing one screen without a device. It builds the launcher or named
 * activity through its lifecycle, optionally clicks a view, and moves to a newly started activity
 * when the first one finished. It then lets the main looper run 1.5 s, draws the decor view into a
 * bitmap and walks the view tree to print it. NATIVE graphics mode is what makes the drawn bitmap
 * hold real pixels.
 */
package com.ralrobex.security.memory.booster.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Not a test (no *Test name, so `mvn test` skips it): starts the app's launcher activity, or -Dactivity=...,
 *  under Robolectric; -Dclick=ID taps the view with that id name first. When the screen finishes and starts another
 *  (the guide once accepted), the started one is shown. Saves the shown window as target/screens/NAME.png and prints
 *  the shown views' ids and texts.
 *  mvn -q test -Dtest=ShowApp [-Dclick=bottom_layout] [-Dactivity=...battery.activity.MainActivity] */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {
    @Test
    public void show() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent supplies the default class name and the activity property overrides
        // it; setClassName below points the same intent at whichever class was chosen.
        String name = System.getProperty("activity", intent.getComponent().getClassName());
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent.setClassName(app, name)).setup().get();
        String click = System.getProperty("click");
        if (click != null) {
            // getIdentifier maps the id name, such as bottom_layout, to its resource id in the
            // app's package.
            activity.findViewById(app.getResources().getIdentifier(click, "id", app.getPackageName())).performClick();
        }
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // A following activity is built only when the first one is finishing; an activity that
        // started another but stayed open is itself shown.
        if (activity.isFinishing() && next != null) {
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);

        View decor = activity.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi's 2 px per dp, so a full-screen
        // decor comes out at about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + cls.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("wrote " + out.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        print(decor, "");
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE, whether invisible or gone, are skipped along with all their
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither an id name nor text print nothing but are still descended into, so
        // the indent grows by two spaces for every level of the whole tree.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return "@" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
