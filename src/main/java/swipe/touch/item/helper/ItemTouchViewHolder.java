/*
 * Optional row-holder interface; SwipeDismissCallback checks for it before each call.
 */
package swipe.touch.item.helper;

/** A row holder told when a swipe picks it up and when it is let go. */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
