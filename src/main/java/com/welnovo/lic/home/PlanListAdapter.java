/*
 * Shows PlanItem rows with the plan name and code. It also supplies RecyclerTouchListener, which
 * turns touches on a RecyclerView into onClick and onLongClick calls on a ClickListener, passing
 * the touched row's view and adapter position. HomePlanActivity attaches that listener to its
 * list, so its row clicks come through it.
 */
package com.welnovo.lic.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;

import java.util.List;

public class PlanListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference; callers add to this list and then call notifyDataSetChanged.
     */
    private List<PlanItem> plans;

    public PlanListAdapter(Context context, List<PlanItem> plans) {
        this.plans = plans;
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener( Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The gesture detector decides when a touch sequence is a tap; its callbacks capture
            // the RecyclerView to find the row under a long press.
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the
                    // finger-up of a tap, which is what triggers onClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Hit-tests the press location; a press on empty space finds no child and
                    // fires nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Only touches over a row, with a listener set, are fed to the gesture detector.
            if (!(child == null || this.clickListener == null)) {
                if (this.gestureDetector.onTouchEvent(e)) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION, which is -1,
                    // while the adapter has changes not yet laid out.
                    this.clickListener.onClick(child, rv.getChildAdapterPosition(child));
                }
            }
            // Never intercepts, so the RecyclerView still scrolls and row views still receive
            // their events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * The positions passed here come from getChildAdapterPosition.
     */
    public interface ClickListener {
        void onClick(View view, int i);

        void onLongClick(View view, int i);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {


        public TextView nameView;
        public TextView planView;
        public TextView ageMinView;
        public TextView ageMaxView;

        public PlanViewHolder(View view) {
            super(view);

            this.nameView = (TextView) view.findViewById(R.id.name);
            this.planView = (TextView) view.findViewById(R.id.plan);

            this.ageMinView = (TextView) view.findViewById(R.id.age_min);
            this.ageMaxView = (TextView) view.findViewById(R.id.age_max);

        }
    }

    @Override
    public int getItemCount() {
        return this.plans.size();
    }


    public PlanViewHolder createPlanViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_category_list, parent, false);
        return new PlanViewHolder(itemView);
    }

    /**
     * The cast holds because onCreateViewHolder only creates PlanViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindPlanViewHolder( (PlanViewHolder) holder, position );
    }

    public void bindPlanViewHolder(PlanListAdapter.PlanViewHolder holder, int position) {

        final PlanItem plan = this.plans.get(position);
        holder.nameView.setText(plan.getPlanName());
        holder.planView.setText(plan.getPlanCode());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createPlanViewHolder(parent, viewType);

    }

}
