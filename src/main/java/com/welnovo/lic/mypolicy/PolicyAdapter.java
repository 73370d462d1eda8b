/*
 * Shows a list of Policy records in a RecyclerView. onCreateViewHolder inflates one row layout and
 * wraps it in a PolicyViewHolder, which looks up its TextViews once; onBindViewHolder then fills
 * those views from the policy at the row's position. The day, month and year come from bondPath
 * when it holds two or more characters, otherwise from the policy's date and frequency through
 * DateUtils. The adapter keeps the caller's list reference and can change the Policy objects in
 * it.
 */
package com.welnovo.lic.mypolicy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.utils.DateUtils;

import java.util.List;

/**
 * Uses the raw Adapter type, so holders arrive as the base ViewHolder and must be cast on bind.
 */
public class PolicyAdapter extends RecyclerView.Adapter {

    private List<Policy> policies;
    private Context context;

    public PolicyAdapter(Context context, List<Policy> policies) {
        this.context = context;
        this.policies = policies;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list each time, so the count follows whatever the caller's list holds.
        return policies.size();
    }

    public PolicyViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from (viewGroup.getContext ());
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's XML layout params apply.
        return new PolicyViewHolder (inflater.inflate (R.layout.my_policy_adapter_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates PolicyViewHolder instances.
        PolicyViewHolder vh = (PolicyViewHolder) viewHolder;
        bindPolicy (vh, i);
    }

    public void bindPolicy(final PolicyViewHolder holder, int i) {

        String[] date = null;
        Policy policy = policies.get (i);

        // With policy name "A" and number "123", this shows "A ( 123 ) ".
        holder.policyNumber.setText (policy.getPolicyName()+ " ( "+policy.getNumber ()+" ) ");
        holder.policyName.setText (policy.getInsuredName()+"("+policy.getTerm()+")");
        holder.policyCode.setText ("Status : "+policy.getStatus());
        holder.policyCode.setVisibility(View.GONE);
        holder.policyStatus.setText("Premium : "+policy.getPremium());

        // A bondPath of two or more characters is read as day, month and year text in place of the
        // computed renewal date.
        if(policy.getBondPath()!=null&&policy.getBondPath().length()>1){

            // Backslashes become '-'.
            if (policy.getBondPath().contains("\\") ) {
                // Rebuilds the string character by character, putting '-' for each '\'. For
                // example, "a\b\c" becomes "a-b-c". The result is stored back on the Policy, so
                // later binds take the '-' form directly.
                char[] charArray = policy.getBondPath().toCharArray();
                String theString = "";
                for(int j = 0; j < charArray.length; j++){
                    if(charArray[j] == '\\'){
                        charArray[j] = '-';
                    }
                    theString = theString + charArray[j];
                }
                policy.setBondPath(theString);
            }

            if (policy.getBondPath().contains("/") ) {
                policy.setBondPath(policy.getBondPath().replaceAll("/", "-"));
            }
            // The split needs at least three pieces: index 0 is the day, 1 the month and 2 the
            // year. Only the month piece goes through DateUtils.toMonthName.
            date = policy.getBondPath().split("-");
            date[1] = DateUtils.toMonthName(date[1]);

        }else{
            // Only '/' is normalised here. The frequency is passed through unchanged for DateUtils
            // to interpret.
            date = DateUtils.getNextRenewalDate(policy.getDate().replace("/", "-"), policy.getFrequency());
        }
        // A null result empties the day, month and year views, which may hold another policy's date.
        if (date == null) date = new String[]{"", "", ""};

        // Views are recycled, so all three are set on every bind.
        holder.day.setText (date[0]);
        holder.month.setText (date[1]);
        holder.year.setText (date[2]);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder (viewGroup, viewType);
    }

    /**
     * An inner class tied to the adapter instance. It caches view lookups so binding does not
     * search the row each time.
     */
    public class PolicyViewHolder extends RecyclerView.ViewHolder {

        public TextView day;
        public TextView month;
        public TextView year;
        public TextView policyName;
        public TextView policyNumber;
        public TextView policyCode;
        public TextView policyStatus;
        public TextView policyPremium;


        public PolicyViewHolder(View view) {
            super (view);
            day = (TextView) view.findViewById (R.id.day);
            month = (TextView) view.findViewById (R.id.month);
            year = (TextView) view.findViewById (R.id.year);
            policyName = (TextView) view.findViewById (R.id.policyName);
            policyNumber = (TextView) view.findViewById (R.id.policyNumber);
            policyCode = (TextView) view.findViewById (R.id.policyCode);
            policyStatus = (TextView) view.findViewById (R.id.policyStatus);
            policyPremium = (TextView) view.findViewById (R.id.policyPremium);




        }
    }

}
