/*
 * Bridges ItemTouchHelper to the two interfaces. A swipe ends in ItemDismissAdapter.onItemDismiss,
 * and holders that implement ItemTouchViewHolder get calls when the gesture picks them up and when
 * it releases them.
 */
package swipe.touch.item.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback for swipe-to-dismiss: rows swipe left or right (no drag), a row swiped
 * off goes to the adapter's onItemDismiss, and a holder implementing ItemTouchViewHolder is told
 * when it is picked up and let go.
 */
public class SwipeDismissCallback extends ItemTouchHelper.Callback {
    private final ItemDismissAdapter adapter;

    public SwipeDismissCallback(ItemDismissAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions are set. START and END are relative, so in right-to-left layouts they
        // follow the layout direction.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Never reached for a move, since no drag flags are set; returning false would refuse one
        // anyway.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition gives RecyclerView.NO_POSITION while an adapter change is still
        // waiting for layout, and that value reaches onItemDismiss as it is.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When the gesture ends, the helper calls this with ACTION_STATE_IDLE and a null holder.
        // The state check skips that call, and instanceof is false for null as well.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after super has reset the row's view, so the holder's callback comes after
        // ItemTouchHelper's own reset.
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }
}
