/*
 * Shows one event from the extras of the Intent that opened it: "title" goes to the toolbar,
 * "description" is rendered from HTML, and "image" is a path added to the server address and
 * loaded with Glide. The toolbar's up arrow acts like the back key.
 */
package com.welnovo.lic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnovo.lic.aminvestment.R;

/**
 * One event from EventListFragment: its title in the toolbar, its description as HTML and its
 * image, loaded as the list row loads it.
 */
public class EventAndActivityDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.description)).setText(Html.fromHtml(getIntent().getStringExtra("description")));

        ImageView imageView = (ImageView) findViewById(R.id.thumbnail);
        String image = getIntent().getStringExtra("image");
        // A missing or empty "image" extra hides the view with GONE, so it takes no room and the
        // description moves up.
        if (image != null && image.length() > 0) {
            Glide.with(this).load("http://api.example/" + image).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the calling screen through the back stack rather than starting a new one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
