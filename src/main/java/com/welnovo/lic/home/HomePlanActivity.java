/*
 * Lists the plans of one category. onCreate reads the category id and name from the intent and
 * wires a RecyclerView to a PlanListAdapter that shares the plans list. It ends by calling
 * loadPlans, which posts app_id and cat_id to the plan endpoint. As its own ResponseCallback, the
 * activity parses the data array into PlanItem objects in onResponse, appends them to the shared
 * list and notifies the adapter; on any failure it shows a message in the no-record view instead.
 * A tap on a row opens HomeDetailActivity with that plan's fields as extras.
 */
package com.welnovo.lic.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.network.ServiceCaller;
import com.welnovo.lic.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePlanActivity extends AppCompatActivity implements ResponseCallback {
    public Context context;
    /**
     * Replaced in onCreate by the id extra, which is null if the launcher sent none; loadPlans
     * then sends the text "null".
     */
    public String categoryId = "";
    Toolbar toolbar;
    /**
     * The same instance the adapter holds, so rows appear only after items are added here and the
     * adapter is notified.
     */
    private List<PlanItem> plans;
    private RecyclerView recyclerView;
    private PlanListAdapter adapter;
    private TextView noRecordView;

    @Override
    public void onResponse(Bundle result) {
        String messages = result.getString("Messages");
        String response = result.getString("Response");

        Log.d("NS", "Response : " + response);

        if (messages.equals(ApiEndpoints.TRUE_STRING)) {
            Log.d("DATA", response);
            try {
                JSONObject jsonResponse = new JSONObject(response);

                if (jsonResponse.get("status").toString().equals(ApiEndpoints.TRUE_STRING)) {

                    // data is read through toString and parsed again, so both a JSON array and a
                    // string holding an array's text are accepted.
                    String planString = jsonResponse.get("data").toString();
                    JSONArray planArray = new JSONArray(planString);

                    for (int i = 0; i < planArray.length(); i++)
                    {
                        JSONObject planData = planArray.getJSONObject(i);

                        PlanItem plan = new PlanItem();

                        // plan_id must be integer text or a JSON number, such as 12 or "12"; the
                        // other fields are kept as their string forms.
                        plan.setPlanId(Integer.parseInt(planData.get("plan_id").toString()));
                        plan.setPlanCode(planData.get("plan_code").toString());
                        plan.setPlanName(planData.get("plan_name").toString());
                        plan.setPlanImage(planData.get("plan_image").toString());
                        plan.setPlanDetail(planData.get("plan_detail").toString());
                        plan.setCategoryId(planData.get("category_id").toString());
                        // Appends without clearing, so the list holds whatever was already there
                        // plus this response's plans.
                        plans.add(plan);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    // Hands the whole response JSON text to LocationUtils; a null result falls
                    // back to the generic error string.
                    String jsonMessage = LocationUtils.getLocalizedMessage(jsonResponse.toString(), this.context);
                    if (jsonMessage != null) {
                        noRecordView.setVisibility(View.VISIBLE);
                        noRecordView.setText(jsonMessage);
                    } else {
                        noRecordView.setVisibility(View.VISIBLE);
                        noRecordView.setText(getResources().getString(R.string.something_wrong));
                    }
                }
            } catch (JSONException e) {
                noRecordView.setVisibility(View.VISIBLE);
                noRecordView.setText(getResources().getString(R.string.something_wrong));
            }
        } else {
            noRecordView.setVisibility(View.VISIBLE);
            // A network or offline failure: Response carries ServiceCaller's error text, which is
            // shown as is.
            noRecordView.setText(response);
        }
    }

    public void loadPlans() {
        Map<String, String> param = new HashMap<String, String>();

        param.put("app_id", "" + AppSettings.appId);
        param.put("cat_id", "" + this.categoryId);

        Log.d("NS", "Request : " + param.toString());
        Log.d("NS", "URL : " + ApiEndpoints.planDataUrl);

        // Casting context works because onCreate set it to this activity before calling loadPlans.
        new ServiceCaller(this.context, (ResponseCallback) this.context, ApiEndpoints.planDataUrl, param, "tag_get_all_plan_data", ApiEndpoints.methodPost, ApiEndpoints.typeString).execute(getResources().getString(R.string.loading));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        this.toolbar = ((Toolbar) findViewById(R.id.toolbar));
        this.noRecordView = ((TextView) findViewById(R.id.no_record));

        String name = getIntent().getStringExtra("name");
        this.categoryId = getIntent().getStringExtra("id");

        this.toolbar.setTitle(name);
        // Must be set before loadPlans runs at the end of onCreate, because loadPlans casts it to
        // the callback.
        this.context = this;
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        this.plans = new ArrayList();
        this.adapter = new PlanListAdapter(getApplicationContext(), this.plans);
        this.recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        this.recyclerView.setAdapter(this.adapter);

        // Taps are detected by this touch listener rather than by the rows, and the position it
        // reports indexes plans directly.
        this.recyclerView.addOnItemTouchListener(new PlanListAdapter.RecyclerTouchListener(getApplicationContext(),this.recyclerView, new PlanListAdapter.ClickListener() {

            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(HomePlanActivity.this.getApplicationContext(), HomeDetailActivity.class);
                intent.putExtra("id", HomePlanActivity.this.plans.get(position).getCategoryId());
                // The plan id is an int; concatenating it with "" makes the string extra that
                // HomeDetailActivity reads with getStringExtra.
                intent.putExtra("plan_id", "" + HomePlanActivity.this.plans.get(position).getPlanId());
                intent.putExtra("name", HomePlanActivity.this.plans.get(position).getPlanName());
                intent.putExtra("desc", HomePlanActivity.this.plans.get(position).getPlanDetail());
                HomePlanActivity.this.startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Runs last, after the adapter, list and no-record view exist, since the result may arrive
        // synchronously when offline.
        loadPlans();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
