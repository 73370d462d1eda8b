package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, on the platform's android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
