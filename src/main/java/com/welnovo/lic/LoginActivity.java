/*
 * Signs the user in against the login endpoint and keeps the returned profile in SharedPrefs. A
 * stored "user_id" is the sign-in marker, so any later launch skips the form and goes straight to
 * MainActivity. onClick checks the two fields, builds the POST parameters and starts a
 * ServiceCaller with this activity as its callback. onResponse then reads the reply Bundle and
 * either stores the fields and opens the main screen or shows a message.
 */
package com.welnovo.lic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.network.ServiceCaller;
import com.welnovo.lic.prefs.SharedPrefs;
import com.welnovo.lic.utils.LocationUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: signs the user in and keeps the user's fields in SharedPrefs, or goes straight to
 * the main screen when a user is already stored.
 */
public class LoginActivity extends AppCompatActivity implements ResponseCallback {

    private EditText mobileInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so in this case the inputs stay null and the form is
        // never shown.
        if (SharedPrefs.getValue(this, "user_id") != null) {
            openMainScreen();
            return;
        }
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login);
        setSupportActionBar(toolbar);
        mobileInput = (EditText) findViewById(R.id.input_mobile);
        passwordInput = (EditText) findViewById(R.id.input_password);
    }

    public void onClick(View v) {
        String mobile = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Only the first empty field gets an error per tap; the password is checked only once the
        // mobile number is filled.
        if (mobile.isEmpty()) {
            mobileInput.setError(getResources().getString(R.string.enter_mobile_no));
            return;
        }
        if (password.isEmpty()) {
            passwordInput.setError(getResources().getString(R.string.enter_password));
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobile);
        param.put("password", password);
        param.put("app_id", "" + AppSettings.appId);
        Log.d("NS", "Request : " + param.toString());
        // This activity is both the context and the ResponseCallback, so the reply arrives in
        // onResponse below.
        new ServiceCaller(this, this, ApiEndpoints.loginUrl, param, "tag_login", ApiEndpoints.methodPost, ApiEndpoints.typeString).execute(getResources().getString(R.string.loading));
    }

    @Override
    public void onResponse(Bundle result) {
        String messages = result.getString("Messages");
        String response = result.getString("Response");
        Log.d("NS", "Response : " + response);
        // Unless "Messages" equals TRUE_STRING, the "Response" text is shown as it is and nothing
        // is parsed.
        if (!messages.equals(ApiEndpoints.TRUE_STRING)) {
            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // get(...).toString() makes a JSON boolean and a JSON string compare alike.
            if (jsonObject.get("status").toString().equals(ApiEndpoints.TRUE_STRING)) {
                JSONObject user = jsonObject.getJSONObject("data");
                SharedPrefs.putValue(this, "user_name", user.getString("user_name"));
                SharedPrefs.putValue(this, "user_email", user.getString("user_email"));
                SharedPrefs.putValue(this, "user_mobile", user.getString("user_mobile"));
                SharedPrefs.putValue(this, "addres", user.getString("address"));
                SharedPrefs.putValue(this, "photo", user.getString("profile_image"));
                SharedPrefs.putValue(this, "user_password", passwordInput.getText().toString());
                // The id is written last because getString throws on a missing key. A reply
                // lacking any field jumps to the catch before the sign-in marker exists, so the
                // next launch still shows the form.
                SharedPrefs.putValue(this, "user_id", user.getString("user_id"));
                openMainScreen();
            } else {
                // On a rejected sign-in the server's "msg" is shown, or the generic text when
                // there is none.
                String message = LocationUtils.getLocalizedMessage(response, this);
                Toast.makeText(getApplicationContext(), message != null ? message : getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
        }
    }

    private void openMainScreen() {
        // finish removes the login screen, so back from the main screen doesn't return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
