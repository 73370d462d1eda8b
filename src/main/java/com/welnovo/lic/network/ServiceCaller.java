/*
 * Wraps one Volley request. The constructor stores the URL, parameter map, queue tag, listener,
 * and method and type codes. execute shows an optional progress dialog, checks connectivity, then
 * picks one of six request builders from the method and type. Each builder adds its request to
 * UApplicationController's queue. Every outcome (a response, a Volley error, an exception while
 * building, or no connection) ends in deliverResult, which packs a Messages flag of TRUE_STRING or
 * FALSE_STRING and a Response text into a Bundle, dismisses the dialog and calls the listener.
 */
package com.welnovo.lic.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.welnovo.lic.UApplicationController;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.utils.NetworkUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceCaller {

    /**
     * Receives every result and must be non-null, because deliverResult calls it without a check.
     */
    private ResponseCallback listener = null;
    private String url = "";
    private Context context;
    /**
     * Holds the last failure text sent; each failure path overwrites it before delivering.
     */
    private String errorMessage = "";
    /**
     * Defaults only; the constructor always replaces both with the caller's codes.
     */
    private int requestMethod = ApiEndpoints.methodGet;
    private int requestType = ApiEndpoints.typeJsonObject;
    private Map<String, String> params;
    /**
     * Created by execute and null before then, a case deliverResult tolerates.
     */
    private ProgressDialog progressDialog = null;
    private String tag;

    public ServiceCaller(Context context, ResponseCallback listener, String url, Map<String, String> params, String tag, int requestMethod, int requestType) {

        this.context = context;
        this.listener = listener;
        this.url = url;
        this.params = params;
        this.requestMethod = requestMethod;
        this.requestType = requestType;
        this.tag = tag;

    }

    private void requestJsonObject() {

        try {

            // The null body is cast to JSONObject to select this constructor overload among
            // JsonObjectRequest's constructors.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest( this.requestMethod, url, (JSONObject) null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // Volley calls response listeners on the main thread, so the listener may
                    // touch views directly.
                    deliverResult(ApiEndpoints.TRUE_STRING, response.toString());
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    deliverResult(ApiEndpoints.FALSE_STRING, error.toString());
                }
            } );

            // Only queued here; the listeners above run later, when Volley finishes the request.
            UApplicationController.getInstance().addToRequestQueue(jsonObjReq, this.tag);

        } catch(IllegalStateException e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        } catch(Exception e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        }

    }

    private void requestJsonArray() {

        try {

            // This JsonArrayRequest constructor takes no method, so Volley sends a GET whatever
            // requestMethod holds.
            JsonArrayRequest jsonArrReq = new JsonArrayRequest( url, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    // Array responses are delivered as their JSON text, just as object responses
                    // are.
                    deliverResult(ApiEndpoints.TRUE_STRING, response.toString());
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    deliverResult(ApiEndpoints.FALSE_STRING, error.toString());
                }
            } );

            UApplicationController.getInstance().addToRequestQueue(jsonArrReq, this.tag);

        } catch(IllegalStateException e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        } catch(Exception e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        }

    }

    private void requestString() {

        try {

            // There is no getParams override here, so params are not sent with this request.
            StringRequest stringReq = new StringRequest( this.requestMethod, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    deliverResult(ApiEndpoints.TRUE_STRING, response.toString());
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    deliverResult(ApiEndpoints.FALSE_STRING, error.toString());
                }
            } );

            UApplicationController.getInstance().addToRequestQueue(stringReq, this.tag);

        } catch(IllegalStateException e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        } catch(Exception e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        }

    }

    private void requestJsonObjectWithParams() {

        try {

            // The map is sent as a JSON body; Volley's JsonRequest builds the body from that
            // object, so the getParams override below does not carry the values.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest( this.requestMethod, url, new JSONObject(params), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    deliverResult(ApiEndpoints.TRUE_STRING, response.toString());
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    deliverResult(ApiEndpoints.FALSE_STRING, error.toString());
                }
            } ) {

                @Override
                protected Map<String, String> getParams() {

                    return params;
                }
            };

            UApplicationController.getInstance().addToRequestQueue(jsonObjReq, this.tag);

        } catch(IllegalStateException e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        } catch(Exception e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        }

    }

    private void requestJsonArrayWithParams() {

        try {

            // Works like the object form, but the response is parsed as a JSON array; the request
            // body is still a JSON object built from params.
            JsonArrayRequest jsonArrReq = new JsonArrayRequest( this.requestMethod, url, new JSONObject(params), new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    deliverResult(ApiEndpoints.TRUE_STRING, response.toString());
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    deliverResult(ApiEndpoints.FALSE_STRING, error.toString());
                }
            } ) {

                @Override
                protected Map<String, String> getParams() {

                    return params;
                }
            };

            UApplicationController.getInstance().addToRequestQueue(jsonArrReq, this.tag);

        } catch(IllegalStateException e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        } catch(Exception e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        }

    }

    private void requestStringWithParams() {

        try {

            // For a StringRequest, Volley encodes the map returned by getParams as a form body for
            // POST, such as name=A&mobile=1.
            StringRequest stringReq = new StringRequest( this.requestMethod, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    deliverResult(ApiEndpoints.TRUE_STRING, response.toString());
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    deliverResult(ApiEndpoints.FALSE_STRING, error.toString());
                }
            } ) {

                @Override
                protected Map<String, String> getParams() {

                    // Returns the map from the constructor as it stands when Volley asks for it.
                    return params;
                }
            };
            UApplicationController.getInstance().addToRequestQueue(stringReq, this.tag);

        } catch(IllegalStateException e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        } catch(Exception e) {
            e.printStackTrace();
            errorMessage = "Request not processed, please try again. ";
            Log.e("Service Call", "" + e.getMessage());
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        }

    }

    /**
     * Builds the dialog even when loadString is null but shows it only for non-null text, so a
     * null runs the request silently. If the device is offline, the no-internet message is
     * delivered before execute returns, so the listener runs inside this call. A method or type
     * code outside the listed ones sends nothing and delivers no result.
     */
    public void execute(String loadString) {

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user waits until deliverResult dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(loadString);

        if(loadString != null) {
            progressDialog.show();
        }
        if( NetworkUtils.isOnline(this.context) ) {

            try {

                // requestMethod picks plain or parameterised requests, requestType the response format
                if( this.requestMethod == ApiEndpoints.methodGet ) {
                    if( this.requestType == ApiEndpoints.typeJsonObject ) {
                        requestJsonObject();
                    }
                    else if( this.requestType == ApiEndpoints.typeJsonArray ) {
                        requestJsonArray();
                    }
                    else if( this.requestType == ApiEndpoints.typeString ) {
                        requestString();
                    }
                }
                else if( this.requestMethod == ApiEndpoints.methodPost ) {
                    if( this.requestType == ApiEndpoints.typeJsonObject ) {
                        requestJsonObjectWithParams();
                    }
                    else if( this.requestType == ApiEndpoints.typeJsonArray ) {
                        requestJsonArrayWithParams();
                    }
                    else if( this.requestType == ApiEndpoints.typeString ) {
                        requestStringWithParams();
                    }
                }

            }
            catch(Exception e) {
                // Only reached if a builder throws past its own catch blocks; the listener gets
                // the same fixed text.
                errorMessage = "Request not processed, please try again. ";
                Log.d("TAG", "" + e.getMessage());
                deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
            }

        }
        else {
            // Read from resources, so the no-connection text follows the app's locale.
            errorMessage = context.getResources().getString(R.string.no_internet_try);
            deliverResult(ApiEndpoints.FALSE_STRING, errorMessage );
        }

    }

    /**
     * Every path funnels here. The dialog is dismissed before the listener runs, so a listener
     * that finishes its activity, as ApplyFormActivity's success path does, leaves no dialog
     * attached to it.
     */
    private void deliverResult(String messages, String response ) {

        Bundle result = new Bundle();
        result.putString("Messages", messages);
        result.putString("Response", response);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        listener.onResponse(result);

    }
}
