/*
 * Reacts to a post submitted from PublishFragment. On success it clears the title and content
 * fields, toasts success and pops the fragment. onStatus toasts the message inside the failure
 * string, and onFailure hides the progress.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;

import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

class PostSubmitCallback extends ResponseCallback<Void> {

    final Context context;

    final PublishFragment binding;

    PostSubmitCallback(PublishFragment binding, Context context) {
        super();
        this.binding = binding;
        this.context = context;
    }

    @Override
    public void onStatus(Void result, int resultCode, String msg) {
        ToastUtil.showText(context.getString(R.string.submit_fail, msg));
    }

    @Override
    public void onSuccess(Void res, ResponseData rawData) {
        binding.titleEdit.setText("");
        binding.contentEdit.setText("");
        ToastUtil.showText(R.string.submit_succeed);
        // Popping comes last, after the fields and the toast have been handled.
        binding.popFragment();
    }

    @Override
    public void onFailure(Void t, int resultCode, String msg) {
        binding.hideProgress();
    }

}
