package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager: RecyclerView here always stacks its
 * rows vertically, which is what a vertical LinearLayoutManager does.
 */
public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
