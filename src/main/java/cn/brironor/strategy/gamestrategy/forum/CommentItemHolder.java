/*
 * Caches the child views of one comment row so that CommentListAdapter can rebind a recycled row
 * without looking them up again. It writes a GameBean's author, content and time into those views.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

class CommentItemHolder {

    final CommentListAdapter adapter;

    ImageView iconView;

    TextView nameView;

    TextView contentView;

    private TextView timeView;

    private int position;

    private View itemView;

    CommentItemHolder(CommentListAdapter adapter, View parent) {
        this.adapter = adapter;
        itemView = parent.findViewById(R.id.show_area);
        iconView = (ImageView) parent.findViewById(R.id.iv_comment_icon);
        nameView = (TextView) parent.findViewById(R.id.tv_comment_name);
        contentView = (TextView) parent.findViewById(R.id.tv_comment_content);
        timeView = (TextView) parent.findViewById(R.id.tv_comment_time);
    }

    /**
     * The name and content views arrive as arguments, and the adapter passes this holder's own
     * fields for them; the time view comes from the holder itself.
     */
    final void bind(Context c, int position, TextView nameView, TextView contentView, ImageView iconView, GameBean item) {
        this.position = position;
        String name = item.author;
        // A null or empty author is shown as 匿名, so the name line is not left blank.
        nameView.setText(TextUtils.isEmpty(name) ? "匿名" : name);
        contentView.setText(item.content);
        timeView.setText(item.createTime);
    }

}
