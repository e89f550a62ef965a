/*
 * Renders forum post rows. A ForumItemHolder and its click listener are created only when a row is
 * first inflated, and the row is rebound on every call. A tap on a row passes the GameBean at its
 * position to the listener given to setListener.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.ItemListAdapter;

public class ForumListAdapter extends ItemListAdapter<GameBean> {

    OnForumItemClickListener listener;

    private void bindItemClick(final ForumItemHolder holder) {
        holder.itemView.setOnClickListener(new ForumItemClickListener(this, holder));
    }

    public void setListener(OnForumItemClickListener l) {
        // Read when a row is tapped, so it must be set before then.
        listener = l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ForumItemHolder holder;
        Context context = parent.getContext();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.forum_list_item, null);
            holder = new ForumItemHolder(this, view);
            // The listener is attached once per inflated row and stays correct on reuse, because
            // it reads the holder's updated position.
            bindItemClick(holder);
            view.setTag(holder);
        } else {
            holder = (ForumItemHolder) view.getTag();
        }
        holder.bind(context, position, getItem(position));
        return view;
    }
}
