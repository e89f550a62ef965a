/*
 * Holds the views of one two-game row of HotAdapter and the row index it was last bound to.
 * getView binds both halves through bindItem, and HotItemClickListener reads position to find the
 * tapped game.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/*package*/ class HotViewHolder {

    final HotAdapter adapter;

    View leftView;
    View rightView;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView leftName;
    TextView rightName;
    /**
     * A row index, not an item index; each bindItem call rewrites it.
     */
    int position;

    /**
     * Finds each half of the row, with its name and icon views, by id in the inflated row layout.
     */
    HotViewHolder(HotAdapter adapter, View root) {
        this.adapter = adapter;
        leftView = root.findViewById(R.id.view_left);
        rightView = root.findViewById(R.id.view_right);
        leftIcon = (ImageView) root.findViewById(R.id.imageView_left);
        leftName = (TextView) root.findViewById(R.id.tv_name_left);
        rightIcon = (ImageView) root.findViewById(R.id.imageView_right);
        rightName = (TextView) root.findViewById(R.id.tv_name_right);
    }


    /**
     * A null bean hides the half, so a recycled row shows no stale game and takes no tap there.
     */
    final void bindItem(Context context, int position, View view, TextView nameView, ImageView iconView, GameBean gameBean) {
        // Both halves of a row pass the same position, so the second call leaves it unchanged.
        this.position = position;
        view.setVisibility(gameBean == null ? View.INVISIBLE : View.VISIBLE);
        if (gameBean != null) {
            nameView.setText(gameBean.title);
            ImageLoader.getInstance().displayImage(gameBean.icon, iconView);
        }

    }
}
