/*
 * Hosts the app's sections in one container and replaces its content with a new fragment each time
 * an options-menu entry is chosen. HomeFragment is shown on a fresh start, and the chosen entry's
 * title becomes the activity title.
 */
package com.welnovo.lic;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.fragments.AboutUsFragment;
import com.welnovo.lic.fragments.ContactUsFragment;
import com.welnovo.lic.fragments.EventListFragment;
import com.welnovo.lic.fragments.MyAccountFragment;
import com.welnovo.lic.fragments.NotificationFragment;
import com.welnovo.lic.fragments.PremiumCalculatorFragment;
import com.welnovo.lic.fragments.TestimonialFragment;
import com.welnovo.lic.fragments.VideoGalleryFragment;
import com.welnovo.lic.home.HomeFragment;
import com.welnovo.lic.mypolicy.MyPolicyFragment;

/**
 * The main screen: hosts one fragment at a time, HomeFragment first; the options menu opens the
 * others.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // After a rotation or other recreation the fragment manager restores the fragment that was
        // showing, so a new HomeFragment is added only when there is no saved state.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each pick builds a new fragment, even for the section already shown, so that section
        // starts over from scratch.
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment());
                break;
            case R.id.nav_events:
                showFragment(new EventListFragment());
                break;
            case R.id.nav_notifications:
                showFragment(new NotificationFragment());
                break;
            case R.id.nav_testimonials:
                showFragment(new TestimonialFragment());
                break;
            case R.id.nav_video_gallery:
                showFragment(new VideoGalleryFragment());
                break;
            case R.id.nav_premium_calculator:
                showFragment(new PremiumCalculatorFragment());
                break;
            case R.id.nav_my_account:
                showFragment(new MyAccountFragment());
                break;
            case R.id.nav_my_policies:
                showFragment(new MyPolicyFragment());
                break;
            case R.id.nav_about_us:
                showFragment(new AboutUsFragment());
                break;
            case R.id.nav_contact_us:
                showFragment(new ContactUsFragment());
                break;
            // Ids not listed here go to the superclass and leave the title unchanged, since this
            // return skips setTitle.
            default:
                return super.onOptionsItemSelected(item);
        }
        setTitle(item.getTitle());
        return true;
    }

    private void showFragment(Fragment fragment) {
        // replace swaps whatever is in the container. Without addToBackStack, back leaves this
        // activity rather than returning to the previous section.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
