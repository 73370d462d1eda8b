/*
 * Turns a list of Plan objects into rows that show the plan code, tag the plan id on the text view
 * and load a banner image with Glide from a fixed host. The list is kept by reference, so changes
 * to it show after the owner notifies the adapter.
 */
package com.welnovo.lic.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnovo.lic.aminvestment.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The same list instance the constructor received; getItemCount and binding read it directly.
     */
    private List<Plan> categories;

    public CategoryAdapter( Context context, List<Plan> categories ) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }


    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_adapter_list, parent, false);
        return new CategoryViewHolder(itemView);
    }

    /**
     * The cast holds because onCreateViewHolder only creates CategoryViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindCategoryViewHolder( (CategoryViewHolder) holder, position );
    }

    public void bindCategoryViewHolder(CategoryViewHolder holder, int position) {

        final Plan category = this.categories.get(position);
        holder.nameView.setText(category.getPlanCode());
        // setTag stores the plan id on the name view, where code holding that view can read it
        // back with getTag.
        holder.nameView.setTag(category.getPlanId());

        // The banner URL is the fixed prefix plus getPlanImage(). A null image path appends the text
        // "null", and a path starting with "/" gives a double slash after the prefix.
        Glide.with( this.context ).
                load( "http://live-portal.example/" + category.getPlanImage()).
                into(holder.bannerView);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createCategoryViewHolder(parent, viewType);

    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {


        public TextView nameView;
        public ImageView bannerView;

        public CategoryViewHolder(View view) {
            super(view);
            // Looks up both row views once per holder, so each later bind reuses them instead of
            // searching again.
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.bannerView = (ImageView) view.findViewById(R.id.banner);
        }
    }

}
