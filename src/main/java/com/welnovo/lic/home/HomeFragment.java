/*
 * Shows a list of categories in a RecyclerView, fetched from a server when the view is created.
 * onCreateView builds the list, adapter and tap handler, then calls loadCategories, which posts
 * the push token and app id through ServiceCaller with this fragment as the callback. onResponse
 * parses the reply into Plan objects, appends them to categories and refreshes the adapter, or
 * shows an error in noRecordView. A tap on a row opens HomePlanActivity for that row's Plan.
 */
package com.welnovo.lic.home;

import android.content.Context;
import android.content.Intent;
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

import com.google.firebase.iid.FirebaseInstanceId;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.network.ServiceCaller;
import com.welnovo.lic.prefs.SharedPrefs;
import com.welnovo.lic.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements ResponseCallback {
    private CategoryAdapter adapter;
    /**
     * Filled only by onResponse; the tap handler reads it at the tapped position.
     */
    private List<Plan> categories;
    private RecyclerView recyclerView;
    /**
     * Assigned in onCreateView before loadCategories runs, because loadCategories and onResponse
     * both read it.
     */
    public Context context;

  /**
   * Made visible only by onResponse, to show an error text; nothing here hides it again.
   */
  private TextView noRecordView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        context=rootView.getContext();
      noRecordView = (TextView) rootView.findViewById(R.id.no_record);

      categories = new ArrayList<>();
        adapter = new CategoryAdapter(rootView.getContext(), categories);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new PlanListAdapter.RecyclerTouchListener(rootView.getContext(), recyclerView, new PlanListAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(rootView.getContext(), HomePlanActivity.class);
                // The Plan's id goes under "id" and its code, filled from category_name, under
                // "name".
                intent.putExtra("id", categories.get(position).getPlanId());
                intent.putExtra("name", categories.get(position).getPlanCode());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        loadCategories();
        return rootView;
    }


  @Override
  public void onResponse(Bundle bundle) {
    // Only when "Messages" equals TRUE_STRING is "Response" parsed as JSON; any other value shows
    // the "Response" text as-is in noRecordView.
    String message = bundle.getString("Messages");
    String data = bundle.getString("Response");
      Log.d("NS", "Response : "+data);
    if (message.equals(ApiEndpoints.TRUE_STRING)) {
      Log.d("DATA", data);
      try {
        JSONObject jsonObject = new JSONObject(data);
        // A second check on the JSON "status" field: only then is "data" parsed as an array of
        // categories, otherwise the whole JSON goes to LocationUtils for a message.
        if (jsonObject.get("status").toString().equals(ApiEndpoints.TRUE_STRING)) {
          String dataString = jsonObject.get("data").toString();
          JSONArray array = new JSONArray(dataString);
          for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObjectDetail = array.getJSONObject(i);
            Plan plan = new Plan();
            // A missing key makes get throw JSONException, which jumps to the catch and shows the
            // generic error; plans appended before that stay in categories.
            plan.setPlanId(jsonObjectDetail.get("category_id").toString());
            plan.setPlanName( jsonObjectDetail.get("category_hindi").toString());
            plan.setPlanImage( jsonObjectDetail.get("category_image").toString());
            plan.setPlanDetail( jsonObjectDetail.get("category_marathi").toString());
            plan.setPlanCode( jsonObjectDetail.get("category_name").toString());
            plan.setCategoryId( jsonObjectDetail.get("category_other").toString());
            categories.add(plan);
          }

          // One refresh after the whole batch is appended.
          adapter.notifyDataSetChanged();
        }
        else {
          String errMessage = LocationUtils.getLocalizedMessage(jsonObject.toString(), context);
          // A null localized message falls back to the generic something_wrong text.
          if (errMessage != null) {
            noRecordView.setVisibility(View.VISIBLE);
            noRecordView.setText(errMessage);
          } else {
            noRecordView.setVisibility(View.VISIBLE);
            noRecordView.setText(getResources().getString(R.string.something_wrong));
          }
        }
      } catch (JSONException e) {
        noRecordView.setVisibility(View.VISIBLE);
        noRecordView.setText(getResources().getString(R.string.something_wrong));
      }
    }
    else {
      noRecordView.setVisibility(View.VISIBLE);
      noRecordView.setText(data);
    }
  }

  /**
   * Runs asynchronously: the result arrives in onResponse because this fragment is passed to
   * ServiceCaller as the callback.
   */
  public void loadCategories() {
    Map<String, String> postParam = new HashMap<String, String>();
    String token=SharedPrefs.getValue(context, "fcm_token");
    // fetch and cache the token when none is stored yet
    if(token==null) {
      token = FirebaseInstanceId.getInstance().getToken();
      SharedPrefs.putValue(context, "fcm_token", token);
    }
    // Concatenating with "" turns a null token into the text "null" rather than failing.
    postParam.put("token",""+token);
    postParam.put("app_id",""+AppSettings.appId);
      Log.d("NS", "Request : "+postParam.toString());
      Log.d("NS", "URL : "+ApiEndpoints.categoryDataUrl);

    ServiceCaller serviceCaller = new ServiceCaller(context, this, ApiEndpoints.categoryDataUrl, postParam, "tag_get_all_category_data", ApiEndpoints.methodPost, ApiEndpoints.typeString);
    serviceCaller.execute(getResources().getString(R.string.loading));
  }

}
