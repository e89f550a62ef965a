/*
 * Holds the views of one recommended-game row and fills them from a bean. The constructor looks up
 * each view once. bind runs on every getView: it stores the position for ItemClickListener, sets
 * the rating, name, one-line description, icon and download count, and attaches a download
 * listener for this bean.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.brironor.strategy.views.StarView;

class RecommendViewHolder {

    final RecommendAdapter adapter;

    View showArea;

    private ImageView icon;

    private TextView title;

    private TextView content;

    private StarView ratingBar;

    private TextView downloadCount;

    Button downloadButton;

    /**
     * Overwritten on each bind and read by ItemClickListener when the row is tapped.
     */
    int position;

    RecommendViewHolder(RecommendAdapter recommendadapter, View view) {
        adapter = recommendadapter;
        showArea = view.findViewById(R.id.show_area);
        icon = (ImageView) view.findViewById(R.id.iv_news_icon);
        title = (TextView) view.findViewById(R.id.tv_news_title);
        content = (TextView) view.findViewById(R.id.tv_news_content);
        ratingBar = (StarView) view.findViewById(R.id.ratingBar);
        downloadCount = (TextView) view.findViewById(R.id.tv_doannums);
        downloadButton = (Button) view.findViewById(R.id.bt_download);
    }

    final void bind(Context context, int i, GameBean g) {
        position = i;
        ratingBar.setStar(g.heat);
        title.setText(g.app_name);
        content.setMaxLines(1);
        content.setText(g.desc);
        ImageLoader.getInstance().displayImage(g.appIcon, icon);
        // For example, a downNums of 120 is shown as "120次下载".
        downloadCount.setText(g.downNums + "次下载");
        // A new listener replaces the previous one on each bind, so a recycled row downloads the
        // bean it currently shows.
        downloadButton.setOnClickListener(new DownloadClickListener(this, context, g));
    }
}
