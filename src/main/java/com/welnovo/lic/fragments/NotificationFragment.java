/*
 * Shows the signed-in user's notifications in a list. onCreateView builds the RecyclerView over an
 * empty list, then posts user_id and app_id through ServiceCaller with this fragment as the
 * callback. onResponse parses the reply and appends one NotificationItem per JSON element to the
 * list the adapter reads, then refreshes the adapter. Every failure path shows noRecordView
 * instead. The views and the list must exist before the request is sent, because the callback
 * writes to both.
 */
package com.welnovo.lic.fragments;

import android.content.Context;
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

import com.welnovo.lic.adapter.NotificationAdapter;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.model.NotificationItem;
import com.welnovo.lic.network.ServiceCaller;
import com.welnovo.lic.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements ResponseCallback {

    private Context context;
    private RecyclerView recyclerView;
    private TextView noRecordView;
    private NotificationAdapter notificationAdapter;
    /**
     * Created in initViews and passed to the adapter, so onResponse appends to the same list the
     * adapter displays; it stays null until initViews runs.
     */
    List<NotificationItem> notifications = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        // Must be set before initViews, which passes it to the adapter and the layout manager.
        context = rootView.getContext();

        // Runs before the request starts so that notifications and noRecordView already exist when
        // onResponse is called.
        initViews(rootView);

        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns the stored value into text; if getValue returns null, the
        // parameter becomes the text null instead of failing.
        params.put("user_id", "" + SharedPrefs.getValue(context, "user_id"));
        params.put("app_id", "" + AppSettings.appId);

        Log.d("NS", "Request : " + params.toString());
        Log.d("NS", "URL : " + ApiEndpoints.notificationDataUrl);

        // The reply comes back through onResponse on this fragment, because this is passed as the
        // callback.
        ServiceCaller serviceCaller = new ServiceCaller(context, this, ApiEndpoints.notificationDataUrl, params, "tag_notification", ApiEndpoints.methodPost, ApiEndpoints.typeString);
        serviceCaller.execute(getResources().getString(R.string.loading));

        return rootView;
    }

    @Override
    public void onResponse(Bundle bundle) {
        // Messages tells whether the call itself succeeded; Response is parsed as JSON only in
        // that case, and otherwise its raw text is shown in noRecordView.
        String messages = bundle.getString("Messages");
        String response = bundle.getString("Response");

        Log.d("NS", "Response : " + response);

        try {
            if (messages.equals(ApiEndpoints.TRUE_STRING)) {
                JSONObject json = new JSONObject(response);

                // status is read with get().toString(), so the comparison is on its text form
                // whatever JSON type the server used.
                if (json.get("status").toString().equals(ApiEndpoints.TRUE_STRING)) {
                    String dataString = json.getString("data");
                    // data is fetched with getString and parsed again, which works whether the
                    // server sends an array or a string holding one.
                    JSONArray notificationArray = new JSONArray(dataString);

                    if (notificationArray.length() > 0) {
                        for (int i = 0; i < notificationArray.length(); i++) {
                            NotificationItem item = new NotificationItem();
                            // getString throws JSONException when a key is missing. That ends the
                            // loop; items already added stay in the list but notifyDataSetChanged()
                            // is not reached.
                            JSONObject notificationObject = new JSONObject(notificationArray.getJSONObject(i).toString());

                            // Keys map to setters exactly as written: notification_text to
                            // description, the hindi text to link, the marathi text to detail, and
                            // created_date to date.
                            item.setDescription(notificationObject.getString("notification_text"));
                            item.setLink(notificationObject.getString("notification_text_hindi"));
                            item.setDetail(notificationObject.getString("notification_text_marathi"));
                            item.setDate(notificationObject.getString("created_date"));

                            notifications.add(item);
                        }

                        // Called once after the loop, so the adapter redraws with every new item
                        // at once.
                        notificationAdapter.notifyDataSetChanged();
                    } else {
                        // An empty array shows noRecordView with whatever text the layout gives
                        // it.
                        noRecordView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-matching status shows noRecordView without changing its text.
                    noRecordView.setVisibility(View.VISIBLE);
                }
            } else {
                noRecordView.setVisibility(View.VISIBLE);
                noRecordView.setText(response);
            }
        } catch (JSONException e) {
            // Any parse failure, such as a missing status or data key, shows the generic error
            // string.
            noRecordView.setVisibility(View.VISIBLE);
            noRecordView.setText(getResources().getString(R.string.something_wrong));
        }
    }

    public void initViews(View rootView) {
        try {
            // The list is created here, before the adapter below, because the adapter is built
            // around this instance.
            notifications = new ArrayList<>();

            recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
            noRecordView = (TextView)rootView.findViewById(R.id.no_record);
            notificationAdapter = new NotificationAdapter(context, notifications);
            // Tells RecyclerView that its own size does not depend on the adapter's contents, so
            // changes to the contents do not resize the container.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(notificationAdapter);
        } catch (Exception e) { }
    }
}
