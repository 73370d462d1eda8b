package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: a vertical, scrollable list holding one row per
 * adapter item, created and bound when the adapter is set or reports a change. Item touch
 * listeners see each touch before the list does. The obfuscated names are kept beside the usual
 * ones: a, x and m are Adapter, ViewHolder and OnItemTouchListener; a(x, y) is
 * findChildViewUnder, f(View) the adapter position of a row.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final List<OnItemTouchListener> touchListeners = new ArrayList<OnItemTouchListener>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showRows();
    }

    @SuppressWarnings("unchecked")
    void showRows() {
        rows.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
        }
    }

    public void a(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void a(final m listener) {
        a(new OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return listener.a(rv, e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                listener.b(rv, e);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                listener.a(disallowIntercept);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                listener.onTouchEvent(this, e);
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    public View findChildViewUnder(float x, float y) {
        float listY = y + getScrollY() - rows.getTop();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && listY >= child.getTop() && listY < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public View a(float x, float y) {
        return findChildViewUnder(x, y);
    }

    public int f(View child) {
        return rows.indexOfChild(child);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void f() {
            if (recyclerView != null) {
                recyclerView.showRows();
            }
        }
    }

    public abstract static class a extends Adapter<x> {

        public abstract int a();

        public abstract x b(ViewGroup parent, int viewType);

        public abstract void a(x holder, int position);

        @Override
        public int getItemCount() {
            return a();
        }

        @Override
        public x onCreateViewHolder(ViewGroup parent, int viewType) {
            return b(parent, viewType);
        }

        @Override
        public void onBindViewHolder(x holder, int position) {
            a(holder, position);
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class x extends ViewHolder {

        public x(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public interface m {

        boolean a(RecyclerView rv, MotionEvent e);

        void b(RecyclerView rv, MotionEvent e);

        void a(boolean disallowIntercept);
    }
}
