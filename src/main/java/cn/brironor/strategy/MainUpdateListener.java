/*
 * Reports a manual update check started from MainFragment: completion hides the loading view,
 * forced and optional updates open the fragment's dialog, and being current shows a toast.
 */
package cn.brironor.strategy;

import android.content.Context;

import org.quatetix.derive.update.UpdateInfo;
import org.quatetix.library.views.ToastUtil;

class MainUpdateListener implements UpdateListener {
    final MainFragment fragment;
    MainUpdateListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckDone() {
        // Called from InitDataTask before the request is sent, so the loading view goes away
        // before any result arrives.
        fragment.hideLoadingPage();
    }

    @Override
    public void onForceUpdate(Context context, UpdateInfo updateInfo) {
        fragment.showUpdateDialog(context, updateInfo, true);
    }

    @Override
    public void onOptionalUpdate(Context context, UpdateInfo updateInfo) {
        fragment.showUpdateDialog(context, updateInfo, false);
    }

    @Override
    public void onLatestVersion(Context context, UpdateInfo updateInfo) {
        ToastUtil.showText("您使用的已是最新版本");
    }
}
