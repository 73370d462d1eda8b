/*
 * Builds an empty policy list and adapter, asks the server for the stored user's policies, and
 * fills the list in onResponse or shows the no-record text. A tap starts MyPolicyDetailActivity
 * with the Policy and its position, and that position comes back in broadcasts that
 * bondPathReceiver applies to the same list. The receiver is registered in onCreateView and
 * unregistered in onDestroyView, so it lives exactly as long as the view.
 */
package com.welnovo.lic.mypolicy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnovo.lic.adapter.ActivityEventAdapter;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.network.ServiceCaller;
import com.welnovo.lic.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the stored user's policies; a tap opens MyPolicyDetailActivity. While the list exists, it
 * takes the new bond paper path that ViewBondPaperActivity broadcasts for a row.
 */
public class MyPolicyFragment extends Fragment implements ResponseCallback {
    /**
     * Taken from the inflated view and used after onCreateView, both for starting activities and
     * for unregistering the receiver.
     */
    public Context context;
    private RecyclerView recyclerView;
    private PolicyAdapter adapter;
    /**
     * Shared by the adapter, the tap handler and the receiver, so an index means the same row in
     * all three.
     */
    private List<Policy> policies;
    private TextView noRecordView;

    private BroadcastReceiver bondPathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The row is chosen by the "pos" extra, or row 0 when the extra is missing; an index
            // outside the list throws.
            policies.get(intent.getIntExtra("pos", 0)).setContact(intent.getStringExtra("path"));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        context = view.getContext();
        // A new list each time the view is created, so rows from an earlier view are not kept.
        policies = new ArrayList<Policy>();
        adapter = new PolicyAdapter(context, policies);
        noRecordView = (TextView) view.findViewById(R.id.no_record);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ActivityEventAdapter.RecyclerItemClickListener(context, recyclerView, new ActivityEventAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(context, MyPolicyDetailActivity.class);
                intent.putExtra("data", policies.get(position));
                // The position lets a later broadcast refer back to this row.
                intent.putExtra("pos", position);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        Map<String, String> map = new HashMap<String, String>();
        // With no stored id, the concatenation sends the text "null".
        map.put("user_id", "" + SharedPrefs.getValue(context, "user_id"));
        map.put("app_id", "" + AppSettings.appId);
        Log.d("NS", "Request : " + map.toString());
        ServiceCaller call = new ServiceCaller(context, this, ApiEndpoints.userPolicyDetailUrl, map, "tag_policy", ApiEndpoints.methodPost, ApiEndpoints.typeString);
        call.execute(getResources().getString(R.string.loading));
        // Kept while the list exists, also behind the detail and bond screens that send the path.
        context.registerReceiver(bondPathReceiver, new IntentFilter("android.intent.action.pgbMyPolicy"), "com.welnovo.lic.aminvestment.permission.BOND_PATH", null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView on the same context; when the view is
        // recreated, a fresh registration follows.
        context.unregisterReceiver(bondPathReceiver);
    }

    @Override
    public void onResponse(Bundle bundle) {
        // Three outcomes leave the list empty and show the no-record view: a failed call, where
        // the server text is shown; a reply whose status isn't true; and a successful reply with
        // no items.
        String responseStatus = bundle.getString("Messages");
        String response = bundle.getString("Response");
        Log.d("NS", "Response : " + response);
        try {
            if (responseStatus.equals(ApiEndpoints.TRUE_STRING)) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.get("status").toString().equals(ApiEndpoints.TRUE_STRING)) {
                    // "data" is read as a string and parsed again, so it may arrive either as a
                    // JSON array or as text holding one.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    if (jsonArray.length() > 0) {
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject item = jsonArray.getJSONObject(k);
                            Policy policy = new Policy();
                            // getString throws on any missing key, which ends the loop in the
                            // catch; rows added before that stay in the list.
                            policy.setId(item.getString("id"));
                            policy.setNumber(item.getString("number"));
                            policy.setType(item.getString("type"));
                            policy.setDate(item.getString("date"));
                            policy.setInsuredName(item.getString("insured_name"));
                            policy.setTerm(item.getString("term"));
                            policy.setDueDate(item.getString("due_date"));
                            policy.setMaturity(item.getString("maturity"));
                            policy.setPeriod(item.getString("period"));
                            policy.setFrequency(item.getString("frequency"));
                            policy.setPremium(item.getString("premium"));
                            policy.setStatus(item.getString("status"));
                            policy.setPolicyName(item.getString("policy_name"));
                            policy.setNominee(item.getString("nominee"));
                            policy.setAgent(item.getString("agent"));
                            policy.setBranch(item.getString("branch"));
                            policy.setContact(item.getString("contact"));
                            policy.setDocumentNo(item.getString("document_no"));
                            policy.setBondPath(item.getString("bond_path"));
                            policies.add(policy);
                        }
                        // One notifyDataSetChanged after the loop redraws all the new rows at
                        // once.
                        adapter.notifyDataSetChanged();
                    } else {
                        noRecordView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noRecordView.setVisibility(View.VISIBLE);
                }
            } else {
                noRecordView.setVisibility(View.VISIBLE);
                noRecordView.setText(response);
            }
        } catch (JSONException e) {
            // The error text replaces whatever the no-record view showed.
            noRecordView.setVisibility(View.VISIBLE);
            noRecordView.setText(getResources().getString(R.string.something_wrong));
        }
    }
}
