package android.support.v7.widget;

/**
 * Stand-in for the support library's DefaultItemAnimator: RecyclerView here shows changes without
 * animation.
 */
public class DefaultItemAnimator {
}
