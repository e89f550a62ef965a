/*
 * Shows the full comment list of one forum post, whose id comes from the forum_id argument, with
 * pull-to-refresh, load-more in pages of 10 and a box for posting a reply. Loads go through
 * GameLoader with a CommentListCallback that fills the adapter. A sent reply's
 * CommentSubmitCallback reloads the list from the start. initViews must run before any load,
 * because loadComments and sendComment read the adapter, input and forumId that it sets.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.SlicedListFragment;
import org.quatetix.library.views.ToastUtil;
import org.quatetix.library.views.list.xlistview.XListView;

public class ForumCommentFragment extends SlicedListFragment {

    CommentListAdapter adapter;

    private Integer forumId;

    EditText commentInput;

    private Button sendButton;

    private View.OnClickListener createSendClickListener() {
        return new CommentSendClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forumcomment_list;
    }

    @Override
    protected int getListViewId() {
        return R.id.listview_newscomment;
    }

    @Override
    protected String getPageName() {
        return "论坛评论页面";
    }

    public void sendComment(final Context context) {
        String content = commentInput.getText().toString();
        // Whitespace-only input such as "  " is rejected with a toast and no request is made; the
        // untrimmed text is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showText(R.string.check_comment_content);
            return;
        }
        // The progress shown here is hidden by CommentSubmitCallback.onFailure.
        showProgressDefault();
        GameLoader.getInstance().replyForum(context, forumId, content, new CommentSubmitCallback(this, context));
    }

    public void loadComments(final Context context, boolean isRefresh) {
        // The loading page appears only while the list is empty, so a load-more over visible rows
        // keeps those rows on screen.
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.loading_page);
        }
        if (isRefresh) {
            listView.reset();
        }
        // A refresh requests from index 0; otherwise the request starts at the shown count, so 20
        // rows ask for items from 20 onward.
        int startIndex = isRefresh ? 0 : adapter.getCount();
        GameLoader.getInstance().loadForumComments(context, startIndex, 10, forumId,
                new CommentListCallback(this, isRefresh));
    }

    public void initViews(final View view) {
        commentInput = (EditText) view.findViewById(R.id.et_comment_input);
        sendButton = (Button) view.findViewById(R.id.bt_do_comment);
        sendButton.setOnClickListener(createSendClickListener());
        // 获取从上个页面传过来的数据
        forumId = getArguments().getInt("forum_id");
        adapter = new CommentListAdapter();
        listView.setAdapter(adapter);
        loadComments(view.getContext(), true);
    }

    @Override
    protected void onListViewCreated(View anchor, XListView l, Bundle savedInstanceState) {
        initViews(anchor);
    }

    @Override
    public void onRefresh(XListView l) {
        loadComments(l.getContext(), true);
    }

    @Override
    public void onLoadMore(XListView l) {
        loadComments(l.getContext(), false);
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        // Each time the loading page is attached, the list is reloaded from index 0.
        loadComments(context, true);
    }

}
