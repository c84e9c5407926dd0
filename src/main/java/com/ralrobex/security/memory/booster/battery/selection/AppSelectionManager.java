/*
 * Keeps an ordered list of picked AppBean entries, with at most one entry per package name, and
 * tells one listener after each change. toggleApp and isSelected find an entry by a linear search
 * on packageName. Bulk replace, clear and single add or remove each fire their own listener
 * method.
 */
package com.ralrobex.security.memory.booster.battery.selection;

import com.ralrobex.security.memory.booster.battery.bean.AppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps picked in the apps manager, keyed by package name. Every change is reported to the
 * listener.
 */
public class AppSelectionManager {

    public interface AppSelectionListener {
        /** The whole selection was replaced (select all). */
        void onSelectionChanged();

        void onAppSelected();

        void onAppDeselected();

        void onSelectionCleared();
    }

    /**
     * This list is public, so a change made to it directly fires no listener method.
     */
    public final List<AppBean> selectedApps = new ArrayList<AppBean>();
    private final AppSelectionListener listener;

    public AppSelectionManager(AppSelectionListener listener) {
        this.listener = listener;
    }

    /** A copy, so work on it can go on after the selection is cleared. */
    public List<AppBean> getSelectedApps() {
        return new ArrayList<AppBean>(selectedApps);
    }

    /**
     * The old entries are dropped before the new ones are copied in. A package-name check is
     * skipped here, so the given list decides whether any app appears twice.
     */
    public void setSelectedApps(List<AppBean> apps) {
        selectedApps.clear();
        selectedApps.addAll(apps);
        listener.onSelectionChanged();
    }

    public void clearSelection() {
        selectedApps.clear();
        listener.onSelectionCleared();
    }

    public boolean isSelected(String packageName) {
        return indexOf(packageName) >= 0;
    }

    /** Adds the app, or removes it when it is already selected. True when it was added. */
    public boolean toggleApp(AppBean bean) {
        // The app is matched by package name, not by object identity, so a different AppBean for
        // an already selected package deselects it.
        int index = indexOf(bean.packageName);
        if (index >= 0) {
            selectedApps.remove(index);
            listener.onAppDeselected();
            return false;
        }
        selectedApps.add(bean);
        listener.onAppSelected();
        return true;
    }

    /**
     * Returns the position in selectedApps, or -1 when no entry has this package name.
     */
    private int indexOf(String packageName) {
        for (int i = 0; i < selectedApps.size(); i++) {
            if (selectedApps.get(i).packageName.equals(packageName)) {
                return i;
            }
        }
        return -1;
    }
}
