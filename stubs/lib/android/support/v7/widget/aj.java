package android.support.v7.widget;

/**
 * Stand-in for the support library's DefaultItemAnimator under its obfuscated name.
 */
public class aj extends DefaultItemAnimator {
}
