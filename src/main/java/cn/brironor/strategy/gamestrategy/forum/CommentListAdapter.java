/*
 * Renders comment rows for a list of GameBean items. When the list hands back a convertView, the
 * row and its CommentItemHolder are reused instead of inflated again.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.ItemListAdapter;

public class CommentListAdapter extends ItemListAdapter<GameBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CommentItemHolder holder;
        Context context = parent.getContext();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_forumcomment_list_item, null);
            holder = new CommentItemHolder(this, view);
            // The holder is stored as the view's tag so that a recycled row can recover it in the
            // else branch.
            view.setTag(holder);
        } else {
            holder = (CommentItemHolder) view.getTag();
        }
        // Binding runs on every call, for fresh and recycled rows alike, so a reused row shows the
        // item at the current position.
        holder.bind(context, position, holder.nameView, holder.contentView, holder.iconView, getItem(position));
        return view;
    }
}
