/*
 * Shows NotificationItem records in a RecyclerView, each row holding description and date text.
 * onCreateViewHolder inflates the row layout, NotificationViewHolder caches its two text views,
 * and onBindViewHolder copies the item's strings into them. Only the description and date are
 * read; the link and detail stored on an item are not used here.
 */
package com.welnovo.lic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.model.NotificationItem;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private Context context;
    private List<NotificationItem> items;

    public NotificationAdapter(Context context, List<NotificationItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_notification_list, parent, false);

        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Any exception from fetching or binding the item is caught and ignored, leaving the
        // holder's text views as they were.
        try{
            NotificationItem notificationItem = items.get(position);

            holder.descriptionView.setText(notificationItem.getDescription());
            holder.dateView.setText(notificationItem.getDate());
        } catch (Exception e) {

        }
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionView;
        public TextView dateView;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public NotificationViewHolder(View v) {
            super(v);
            descriptionView = (TextView) v.findViewById(R.id.description);
            dateView = (TextView) v.findViewById(R.id.date);
        }
    }
}
