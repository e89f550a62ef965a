/*
 * Supplies banner pages for a list of GameBean items and picks one of two display modes for each
 * item. An item with a non-empty download URL shows its app icon, a download title and the
 * promotion flag. Any other item shows its icon and name. Each bound ImageView carries its item
 * under the R.id.tag key and gets a fresh BannerClickListener, which reads that tag back and hands
 * the item to the callback given at construction.
 */
package cn.brironor.strategy.gamestrategy.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.utils.EventLogger;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerAdapter extends org.quatetix.library.views.banner.BannerAdapter<GameBean> {

    /**
     * These type codes come from getItemType, and callers only compare them against TYPE_DOWNLOAD.
     */
    final int TYPE_NORMAL = 0;

    final int TYPE_DOWNLOAD = 1;

    /**
     * Package-visible so that BannerClickListener can reach it; it is assigned once, in the
     * constructor.
     */
    BannerClickCallback clickListener;

    public BannerAdapter(BannerClickCallback listener) {
        super();
        clickListener = listener;
    }

    private View.OnClickListener createClickListener() {
        return new BannerClickListener(this);
    }

    public int getItemType(int position) {
        GameBean item = getRealItem(position);
        // A null or empty appDownloadUrl counts as a normal item, and any non-empty URL gives
        // TYPE_DOWNLOAD.
        return TextUtils.isEmpty(item.appDownloadUrl) ? TYPE_NORMAL : TYPE_DOWNLOAD;
    }

    @Override
    public View createView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    @Override
    public void bindView(GameBean t, View view, int position) {
        ImageView imageView = (ImageView) view;
        // The tag must be set before a click can fire, because the listener recovers the item from
        // this key rather than from the position.
        imageView.setTag(R.id.tag, t);
        imageView.setOnClickListener(createClickListener());
        if (getItemType(position) == TYPE_DOWNLOAD) {
            // This event is logged on each bind of a download item, so binding the same page again
            // logs it again.
            EventLogger.logEvent(view.getContext(), "首页轮播图", "获取", t.appName);
            if (t != null && !TextUtils.isEmpty(t.appIconUrl)) {
                ImageLoader.getInstance().displayImage(t.appIconUrl, imageView);
            } else {
                imageView.setImageResource(R.drawable.common_image_default);
            }
        } else {
            if (t != null && !TextUtils.isEmpty(t.icon)) {
                ImageLoader.getInstance().displayImage(t.icon, imageView);
            } else {
                imageView.setImageResource(R.drawable.common_image_default);
            }
        }
    }

    @Override
    public String getTitle(int position) {
        // A download item shows its app name plus the suffix, so appName "X" gives "X(点击下载)"; a
        // normal item shows its name.
        return getItemType(position) == TYPE_DOWNLOAD ? getRealItem(position).appName + "(点击下载)" : getRealItem(position).name;
    }

    @Override
    public boolean shouldShowPopularize(int position) {
        // The promotion marker follows the item type, so it appears only for download items.
        return getItemType(position) == TYPE_DOWNLOAD;
    }
}
