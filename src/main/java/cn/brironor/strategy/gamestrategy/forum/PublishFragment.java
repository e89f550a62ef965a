/*
 * Form page for posting a new forum topic. createContentView inflates the layout, and bindViews
 * wires the title field, content field and submit button. A tap on submit calls submitPost, which
 * checks both fields. It then shows a progress indicator and sends the text through GameLoader
 * with a PostSubmitCallback.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.SlicedFragment;
import org.quatetix.library.views.ToastUtil;

public class PublishFragment extends SlicedFragment {

    EditText titleEdit;
    EditText contentEdit;
    private Button submitButton;

    @Override
    protected String getPageName() {
        return "发布论坛页面";
    }

    public void submitPost(Context context) {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        // Whitespace-only input counts as empty. A title of "  " fails here and shows the title
        // toast before the content is checked. The untrimmed text is what gets sent.
        if (TextUtils.isEmpty(title.trim())) {
            ToastUtil.showText(R.string.common_et_title_check);
        } else if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showText(R.string.common_et_check);
        } else {
            // Progress appears only after both checks pass, so an invalid form never starts a
            // request.
            showProgressDefault();

            GameLoader.getInstance().publishForum(context, title, content, new PostSubmitCallback(this, context));
        }
    }

    public void bindViews(View view) {
        titleEdit = (EditText) view.findViewById(R.id.et_forum_title);
        contentEdit = (EditText) view.findViewById(R.id.et_forum_content);

        submitButton = (Button) view.findViewById(R.id.bt_ok);
        submitButton.setOnClickListener(new PublishSubmitClickListener(this));
    }

    @Override
    protected View createContentView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_published, null);
        bindViews(view);
        return view;
    }
}
