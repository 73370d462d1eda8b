/*
 * Binds a list of ActivityItem records to rows of a RecyclerView. onCreateViewHolder inflates the
 * row layout, ActivityEventViewHolder caches its three views, and onBindViewHolder fills them from
 * the item at the given position. The adapter keeps a reference to the caller's list, so changes
 * to that list show up after the RecyclerView is notified. RecyclerItemClickListener is attached
 * separately to a RecyclerView and turns taps and long presses on a child row into
 * OnItemClickListener calls that carry that row's adapter position.
 */
package com.welnovo.lic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.model.ActivityItem;

import java.util.List;

public class ActivityEventAdapter extends RecyclerView.Adapter<ActivityEventAdapter.ActivityEventViewHolder> {

    private Context context;
    private List<ActivityItem> items;
    /**
     * Callbacks that receive the touched row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public ActivityEventAdapter(Context context, List<ActivityItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ActivityEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives the row correct layout params, and attachToRoot false leaves
        // attaching the row to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_activity_and_event_list, parent, false);

        return new ActivityEventViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ActivityEventViewHolder holder, int position) {
        ActivityItem activityItem = items.get(position);

        holder.titleView.setText(activityItem.getTitle());
        // The description is parsed as HTML, so its tags show as styling rather than as literal
        // text.
        holder.descriptionView.setText(Html.fromHtml(activityItem.getDescription()));

        // Visibility is set on both branches because a recycled holder keeps the state of its
        // previous item. A null or empty path uses GONE so the row takes no space for the image.
        // Otherwise Glide loads the fixed host prefix followed by the item's relative path.
        if (activityItem.getImageUrl() != null && activityItem.getImageUrl().length() > 0) {
            holder.thumbnailView.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://api.example/" + activityItem.getImageUrl()).into(holder.thumbnailView);
        } else {
            holder.thumbnailView.setVisibility(View.GONE);
        }
    }

    public class ActivityEventViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView thumbnailView;
        public TextView descriptionView;

        /**
         * The views are looked up once per holder, so each bind only sets content.
         */
        public ActivityEventViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);
            descriptionView = (TextView) v.findViewById(R.id.description);
        }
    }

    /**
     * Touch listener that reports a single tap or a long press on a row to an OnItemClickListener,
     * using a GestureDetector to tell the gestures apart.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private OnItemClickListener listener;
        private GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context,
                                         final RecyclerView recyclerView,
                                         OnItemClickListener listener) {

            this.listener = listener;

            // onSingleTapUp returns true, so the detector's onTouchEvent returns true for the
            // event that completes a single tap.
            gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            // Resolves the row under the press point; nothing fires over empty
                            // space or when no listener was given.
                            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (childView != null && listener != null) {
                                listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                            }
                        }
                    });
        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());

            // Because && short-circuits, the detector only sees events over a row with a listener
            // set. The reported position can be RecyclerView.NO_POSITION if the row has no current
            // adapter position.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onClick(childView, rv.getChildAdapterPosition(childView));
            }

            // Returning false never claims the gesture, so the rows and scrolling still get every
            // event, and onTouchEvent below is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }


        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
