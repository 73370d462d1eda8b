/*
 * Binds a list of HomePlan objects to RecyclerView rows, each with a name label and a banner image
 * loaded by Glide. onCreateViewHolder inflates the row layout into a PlanViewHolder, and
 * onBindViewHolder casts the holder back and fills it through bindPlan.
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

/**
 * Raw Adapter type, so onBindViewHolder gets a plain ViewHolder and must cast; the cast holds
 * because onCreateViewHolder only creates PlanViewHolder.
 */
public class HomePlanAdapter extends RecyclerView.Adapter {
  private Context context;

  private List<HomePlan> plans;


  public HomePlanAdapter(Context context, List<HomePlan> plans) {
    this.context = context;
    this.plans = plans;
  }

  @Override
  public int getItemCount() {
    return plans.size();
  }

  public class PlanViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView bannerView;

    public PlanViewHolder(View view) {
      super(view);
      nameView= (TextView) view.findViewById(R.id.name);
      bannerView = (ImageView) view.findViewById(R.id.banner);
    }

  }
  public PlanViewHolder createPlanViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_plan_adapter_list, parent, false);

    return new PlanViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindPlan((PlanViewHolder) holder, position);
  }

  public void bindPlan(PlanViewHolder holder, int position) {
    HomePlan plan = plans.get(position);
    // For example, Hindi name "A" and name "B" show as "A( B  )".
    holder.nameView.setText(plan.getHindiName()+"( "+plan.getName()+"  )");
    holder.nameView.setTag(plan.getOther());
    // The image path is appended to a fixed base address and Glide loads it into the banner
    // asynchronously.
    Glide.with(context).load("http://backend.example/"+plan.getImageUrl()).into(holder.bannerView);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createPlanViewHolder(parent, viewType);
  }
}
