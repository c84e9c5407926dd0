// Stand-in for an unidentified list-header library that the result page calls under the name g.a.f_2
// (the shape a(list).a(header).b().a() resembles a sticky-header builder); no registry serves it.
package g.a;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Makes a header view that lies over the top of a list scroll away with the list: the list gets
 * an empty first row as tall as the header, and the header moves up as that row scrolls out.
 */
public class f_2 {
    private final ListView listView;
    private View header;

    private f_2(ListView listView) {
        this.listView = listView;
    }

    /** The list the header goes with. */
    public static f_2 a(ListView listView) {
        return new f_2(listView);
    }

    /** The header view. */
    public f_2 a(View header) {
        this.header = header;
        return this;
    }

    /** A step of the builder whose meaning the only call site does not show; it changes nothing here. */
    public f_2 b() {
        return this;
    }

    /** Joins the header to the list. */
    public void a() {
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
