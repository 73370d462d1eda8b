/*
 * Collects a name, email and mobile number and checks that each is non-empty. It then posts them,
 * with the plan_id and what extras from the launching intent and the app id, to the interest
 * endpoint through ServiceCaller. The activity is its own ResponseCallback, so the result returns
 * to onResponse. On success it toasts the server's msg and closes the screen; otherwise it toasts
 * an error and re-enables the submit button. initViews must run first, as onCreate does, because
 * every view field and context start null.
 */
package com.welnovo.lic.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.network.ServiceCaller;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyFormActivity extends AppCompatActivity implements ResponseCallback {

    private EditText nameInput;
    private EditText emailInput;
    private EditText numberInput;
    private Button submitButton;
    private Toolbar toolbar;
    /**
     * Set to this in initViews; attemptSubmit casts it to ResponseCallback, so the result lands in
     * this activity's onResponse.
     */
    private Context context;

    @Override
    public void onResponse(Bundle result) {

        String messages = result.getString("Messages");
        String response = result.getString("Response");

        Log.d("NS", "Response : " + response);

        // Only TRUE_STRING in Messages counts as a delivered body. In every other case
        // Response holds error text and is shown directly.
        if(messages.equals(ApiEndpoints.TRUE_STRING)) {

            try {

                JSONObject jsonObject = new JSONObject(response);

                // status is compared by its string form, so only its text has to match
                // TRUE_STRING, whatever JSON type the server uses.
                if( jsonObject.get("status").toString().equals(ApiEndpoints.TRUE_STRING) ){

                    String jsonMessage = jsonObject.get("msg").toString();
                    Toast.makeText(getApplicationContext(), ""+jsonMessage,Toast.LENGTH_LONG).show();
                    handleSuccess();

                }
                else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                    enableSubmitButton();
                }

            } catch (JSONException e) {
                // Reached when the body isn't a JSON object or lacks status or msg, since
                // JSONObject.get throws for a missing key.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                enableSubmitButton();
            }

        }
        else {
            Toast.makeText(getApplicationContext(), response ,Toast.LENGTH_LONG).show();
            enableSubmitButton();
        }

    }

    public void initViews() {

        context = this;
        nameInput = (EditText) findViewById(R.id.input_name);
        emailInput = (EditText) findViewById(R.id.input_email);
        numberInput = (EditText) findViewById(R.id.input_number);
        submitButton = (Button) findViewById(R.id.btn_login);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Apply");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar above, so the
        // order of these two lines matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    public void attemptSubmit() {

        Log.d("LoginActivity", "Login");

        // validateInputs has already marked each empty field with an error; nothing is sent and
        // the button is left enabled.
        if (!validateInputs()) {
            enableSubmitButton();
            return;
        }

        // Stays disabled until onResponse re-enables it, so further taps do nothing while a
        // request is in flight.
        submitButton.setEnabled(false);

        Map<String, String> param = new HashMap<String, String >();
        param.put("email", emailInput.getText().toString());
        param.put("name", nameInput.getText().toString());
        param.put("mobile", numberInput.getText().toString());
        // getStringExtra yields null when the launcher omitted the extra, and HashMap stores that
        // null as is; HomeDetailActivity supplies plan_id and what "p".
        param.put("plan_id", getIntent().getStringExtra("plan_id"));
        param.put("what", getIntent().getStringExtra("what"));

        param.put("app_id", ""+ AppSettings.appId);

        Log.d("NS", "Request : " + param.toString());

        // methodPost with typeString sends a string request that carries this param map.
        ServiceCaller serviceCaller = new ServiceCaller(this.context, (ResponseCallback) this.context, ApiEndpoints.interestDataUrl, param, "tag_put_interest_data", ApiEndpoints.methodPost, ApiEndpoints.typeString);
        // The loading text makes ServiceCaller show a progress dialog; when offline, onResponse
        // runs before execute returns.
        serviceCaller.execute( getResources().getString(R.string.loading) );

    }

    public void handleSuccess() {
        submitButton.setEnabled(true);
        closeScreen();
    }


    public void enableSubmitButton() {
        submitButton.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only btn_login reacts; any other view id falls through and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                attemptSubmit();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_form);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();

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

    /**
     * Checks only for empty text, so a single space passes. Every field is checked without
     * stopping early, so all empty fields show their error together, and filled ones lose any
     * earlier error through setError(null). Example: an empty name and email with a filled number
     * gives two errors and returns false.
     */
    public boolean validateInputs() {

        boolean isValid = true;

        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();
        String number = numberInput.getText().toString();

        if (name.isEmpty()) {
            nameInput.setError("Enter Valid Name");
            isValid = false;
        }
        else {
            nameInput.setError(null);
        }

        if (number.isEmpty()) {
            numberInput.setError("Enter Valid Number");
            isValid = false;
        }
        else {
            numberInput.setError(null);
        }

        if (email.isEmpty()) {
            emailInput.setError("Enter Valid Email ID");
            isValid = false;
        }
        else {
            emailInput.setError(null);
        }

    return isValid;
    }

    public void closeScreen() {
        finish();
    }
}
