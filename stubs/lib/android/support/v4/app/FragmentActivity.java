package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentActivity: Glide 3.7.0 checks contexts against this
 * class, so it has to exist. The app's activities do not extend it.
 */
public class FragmentActivity extends android.app.Activity {
}
