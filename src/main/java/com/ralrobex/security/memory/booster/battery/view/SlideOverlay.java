/*
 * A holder of shared mutable state with no methods. Its fields start null and false, and the code
 * that adds or removes the window must set showing itself to match.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.view.View;
import android.view.WindowManager;

/**
 * The boost screen's sliding overlay window: {@code overlayView} is added to {@code windowManager}
 * while {@code showing} is true, and {@code slideView} is the view inside it that slides. The boost
 * screen removes the window and stops the slide when Back is pressed during a boost.
 */
public class SlideOverlay {
    public boolean showing;
    public WindowManager windowManager;
    public View overlayView;
    public View slideView;
}
