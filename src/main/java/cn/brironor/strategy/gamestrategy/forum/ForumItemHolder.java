/*
 * Holds the title and time views of one forum list row, plus the position the row was last bound
 * to. ForumItemClickListener reads that position when the row is tapped.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

class ForumItemHolder {

    final ForumListAdapter adapter;

    private TextView titleView;

    private TextView timeView;

    View itemView;

    int position;

    ForumItemHolder(ForumListAdapter adapter, View parent) {
        this.adapter = adapter;
        itemView = parent.findViewById(R.id.show_area);
        titleView = (TextView) parent.findViewById(R.id.tv_news_title);
        timeView = (TextView) parent.findViewById(R.id.tv_time);
    }

    final void bind(Context context, int position, GameBean item) {
        // The position is updated on every bind, so a click on a recycled row resolves to the item
        // now shown, not the one the row was created for.
        this.position = position;
        titleView.setText(item.title);
        // An empty time clears the old text, so a recycled row does not keep the previous item's
        // time.
        if (!TextUtils.isEmpty(item.createTime)) {
            timeView.setText(item.createTime);
        } else {
            timeView.setText("");
        }
    }

}
