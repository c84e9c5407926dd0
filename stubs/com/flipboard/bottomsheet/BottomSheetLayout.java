// Stand-in for Flipboard bottomsheet-core's BottomSheetLayout (library not served): the members the app calls.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A FrameLayout around the screen's content that can show a sheet view from the bottom over a
 * dimmed cover. The sheet first peeks (only peekSheetTranslation pixels of it show, when it is
 * taller) and can be expanded. A touch on the cover dismisses the sheet unless touches are
 * ignored. Dismissed listeners are told after the sheet is gone, in a later main-loop turn (where
 * the library ends its closing animation).
 */
public class BottomSheetLayout extends FrameLayout {

    private final CopyOnWriteArraySet<OnSheetDismissedListener> onSheetDismissedListeners =
            new CopyOnWriteArraySet<OnSheetDismissedListener>();
    private View dimView;
    private View sheetView;
    private float peekSheetTranslation;
    private boolean expanded;
    private boolean ignoreTouchEventAndBackKeyEvent;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPeekSheetTranslation(float peekSheetTranslation) {
        this.peekSheetTranslation = peekSheetTranslation;
    }

    /** While set, a touch on the cover does not dismiss the sheet. */
    public void setIgnoreTouchEventAndBackKeyEvent(boolean ignore) {
        // Only the cover's click reads this flag; this stub handles no back key, where the library
        // dismisses the sheet on back.
        this.ignoreTouchEventAndBackKeyEvent = ignore;
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        if (listener == null) {
            throw new NullPointerException("onSheetDismissedListener == null");
        }
        onSheetDismissedListeners.add(listener);
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    /** Shows the view as the sheet, peeking; a sheet already showing is replaced. */
    public void showWithSheetView(View view) {
        if (sheetView != null) {
            removeView(sheetView);
        } else {
            dimView = new View(getContext());
            dimView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
            dimView.setClickable(true);
            dimView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ignoreTouchEventAndBackKeyEvent) {
                        dismissSheet();
                    }
                }
            });
            addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        sheetView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        peekSheet();
        // the height is known only after the next layout pass
        post(new Runnable() {
            @Override
            public void run() {
                if (!expanded) {
                    peekSheet();
                }
            }
        });
    }

    /**
     * The translation jumps straight to the peek position, where the library animates the sheet
     * into place.
     */
    private void peekSheet() {
        if (sheetView == null) {
            return;
        }
        expanded = false;
        float hidden = sheetView.getHeight() - peekSheetTranslation;
        sheetView.setTranslationY(peekSheetTranslation > 0 && hidden > 0 ? hidden : 0);
    }

    /**
     * The sheet jumps to fully shown without the library's animation.
     */
    public void expandSheet() {
        if (sheetView == null) {
            return;
        }
        expanded = true;
        sheetView.setTranslationY(0);
    }

    /**
     * The views are removed at once, where the library first animates the sheet down before
     * removing it.
     */
    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        removeView(dimView);
        sheetView = null;
        dimView = null;
        expanded = false;
        post(new Runnable() {
            @Override
            public void run() {
                for (OnSheetDismissedListener listener : onSheetDismissedListeners) {
                    listener.onDismissed(BottomSheetLayout.this);
                }
            }
        });
    }
}
