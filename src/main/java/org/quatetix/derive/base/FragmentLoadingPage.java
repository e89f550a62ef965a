/*
 * Loading page for a BaseFragment whose retry calls the fragment's onLoadingPageAttached with the
 * tapped view's context.
 */
package org.quatetix.derive.base;

import android.content.Context;

class FragmentLoadingPage extends LoadingPage {

    final BaseFragment fragment;

    FragmentLoadingPage(BaseFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onReload(Context context) {
        fragment.onLoadingPageAttached(context);
    }
}
