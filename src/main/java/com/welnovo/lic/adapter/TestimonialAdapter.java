/*
 * Lists testimonials in a RecyclerView with an alternating layout. Each row layout holds both a
 * left and a right block, and onBindViewHolder shows one and hides the other depending on whether
 * the position is even or odd. It then fills that block's name, description and rounded photo.
 * TestimonialViewHolder looks up the views of both blocks once, so a bind only toggles visibility
 * and sets content.
 */
package com.welnovo.lic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.common.RoundedImageView;
import com.welnovo.lic.model.TestimonialItem;

import java.util.List;

public class TestimonialAdapter extends RecyclerView.Adapter<TestimonialAdapter.TestimonialViewHolder> {

    private Context context;
    private List<TestimonialItem> items;

    public TestimonialAdapter(Context context, List<TestimonialItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TestimonialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_testimonial_list, parent, false);

        return new TestimonialViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TestimonialViewHolder holder, int position) {
        TestimonialItem testimonialItem = items.get(position);

        // Even positions (0, 2, 4) use the left block and odd ones use the right; for example,
        // position 3 gives 3 % 2 = 1, so the right block is used. Both visibilities are set every
        // time because a recycled holder may come from a row of the other parity.
        if (position % 2 == 0) {
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.VISIBLE);

            holder.titleView.setText(testimonialItem.getName());
            holder.descriptionView.setText(testimonialItem.getDescription());

            // The photo URL is the fixed host prefix joined to the item's relative image path,
            // loaded without the empty-path check ActivityEventAdapter uses.
            Glide.with(context).load("http://api.example/" + testimonialItem.getImageUrl()).into(holder.thumbnailView);
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);

            holder.titleRightView.setText(testimonialItem.getName());
            holder.descriptionRightView.setText(testimonialItem.getDescription());

            Glide.with(context).load("http://api.example/" + testimonialItem.getImageUrl()).into(holder.thumbnailRightView);
        }
    }

    public class TestimonialViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RoundedImageView thumbnailView;
        public TextView descriptionView;
        public TextView titleRightView;
        public RoundedImageView thumbnailRightView;
        public TextView descriptionRightView;
        /**
         * The containers of the two alternative blocks, switched between GONE and VISIBLE on each
         * bind.
         */
        RelativeLayout leftLayout,rightLayout;

        /**
         * The ids ending in R belong to the right-hand block and the unsuffixed ones to the
         * left-hand block.
         */
        public TestimonialViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            thumbnailView = (RoundedImageView) v.findViewById(R.id.thumbnail);
            descriptionView = (TextView) v.findViewById(R.id.description);
            titleRightView = (TextView) v.findViewById(R.id.titleR);
            thumbnailRightView = (RoundedImageView) v.findViewById(R.id.thumbnailR);
            descriptionRightView = (TextView) v.findViewById(R.id.descriptionR);
            leftLayout = (RelativeLayout) v.findViewById(R.id.rlLeft);
            rightLayout = (RelativeLayout) v.findViewById(R.id.rlRight);
        }
    }
}
