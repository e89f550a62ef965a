/*
 * Applies one page of hot games to HotFragment. A success clears the list on a refresh, appends
 * the page and updates load-more. A failure stops the list's loading state, and a status reply
 * reports its message.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

/*package*/ class HotLoadCallback extends ResponseCallback<List<GameBean>> {

    final HotFragment fragment;
    final boolean refresh;

    HotLoadCallback(HotFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(List<GameBean> data, int status, String msg) {
        fragment.stopListLoading();
    }

    @Override
    public void onStatus(List<GameBean> data, int status, String msg) {
        if (ResultCode.NOMORE_DATA.code == status) {
            // A no-more-data status turns load-more off, and the message is still shown below.
            fragment.setLoadMoreEnabled(false);
        }
        // An empty list gets the full failure page; otherwise only a toast appears, so the loaded
        // rows stay visible.
        if (fragment.listAdapter.getCount() == 0) {
            fragment.showLoadingFailed(msg);
        } else {
            ToastUtil.showText(msg);
        }
    }

    @Override
    public void onSuccess(List<GameBean> data, ResponseData responseData) {
        if (refresh) {
            fragment.listAdapter.clearItems();
        }
        fragment.listAdapter.addItems(data);
        // A full page of 10 keeps load-more on and a shorter page turns it off, so 7 games mark
        // the end; a null list keeps it on.
        fragment.setLoadMoreEnabled(data == null || data.size() >= 10);
        fragment.hideLoadingPage();
    }
}
