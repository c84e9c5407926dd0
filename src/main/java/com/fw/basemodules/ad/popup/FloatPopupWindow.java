/*
 * Builds an ad overlay and adds it straight to the WindowManager, outside any activity. The
 * constructor sets the window's layout and inflates a layout chosen by mode (1, 2, 3 or 5). show
 * adds that view and loads an ad into container through AdLoader. It then either posts
 * FloatingShowTask or queues handler message 1 after showDuration. hide removes the view and
 * clears messages 0 and 1. The shown flag guards both so repeated calls do nothing, show writes
 * popup_show true only for non-floating popups, and hide always writes false.
 */
package com.fw.basemodules.ad.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fw.basemodules.R;
import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.ad.strategy.impl.PopupNotifyStrategy;
import com.fw.basemodules.utils.CommonUtils;
import com.fw.basemodules.utils.PrefsStore;

public final class FloatPopupWindow {
    String tag;
    boolean floating;
    private WindowManager.LayoutParams layoutParams;
    Context context;
    private WindowManager windowManager;
    ViewGroup container;
    private View contentView;
    Strategy strategy;
    long showDuration;
    private boolean shown;
    private SwipeDismissTouchListener swipeListener;
    private SwipeDismissLayout swipeView;
    private LinearLayout popupContainer;
    private AdPopupRequest.PopupCallback callback;
    /**
     * Picks layout and height. 1 and 3 go through inflateFloatView, 2 wraps the content in a
     * swipe-to-dismiss layout, and 5 adds an add-day row. Any other value inflates no view.
     */
    private int mode = 1;

    private View closeButton;

    private LayoutInflater inflater;

    /**
     * Messages go to PopupHandlerCallback. show queues message 1 after showDuration, and hide
     * removes pending messages 0 and 1.
     */
    Handler handler = new Handler(new PopupHandlerCallback(this));

    public FloatPopupWindow(Context context, boolean floating, Strategy strategy,
                            String tag, long showDuration, int mode, AdPopupRequest.PopupCallback callback) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.floating = floating;
        this.strategy = strategy;
        this.tag = tag;
        this.showDuration = showDuration;
        this.mode = mode;
        this.callback = callback;

        inflater = LayoutInflater.from(context);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;

        // FLAG_NOT_TOUCH_MODAL lets touches outside the popup reach the windows behind it. The
        // layout flags let the window be placed against the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // A system-level window type, so adding it needs the matching overlay permission. Without
        // that permission, addView throws inside show's try and nothing appears.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
        DisplayMetrics display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);

        layoutParams.windowAnimations = R.style.LockChargeNotificationAnim;

        layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
        // Width is 96% of the screen width. For example, 1080 px gives (int) 1036.8 = 1036 px.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.96);
        // Height is a dimension resource chosen by mode: height3 for mode 3, height4 for mode 5,
        // and the default for every other mode.
        int height = R.dimen.popup_notify_height;
        if (mode == 3) {
            height = R.dimen.popup_notify_height3;
        } else if (mode == 5) {
            height = R.dimen.popup_notify_height4;
        }
        layoutParams.height = context.getResources().getDimensionPixelSize(height);
        // Vertical offset from the top edge, since gravity is TOP.
        layoutParams.y = context.getResources()
                .getDimensionPixelSize(R.dimen.margin_16);

        if (mode == 1) {
            inflateFloatView(true);
        } else if (mode == 2) {
            // Mode 2 nests the fn1 layout in a SwipeDismissLayout inside popupContainer.
            // currentView returns popupContainer for this mode, so the outer view is what show
            // adds and hide removes.
            popupContainer = (LinearLayout) inflater.inflate(R.layout.layout_float_popup_notify2,
                    null, false);
            View vn = inflater.inflate(R.layout.layout_mediation_fn1, null, false);
            container = (ViewGroup) vn.findViewById(R.id.container);
            closeButton = vn.findViewById(R.id.float_close);
            closeButton.setOnClickListener(new NotifyCloseClickListener(this));
            swipeView = new SwipeDismissLayout(context);
            swipeView.addView(vn);
            popupContainer.addView(swipeView);
            // The same listener is stored on the swipe layout and set as its touch listener. A
            // dismissal is reported to SwipeDismissCallback with this window.
            swipeListener = new SwipeDismissTouchListener(popupContainer, "layout", new SwipeDismissCallback(this));
            swipeView.setSwipeDismissTouchListener(swipeListener);
            swipeView.setOnTouchListener(swipeListener);
            swipeView.setClickable(true);
        } else if (mode == 3) {
            inflateFloatView(false);
        } else if (mode == 5) {
            // Mode 5 wires addDayLayout to AddDayClickListener and the close button to
            // AddDayCloseClickListener, both bound to this window.
            contentView = inflater.inflate(R.layout.layout_mediation_fn5, null, false);
            contentView.findViewById(R.id.addDayLayout).setOnClickListener(new AddDayClickListener(this));
            container = (ViewGroup) contentView.findViewById(R.id.container);
            closeButton = contentView.findViewById(R.id.float_close);
            closeButton.setOnClickListener(new AddDayCloseClickListener(this));
        }
    }

    /**
     * When sizeCloseButton is true, a PopupNotifyStrategy's configured close-button size is
     * applied in dp, or 12 dp when it has no config.
     */
    private void inflateFloatView(boolean sizeCloseButton) {
        // Mode 3 uses the fn3 layout and mode 1 uses fn1. Only mode 1 passes true, so only it
        // resizes the close button.
        contentView = inflater.inflate(mode == 3 ? R.layout.layout_mediation_fn3
                : R.layout.layout_mediation_fn1, null, false);
        container = (ViewGroup) contentView.findViewById(R.id.container);
        closeButton = contentView.findViewById(R.id.float_close);
        if (sizeCloseButton) {
            if (strategy instanceof PopupNotifyStrategy) {
                BaseStrategy popupNotifyStrategy = (PopupNotifyStrategy) strategy;
                ViewGroup.LayoutParams params = closeButton.getLayoutParams();
                // When the button has no layout params, its size is left unchanged.
                if (params != null) {
                    int size = (int) CommonUtils.dpToPx(context,
                            popupNotifyStrategy.config != null ? popupNotifyStrategy.config.closeButtonSize : 12);
                    // Width and height get the same pixel value, so the close button is square.
                    params.width = params.height = size;
                    closeButton.setLayoutParams(params);
                }
            }
        }
        // Modes 1 and 3 both close through PopupCloseListener.
        closeButton.setOnClickListener(new PopupCloseListener(this));
    }

    private View currentView() {
        // Mode 2 attaches the outer popupContainer and every other mode attaches contentView. show
        // and hide both call this, so the view removed is the one that was added.
        return mode == 2 ? popupContainer : contentView;
    }


    public final void show() {
        try {
            // Guards against adding the same view twice, which WindowManager rejects.
            if (!shown) {
                windowManager.addView(currentView(), layoutParams);
                // Non-floating popups preload the ad and report its state to PopupAdStateListener.
                // Floating ones just render an ad into container.
                if (!floating) {
                    AdLoader loader = new AdLoader(context, 40);
                    loader.preload = true;
                    loader.showWithExtras(container, null, new PopupAdStateListener(this));
                } else {
                    new AdLoader(context, 40).show(container);
                }
                // Set only after addView and the ad call succeed. Any exception leaves it false
                // and is swallowed by the catch.
                shown = true;
                if (floating) {
                    handler.post(new FloatingShowTask(this));
                } else {
                    // Stores the show time under the key that FnNotifier.getMinutesSinceLastShow
                    // reads.
                    PrefsStore.getInstance(context).putLong("last_fnav_show_time",
                            System.currentTimeMillis());
                    // Drops any pending message 1 before queuing a new one, so one at most is
                    // pending. For popups opened by PopupLoadListener, showDuration is the
                    // request's fetchTimeout, e.g. 10000 ms when the strategy's timeout is 0.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, showDuration);
                    saveShowState(true);
                }
            }
        } catch (Exception e) {
        }
    }

    public final void hide() {
        try {
            if (shown) {
                // Pending messages are dropped before removal so none runs against a detached
                // view.
                handler.removeMessages(0);
                handler.removeMessages(1);
                windowManager.removeView(currentView());
                shown = false;
            }
        } catch (Exception e) {
        }
        // Runs even when nothing was shown or removeView threw, so popup_show is false after every
        // hide call.
        saveShowState(false);
    }

    /**
     * 是否有浮窗展示
     */
    private void saveShowState(boolean showing) {
        PrefsStore.getInstance(context).putBoolean("popup_show", showing);
    }


}
