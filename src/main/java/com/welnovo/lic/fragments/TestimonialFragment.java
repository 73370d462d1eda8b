/*
 * Lists testimonials fetched from the server and opens one in a dialog when its row is tapped.
 * onCreateView sets up the RecyclerView over an empty list, attaches a touch listener that maps a
 * tapped position back to that list, and posts app_id through ServiceCaller with this fragment as
 * the callback. onResponse fills the list and refreshes the adapter. Otherwise it shows
 * noRecordView with a localized server message, the raw response or a generic error. The adapter,
 * the click listener and onResponse all share one list instance.
 */
package com.welnovo.lic.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnovo.lic.adapter.ActivityEventAdapter.OnItemClickListener;
import com.welnovo.lic.adapter.ActivityEventAdapter.RecyclerItemClickListener;
import com.welnovo.lic.adapter.TestimonialAdapter;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.common.RoundedImageView;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.model.TestimonialItem;
import com.welnovo.lic.network.ServiceCaller;
import com.welnovo.lic.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestimonialFragment extends Fragment implements ResponseCallback {

    private RecyclerView recyclerView;
    private TestimonialAdapter adapter;
    /**
     * The same instance is given to the adapter and indexed by the click listener, so row
     * positions must match list order.
     */
    private List<TestimonialItem> testimonials;
    private TextView noRecordView;
    /**
     * Set from the root view in onCreateView. showTestimonialDialog and the message lookup in
     * onResponse read it, so both depend on onCreateView having run.
     */
    public Context context;

    /**
     * Builds a new Dialog for each tap, showing the item's picture, name and scrollable
     * description; setCancelable(true) also lets the back key close it, in addition to the close
     * button.
     */
    private void showTestimonialDialog(TestimonialItem datum) {
        final Dialog dialog;
        // The Material alert theme exists only from Lollipop on, so older versions use the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(context);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, because setContentView attaches the view to the dialog
        // next.
        View view = inflater.inflate(R.layout.dialog_testimonial, null, false);

        dialog.setContentView(view);
        dialog.setCancelable(true);

        RoundedImageView imgProfile = (RoundedImageView)view.findViewById(R.id.imgProfile);
        // The item's image path is appended to a fixed base; Glide loads it asynchronously into
        // the rounded view.
        Glide.with(context).load("http://api.example/" + datum.getImageUrl()).into(imgProfile);

        TextView name = (TextView)view.findViewById(R.id.edtName);
        name.setText(datum.getName());

        TextView description = (TextView)view.findViewById(R.id.edtDesc);
        // ScrollingMovementMethod lets a long description scroll inside the TextView instead of
        // being cut off.
        description.setMovementMethod(new ScrollingMovementMethod());
        description.setText(datum.getDescription());

        Button button = (Button)view.findViewById(R.id.btnClose);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);

        // Must be set before the ServiceCaller is built and before any dialog is shown, since both
        // read this field.
        context = rootView.getContext();

        testimonials = new ArrayList<>();
        // The adapter holds testimonials itself, so onResponse only needs to add to the list and
        // notify.
        adapter = new TestimonialAdapter(rootView.getContext(), testimonials);

        noRecordView = (TextView)rootView.findViewById(R.id.no_record);

        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // row click listener
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(rootView.getContext(), recyclerView, new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position comes from the RecyclerView, so it indexes testimonials directly;
                // long presses do nothing.
                showTestimonialDialog(testimonials.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) { }
        }));

        Map<String, String> params = new HashMap<String, String>();
        // Only app_id is sent; the request carries no user-specific value.
        params.put("app_id", "" + AppSettings.appId);

        Log.d("NS", "Request : " + params.toString());
        Log.d("NS", "URL : " + ApiEndpoints.testimonialDataUrl);

        ServiceCaller serviceCaller = new ServiceCaller(context,this, ApiEndpoints.testimonialDataUrl, params, "tag_testimonial", ApiEndpoints.methodPost, ApiEndpoints.typeString);
        serviceCaller.execute(getResources().getString(R.string.loading));

        return rootView;
    }

    @Override
    public void onResponse(Bundle bundle) {
        String messages = bundle.getString("Messages");
        String response = bundle.getString("Response");

        Log.d("NS", "Response : " + response);

        try {
            // The reply is parsed only when the call itself succeeded; otherwise Response is shown
            // as raw text further down.
            if (messages.equals(ApiEndpoints.TRUE_STRING)) {
                JSONObject json = new JSONObject(response);

                if (json.get("status").toString().equals(ApiEndpoints.TRUE_STRING)) {
                    String dataString = json.getString("data");
                    JSONArray testimonialArray = new JSONArray(dataString);

                    if (testimonialArray.length() > 0) {
                        for (int i = 0; i < testimonialArray.length(); i++) {
                            // Elements are read in place; get().toString() turns any JSON value,
                            // numbers included, into text, but throws JSONException for a missing
                            // key, which ends the loop before refreshList with the items so far
                            // kept in the list.
                            JSONObject testimonialObject = testimonialArray.getJSONObject(i);

                            TestimonialItem item = new TestimonialItem();
                            item.setName(testimonialObject.get("user_name").toString());
                            item.setImageUrl(testimonialObject.get("user_profile").toString());
                            item.setDescription(testimonialObject.get("user_testimonial").toString());

                            testimonials.add(item);
                        }

                        refreshList();
                    }
                    else
                        noRecordView.setVisibility(View.VISIBLE);
                }
                else {
                    // A non-success status hands the whole reply and the context to
                    // getLocalizedMessage; a null result falls back to the generic error string.
                    String translatedMessage = LocationUtils.getLocalizedMessage(json.toString(), context);

                    if(translatedMessage != null) {
                        noRecordView.setVisibility(View.VISIBLE);
                        noRecordView.setText(translatedMessage);
                    }
                    else {
                        noRecordView.setVisibility(View.VISIBLE);
                        noRecordView.setText(getResources().getString(R.string.something_wrong));
                    }
                }
            } else {
                noRecordView.setVisibility(View.VISIBLE);
                // When the call failed, the raw response text is shown as the message.
                noRecordView.setText(response);
            }
        } catch (JSONException e) {
            noRecordView.setVisibility(View.VISIBLE);
            // Any parse failure, including a missing status or data key, ends here with the
            // generic error string.
            noRecordView.setText(getResources().getString(R.string.something_wrong));
        }
    }

    /**
     * Calls notifyDataSetChanged() on the adapter; onResponse invokes it once, after the whole
     * batch has been added.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }
}
