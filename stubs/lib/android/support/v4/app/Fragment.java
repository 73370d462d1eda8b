package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, on the platform's android.app.Fragment.
 * m() is the obfuscated getResources().
 */
public class Fragment extends android.app.Fragment {

    public android.content.res.Resources m() {
        return getResources();
    }
}
