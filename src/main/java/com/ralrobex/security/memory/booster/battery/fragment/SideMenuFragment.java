/*
 * Side navigation menu of MainActivity. Items are looked up in onCreateView and given click
 * listeners in onActivityCreated. Each click first closes the drawer. Screen items are then
 * started after menuDelayMillis through a posted StartActivityRunnable or OpenGuideRunnable, while
 * rate and feedback act at once. The notification cleaner item needs API 18 or higher. Its icon
 * stays red until the item is first tapped, tracked by a boolean in the "CleanMyAndroid"
 * preferences.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.DeviceInfoActivity;
import com.ralrobex.security.memory.booster.battery.activity.LargeFilesActivity;
import com.ralrobex.security.memory.booster.battery.activity.MainActivity;
import com.ralrobex.security.memory.booster.battery.activity.NotificationsCleanActivity;
import com.ralrobex.security.memory.booster.battery.activity.SettingsActivity;
import com.ralrobex.security.memory.booster.battery.d.AppExitHelper;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;

public class SideMenuFragment extends Fragment implements View.OnClickListener {

    private LinearLayout deviceInfoItem, largeFileItem, notificationCleanerItem, settingItem, feedbackItem, rateUsItem;
    private ImageView notificationIcon;
    /**
     * Delay in ms between closing the drawer and starting the chosen activity; it is shared by all
     * instances because it is static.
     */
    private static int menuDelayMillis = 380;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up here; listeners are set in onActivityCreated, so these fields
        // are null until onCreateView has run.
        View view = inflater.inflate(R.layout.side_navigation_menu, container, false);

        deviceInfoItem = (LinearLayout) view.findViewById(R.id.slide_menu_item_device_info);
        largeFileItem = (LinearLayout) view.findViewById(R.id.slide_menu_item_large_file);
        notificationCleanerItem = (LinearLayout) view.findViewById(R.id.slide_menu_item_notification_cleaner);
        settingItem = (LinearLayout) view.findViewById(R.id.slide_menu_item_setting);
        feedbackItem = (LinearLayout) view.findViewById(R.id.slide_menu_item_feedback);
        rateUsItem = (LinearLayout) view.findViewById(R.id.slide_menu_item_rateus);
        notificationIcon = (ImageView) view.findViewById(R.id.notification_icon);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        deviceInfoItem.setOnClickListener(this);
        largeFileItem.setOnClickListener(this);
        notificationCleanerItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        rateUsItem.setOnClickListener(this);

        feedbackItem.setOnClickListener(this);

        // Below JELLY_BEAN_MR2 the item is hidden, and so never clickable, so the notification
        // cleaner branch of onClick runs only on API 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The default of true means a fresh install shows the red icon until the flag is
            // written as false in onClick.
            boolean touchedNotificationCleanerMenu = getContext().getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE)
                    .getBoolean("never_used_notification_clean", true);
            if(touchedNotificationCleanerMenu)
                notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner_red);
            else
                notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner);
        } else {
            notificationCleanerItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).closeDrawer();
        // Each case schedules or runs its own action; an id not listed only closes the drawer.
        switch (v.getId()) {
            case R.id.slide_menu_item_device_info:
                navigateTo(DeviceInfoActivity.class);
                break;
            case R.id.slide_menu_item_large_file:
                navigateTo(LargeFilesActivity.class);
                break;
            case R.id.slide_menu_item_notification_cleaner:
                // apply writes the flag in the background, while the icon is switched right away,
                // so the red marker disappears on the first tap.
                getContext().getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("never_used_notification_clean", false)
                        .apply();
                notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner);
                // The cleaner opens only when notification access is granted and the cleaner is
                // enabled; if either is missing, the guide opens instead, after the same delay.
                if (NotificationAccessChecker.hasNotificationAccess(getActivity())
                        && NotificationAccessChecker.isCleanerEnabled(getActivity())) {
                    navigateTo(NotificationsCleanActivity.class);
                } else {
                    new Handler().postDelayed(new OpenGuideRunnable(this), menuDelayMillis);
                }
                break;
            case R.id.slide_menu_item_setting:
                navigateTo(SettingsActivity.class);
                break;
            case R.id.slide_menu_item_rateus:
                // Runs at once, not after the delay, like feedback below.
                AppExitHelper.getInstance(getActivity()).showRateDialog(false, 0L);
                break;
            case R.id.slide_menu_item_feedback:
                String appVersion = com.fw.basemodules.utils.AppUtils.getAppVersionName(getActivity());
                String subject = getString(R.string.feedback_email_subject, appVersion);
                // Adds the device and channel to the localized subject in the form "(BRAND
                // MODEL_RELEASE_channel)", for example "(Brand Model_11_ch)".
                subject += "(" + android.os.Build.BRAND + " " + android.os.Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + com.fw.basemodules.utils.AppUtils.getChannelId(getActivity()) + ")";
                MemoryUtils.sendFeedback(getActivity(), subject);
                break;
        }
    }

    /**
     * Called from onClick on the main thread, so new Handler() binds to the main looper and the
     * runnable runs there after menuDelayMillis.
     */
    private void navigateTo(Class clazz) {
        new Handler().postDelayed(new StartActivityRunnable(this, clazz), menuDelayMillis);
    }
}
