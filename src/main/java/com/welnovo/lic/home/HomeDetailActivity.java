/*
 * Shows one plan's name as the toolbar title and its HTML description in a scrollable text view,
 * both read from the launching intent. onClick opens ApplyFormActivity with the same plan_id and
 * what set to "p".
 */
package com.welnovo.lic.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;

public class HomeDetailActivity extends AppCompatActivity {

    Toolbar toolbar;

    public void onClick(View v) {
        Intent intent = new Intent(this, ApplyFormActivity.class);
        intent.putExtra("plan_id", getIntent().getStringExtra("plan_id"));
        intent.putExtra("what", "p");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_detail_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        String name = getIntent().getStringExtra("name");
        String desc = getIntent().getStringExtra("desc");

        toolbar.setTitle(name);

        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.tvData)).setText(Html.fromHtml(desc));
        ((TextView) findViewById(R.id.tvData)).setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId())
    {
        // The toolbar's up arrow closes this screen the same way back does.
        case android.R.id.home:
    onBackPressed();
    return true;
    default:
    return super.onOptionsItemSelected(item);
    }
    }
}
