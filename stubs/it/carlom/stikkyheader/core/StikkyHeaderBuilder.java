// Stand-in for StikkyHeader (it.carlom:stikkyheader), the list header builder that the result page calls under an
// obfuscated name (closest known shape: stickTo(list).setHeader(view)...build(); not identified for sure).
package it.carlom.stikkyheader.core;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Makes a header view that lies over the top of a list scroll away with the list: the list gets
 * an empty first row as tall as the header, and the header moves up as that row scrolls out.
 */
public class StikkyHeaderBuilder {
    private final ListView listView;
    private View header;

    private StikkyHeaderBuilder(ListView listView) {
        this.listView = listView;
    }

    public static StikkyHeaderBuilder stickTo(ListView listView) {
        return new StikkyHeaderBuilder(listView);
    }

    public StikkyHeaderBuilder setHeader(View header) {
        this.header = header;
        return this;
    }

    public void build() {
        final View spacer = new View(this.listView.getContext());
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.header.getLayoutParams().height > 0
                ? this.header.getLayoutParams().height : 0));
        this.listView.addHeaderView(spacer, null, false);
        // The header's real height is known once it is laid out.
        this.header.post(new Runnable() {
            @Override
            public void run() {
                spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, header.getHeight()));
            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View top = view.getChildAt(0);
                float scrolled = firstVisibleItem == 0 ? (top == null ? 0 : -top.getTop()) : header.getHeight();
                header.setTranslationY(-scrolled);
            }
        });
    }
}
