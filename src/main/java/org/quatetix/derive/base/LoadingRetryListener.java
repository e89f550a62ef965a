/*
 * Returns the page to its loading state and then calls onReload with the tapped view's context.
 */
package org.quatetix.derive.base;

import android.view.View;

class LoadingRetryListener implements View.OnClickListener {

    final LoadingPage page;

    LoadingRetryListener(LoadingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showLoading();
        page.onReload(v.getContext());
    }
}
