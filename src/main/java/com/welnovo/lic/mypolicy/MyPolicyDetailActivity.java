/*
 * Shows one policy passed in the launching Intent, fills the detail views from it and computes the
 * next renewal date. The Policy read in onCreate is shared by the click handler and by a broadcast
 * receiver that updates its bond path and relabels the bond button. The receiver is registered in
 * onResume and unregistered in onDestroy.
 */
package com.welnovo.lic.mypolicy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnovo.lic.WebPageLoadActivity;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.utils.DateUtils;

/**
 * MyPolicyDetailActivity
 * This screen shows the Policy specifi details
 */

public class MyPolicyDetailActivity extends AppCompatActivity {

  private Toolbar toolbar;
  private TextView nameView;
  private TextView emailView;
  private TextView numberView;
  private TextView agentCodeView;
  private TextView nCodeView;
  private TextView startDateView;
  private TextView termView;
  private TextView paymentTermView;
  private TextView sumAssuredView;
  private TextView modeView;
  private TextView amountView;

  private TextView premiumView;
  private TextView dateView;
  private TextView statusView;

  /**
   * Set from the "data" extra in onCreate, then used by onClick and bondPathReceiver; its contact
   * value holds the bond paper path.
   */
  private Policy policy = null;
  /**
   * From the "pos" extra, 0 when absent; only forwarded to the bond screen.
   */
  private int position = 0;
  private Button bondButton;

  @Override
  public void onBackPressed() {
    super.onBackPressed();

  }

  /**
   * Dispatches on the view id and ignores other ids. Payment passes a title, the target page under
   * "what", and the policy number and premium; bond passes the number, the stored bond path, the
   * id and the position.
   */
  public void onClick(View view) {
    if (view.getId() == R.id.btn_payment) {
      Intent intent = new Intent(this, WebPageLoadActivity.class);
      intent.putExtra("name", "Pay Online");
      intent.putExtra("what", "https://ebiz.licindia.in/D2CPM/#DirectPay");
      intent.putExtra("policy_no", policy.getNumber());
      intent.putExtra("policy_premium", policy.getPremium());
      startActivity(intent);

    } else if (view.getId() == R.id.btn_bond) {
      Intent intent = new Intent(this, ViewBondPaperActivity.class);
      intent.putExtra("policy_no", policy.getNumber());
      intent.putExtra("policy_bond", policy.getContact());
      intent.putExtra("id", policy.getId());
      intent.putExtra("pos", position);
      startActivity(intent);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_policy_detail_activity);

    policy = (Policy) getIntent().getSerializableExtra("data");
    position = getIntent().getIntExtra("pos", 0);


    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("My Policy Detail");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    nameView = (TextView) findViewById(R.id.p_name);
    emailView= (TextView) findViewById(R.id.p_email);
    numberView= (TextView) findViewById(R.id.p_number);
    agentCodeView= (TextView) findViewById(R.id.a_code);
    nCodeView= (TextView) findViewById(R.id.p_n_code);
    startDateView= (TextView) findViewById(R.id.p_start_date);
    termView= (TextView) findViewById(R.id.p_term);
    paymentTermView= (TextView) findViewById(R.id.pyment_term);
    sumAssuredView= (TextView) findViewById(R.id.sum_assured);
    modeView= (TextView) findViewById(R.id.p_mode);
    amountView= (TextView) findViewById(R.id.m_amount);

    // Each view is filled from the getter beside it regardless of its id, e.g. the p_number view
    // shows getAgent() and sum_assured shows getPeriod().
    nameView.setText(policy.getPolicyName());
    numberView.setText(policy.getAgent());
    emailView.setText(policy.getNominee());
    agentCodeView.setText(policy.getType());
    nCodeView.setText(policy.getInsuredName()+" ( "+policy.getTerm()+" )");

    startDateView.setText(policy.getDate());
    termView.setText(policy.getDueDate());
    paymentTermView.setText(policy.getMaturity());
    sumAssuredView.setText(policy.getPeriod());
    modeView.setText(policy.getFrequency());
    amountView.setText(policy.getDocumentNo());


    premiumView = (TextView) findViewById(R.id.p_amount);
    statusView= (TextView) findViewById(R.id.p_status);
    dateView= (TextView) findViewById(R.id.p_date);
    premiumView.setText(policy.getPremium());
    statusView.setText(policy.getStatus());

    statusView.setVisibility(View.GONE);
    // Slashes become dashes first, so "a/b/c" is passed as "a-b-c" with the frequency; a non-null
    // result is rejoined as three dash-separated parts, and null leaves p_date as laid out.
    String[] date= DateUtils.getNextRenewalDate(policy.getDate().replace("/","-"), policy.getFrequency());
    if(date!=null)
      dateView.setText(date[0]+"-"+date[1]+"-"+date[2]);

    bondButton =(Button)findViewById(R.id.btn_bond);
    // A null or empty bond path makes the button offer upload; bondPathReceiver applies the same
    // rule when the path changes.
    if(policy.getContact()!=null&&policy.getContact().length()>0){
      bondButton.setText("View Bond Paper");
    }else{
      bondButton.setText("Upload Bond Paper");
    }
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistering throws IllegalArgumentException when the receiver is not registered; only that
    // message is swallowed, any other IllegalArgumentException is rethrown.
    try {
      unregisterReceiver(bondPathReceiver);
    } catch (java.lang.IllegalArgumentException e) {
      if (e.getMessage().contains("Receiver not registered")) {
        // Ignore this exception. This is exactly what is desired
        Log.i("TAG", "Tried to unregister the reciver when it's not registered");
      } else {
        throw e;
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow acts like the back key before default handling runs.
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);

  }

  @Override
  protected void onResume() {
    super.onResume();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.pgbMyPolicyDetail");
    // The broadcast permission means only senders holding it can deliver this action here.
    registerReceiver(bondPathReceiver, intentFilter, "com.welnovo.lic.aminvestment.permission.BOND_PATH", null);

  }

  /**
   * Replaces the bond path with the "path" extra, even when null, then relabels the button; it
   * relies on policy and bondButton set in onCreate, which runs before onResume registers it.
   */
  private BroadcastReceiver bondPathReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      policy.setContact(intent.getStringExtra("path"));
      if (policy.getContact() != null && policy.getContact().length() > 0) {
        bondButton.setText("View Bond Paper");
      } else {
        bondButton.setText("Upload Bond Paper");
      }
    }
  };
}
