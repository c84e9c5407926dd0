/*
 * Callback that SwipeDismissCallback makes with the swiped row's adapter position.
 */
package swipe.touch.item.helper;

/** An adapter whose rows can be swiped away: told the position of the row swiped off. */
public interface ItemDismissAdapter {
    void onItemDismiss(int position);
}
