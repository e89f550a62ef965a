/*
 * Caches the views of one row, which holds both a news area and an ad area. bind stores the row's
 * position for the click listeners, then shows one area chosen by the adapter's view type: title
 * and time for news, or name, description, icon and a download button for an ad. Binding an ad row
 * logs an event each time.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import cn.brironor.strategy.utils.EventLogger;
import com.nostra13.universalimageloader.core.ImageLoader;

class NewsViewHolder {

    View newsArea;

    View adArea;

    private TextView titleView;

    private TextView timeView;

    private ImageView adIcon;

    private TextView adNameView;

    private TextView adDescView;

    private Button adButton;

    final NewsListAdapter adapter;

    /**
     * Updated on every bind; NewsItemClickListener reads it at click time, so a recycled row maps
     * to the item it currently shows.
     */
    int position;

    NewsViewHolder(NewsListAdapter adapter, View view) {
        this.adapter = adapter;
        newsArea = view.findViewById(R.id.show_area);
        titleView = (TextView) view.findViewById(R.id.tv_news_title);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        adArea = view.findViewById(R.id.ad_show_area);
        adIcon = (ImageView) view.findViewById(R.id.ad_icon);
        adNameView = (TextView) view.findViewById(R.id.ad_app_name);
        adDescView = (TextView) view.findViewById(R.id.ad_desc);
        adButton = (Button) view.findViewById(R.id.ad_button);
    }

    final void bind(Context context, int position, GameBean newsInfo) {
        this.position = position;
        // The type comes from the adapter's ad test; 0 and 1 match typeNews and typeAd.
        int viewType = adapter.getItemViewType(position);
        switch (viewType) {
            case 0:
                newsArea.setVisibility(View.VISIBLE);
                adArea.setVisibility(View.GONE);
                titleView.setText(newsInfo.title);
                timeView.setText(newsInfo.createTime);
                break;
            case 1:
                // This runs on every bind, so an ad scrolled back into view is logged again.
                EventLogger.logEvent(context, "最新资讯", "获取", newsInfo.appName);
                newsArea.setVisibility(View.GONE);
                adArea.setVisibility(View.VISIBLE);
                adNameView.setText(newsInfo.appName);
                adDescView.setText(newsInfo.appDescription);
                // A new listener is attached on each bind, so the button always carries the bean
                // currently shown.
                adButton.setOnClickListener(new AdButtonClickListener(this, context, newsInfo));
                ImageLoader.getInstance().displayImage(newsInfo.appIconUrl, adIcon);
                break;
        }
    }

}
