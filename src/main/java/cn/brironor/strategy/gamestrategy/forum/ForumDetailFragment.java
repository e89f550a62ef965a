/*
 * Shows one forum post, whose id comes from the forum_id argument: its title, time and author, an
 * HTML body in a WebView, a short comment list paged 6 at a time, and a reply panel toggled from
 * the action bar. createContentView inflates the layout and calls initViews, which wires the views
 * and then starts loading both the post and the comments. Callbacks in this package write back
 * into the package-visible fields such as commentAdapter, commentList, commentPanel and
 * commentInput, so those fields must be assigned before any request returns. The WebView is
 * created when the post is bound and torn down in onDestroyView.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.views.MyXListView;

import org.quatetix.derive.base.SlicedFragment;
import org.quatetix.library.views.ToastUtil;
import org.quatetix.library.views.list.xlistview.XListViewListener;

public class ForumDetailFragment extends SlicedFragment {

    /**
     * One client instance serves every WebView this fragment creates.
     */
    private WebViewClient webClient = new ForumWebViewClient(this);

    CommentListAdapter commentAdapter;

    Button seeCommentButton;

    private Button commentToggle;

    RelativeLayout commentPanel;

    EditText commentInput;

    MyXListView commentList;

    Integer forumId;

    private TextView titleView;

    private TextView timeView;

    private TextView authorView;

    private LinearLayout webContainer;

    private WebView webView;

    private Button sendButton;

    private View divider;

    private void initCommentToggle() {
        // The null check stops a repeated onViewCreated from adding a second 评论 button to the
        // action bar.
        if (commentToggle == null) {
            commentToggle = actionBar.addTextButton("评论");
            commentToggle.setBackgroundResource(android.R.color.transparent);
            commentToggle.setTextSize(18);
            commentToggle.setOnClickListener(new DetailCommentToggleListener(this));
        }
    }

    private XListViewListener createCommentListListener() {
        return new DetailRefreshListener(this);
    }

    @Override
    protected String getPageName() {
        return "论坛详情页面";
    }

    public void sendComment(final Context context) {
        String content = commentInput.getText().toString();
        // Whitespace-only text is rejected before any progress is shown or request is made.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showText(R.string.check_comment_content);
            return;
        }
        // The progress shown here is hidden by DetailCommentSubmitCallback.onFailure.
        showProgressDefault();
        GameLoader.getInstance().replyForum(context, forumId, content, new DetailCommentSubmitCallback(this, context));
    }

    public void bindDetail(final Context context, GameBean item) {
        titleView.setText(item.title);
        timeView.setText(item.createTime);
        // An empty author hides the view, so no blank author line is left.
        if (TextUtils.isEmpty(item.author)) {
            authorView.setVisibility(View.GONE);
        } else {
            authorView.setText(item.author);
        }
        // Without an attached activity the body is skipped, but the header fields above are still
        // set.
        if (getActivity() != null) {
            webView = new WebView(getActivity().getApplicationContext());
            webContainer.addView(webView);
            // The order matters: "&amp;" is decoded last, so an escaped entity such as "&amp;lt;"
            // stays as text. A null content throws here.
            item.content = item.content.replaceAll("&quot;", "\"");
            item.content = item.content.replaceAll("&lt;", "<");
            item.content = item.content.replaceAll("&gt;", ">");
            item.content = item.content.replaceAll("&amp;", "&");
            WebSettings webSetting = webView.getSettings();
            // With JavaScript and file access off, the decoded HTML renders as static markup.
            webSetting.setJavaScriptEnabled(false);
            webSetting.setAllowFileAccess(false);
            webSetting.setBuiltInZoomControls(true);
            webSetting.setDefaultTextEncodingName("UTF-8");
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(webClient);
            // With a null base URL, the decoded string loads as a text/html document in UTF-8.
            webView.loadDataWithBaseURL(null, item.content, "text/html", "utf-8", null);
        }
    }

    public void loadComments(final Context context, boolean isRefresh) {
        // A refresh requests from index 0; otherwise the request starts at the shown count with a
        // page size of 6, so 6 rows ask for items from 6 onward.
        int startIndex = isRefresh ? 0 : commentAdapter.getCount();
        GameLoader.getInstance().loadForumComments(context, startIndex, 6,
                forumId, new DetailCommentLoadCallback(this, isRefresh));
    }

    public void initViews(final View anchor) {
        forumId = getArguments().getInt("forum_id");
        titleView = (TextView) anchor.findViewById(R.id.tv_title);
        timeView = (TextView) anchor.findViewById(R.id.tv_time);
        authorView = (TextView) anchor.findViewById(R.id.tv_author);
        webContainer = (LinearLayout) anchor.findViewById(R.id.ll_web_content);
        commentAdapter = new CommentListAdapter();
        commentList = (MyXListView) anchor.findViewById(R.id.lv_comment_short);
        commentList.setAdapter(commentAdapter);
        XListViewListener listener = createCommentListListener();
        commentList.setXListViewListener(listener);
        // This list uses load-more only, and DetailRefreshListener leaves onRefresh empty.
        commentList.setPullRefreshEnable(false);
        divider = anchor.findViewById(R.id.view_line);
        seeCommentButton = (Button) anchor.findViewById(R.id.bt_see_comment);
        seeCommentButton.setOnClickListener(new SeeCommentClickListener(this));
        commentPanel = (RelativeLayout) anchor.findViewById(R.id.rl_comment);
        commentInput = (EditText) anchor.findViewById(R.id.et_comment_input);
        sendButton = (Button) anchor.findViewById(R.id.bt_do_comment);
        sendButton.setOnClickListener(new DetailSendClickListener(this));

        // This call comes last, after every field the callbacks touch has been assigned, because
        // it starts both network loads.
        onLoadingPageAttached(anchor.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the base class has finished its view setup before the
        // 评论 button is added.
        initCommentToggle();
    }

    public void loadDetail(final Context context) {
        // The loading page covers only the area_loading region while the post loads.
        showLoadingPage(R.id.area_loading);
        GameLoader.getInstance().loadForumDetail(context, forumId, new DetailContentCallback(this, context));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forumdetails, null);
        initViews(v);
        return v;
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        loadDetail(context);
        // This comment load is not a refresh, but with an empty adapter it still starts at index
        // 0.
        loadComments(context, false);
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached from its container before destroy(). Setting the field to null
        // makes a second call skip this block.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webContainer.removeAllViews();
            webView.destroy();
            webView.removeAllViews();
            webView = null;
        }
        super.onDestroyView();
    }

}
