/*
 * Shows a scrolling list of events fetched from the server. onCreateView wires the RecyclerView to
 * an adapter that shares the events list, starts a POST request and returns at once. The network
 * layer later calls onResponse with a Bundle, which parses the JSON into items, appends them to
 * that same list and tells the adapter to redraw. Tapping a row opens the detail screen with that
 * item's fields as extras. When there is nothing to show or the request fails, a placeholder text
 * view is shown instead.
 */
package com.welnovo.lic.fragments;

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

import com.welnovo.lic.EventAndActivityDetailActivity;
import com.welnovo.lic.adapter.ActivityEventAdapter;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.model.ActivityItem;
import com.welnovo.lic.network.ServiceCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This class Used to load Events List.
 */

public class EventListFragment extends Fragment implements ResponseCallback {
    public Context context;
    private RecyclerView recyclerView;
    private ActivityEventAdapter adapter;
    /**
     * Created here and handed to the adapter by reference, so items added in onResponse appear
     * once notifyDataSetChanged runs; click positions index into it too.
     */
    private List<ActivityItem> events;
    private TextView noRecordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        context = view.getContext();
        events = new ArrayList<ActivityItem>();
        adapter = new ActivityEventAdapter(view.getContext(), events);
        noRecordView = (TextView) view.findViewById(R.id.no_record);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ActivityEventAdapter.RecyclerItemClickListener(view.getContext(), recyclerView, new ActivityEventAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(view.getContext(), EventAndActivityDetailActivity.class);
                // position comes from the adapter's touch listener and indexes the same list the
                // adapter draws, so the extras match the tapped row.
                intent.putExtra("id", events.get(position).getId());
                intent.putExtra("title", events.get(position).getTitle());
                intent.putExtra("description", events.get(position).getDescription());
                intent.putExtra("image", events.get(position).getImageUrl());
                // Sent as a String extra, not a boolean, so whatever reads it must use
                // getStringExtra.
                intent.putExtra("flag", "false");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        Map<String, String> map = new HashMap<String, String>();
        // The request body is only id "0" and the app id; onResponse expects back a JSON object
        // with a status field and a data array.
        map.put("id", "0");
        map.put("app_id",""+ AppSettings.appId);
        Log.d("NS", "Request : " + map.toString());
        Log.d("NS", "URL : " + ApiEndpoints.eventActivityDataUrl);
        ServiceCaller call = new ServiceCaller(context, this, ApiEndpoints.eventActivityDataUrl, map, "tag_login", ApiEndpoints.methodPost, ApiEndpoints.typeString);
        // The argument is the progress message to show. The data comes back through onResponse
        // rather than as a return value, so the list starts out empty.
        call.execute(getResources().getString(R.string.loading));
        return view;
    }
    @Override
    public void onResponse(Bundle bundle) {
        // Messages carries the outcome of the call itself and Response the body text; the checks
        // below test that outcome first, then the server's own status field.
        String responseStatus = bundle.getString("Messages");
        try {
            String response = bundle.getString("Response");
            Log.d("NS", "Response : " + response);
            if (responseStatus.equals(ApiEndpoints.TRUE_STRING)) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.get("status").toString().equals(ApiEndpoints.TRUE_STRING)) {
                    String eventData = jsonObject.getString("data");
                    JSONArray jsonArray = new JSONArray(eventData);
                    if (jsonArray.length() > 0) {
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject eventObject = jsonArray.getJSONObject(k);
                            ActivityItem event = new ActivityItem();
                            event.setId(eventObject.get("id").toString());
                            event.setTitle(eventObject.get("title").toString());
                            event.setDescription(eventObject.get("description").toString());
                            event.setImageUrl(eventObject.get("event_image").toString());
                            // Items are appended, so a second response would add rows after the
                            // existing ones rather than replace them.
                            events.add(event);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty data array is handled like a false status: only the placeholder
                        // shows, with whatever text the layout gives it.
                        noRecordView.setVisibility(View.VISIBLE);
                    }

                } else {
                    noRecordView.setVisibility(View.VISIBLE);
                }
            } else {
                noRecordView.setVisibility(View.VISIBLE);
                // When the call itself failed, Response holds message text rather than JSON, and
                // it is shown as the placeholder text.
                noRecordView.setText(response);
            }
        } catch (JSONException e) {
            noRecordView.setVisibility(View.VISIBLE);
            // A missing key or malformed JSON lands here; items parsed before the failure stay in
            // the list, but notifyDataSetChanged is not reached.
            noRecordView.setText(getResources().getString(R.string.something_wrong));
        }
    }
}
