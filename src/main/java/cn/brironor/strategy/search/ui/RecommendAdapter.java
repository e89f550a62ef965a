/*
 * Shows AppInfo items three per row, keeping one AppItemHolder per inflated row in the view's tag.
 * getView maps list row n to items 3n, 3n+1 and 3n+2.
 */
package cn.brironor.strategy.search.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brironor.strategy.qmjl.R;

public class RecommendAdapter extends AbstractSearchAdapter {

	@Override
	public View getView(int position, View contentView, ViewGroup container) {
		final AppItemHolder holder;
		// A new row is inflated only when there is no recycled view. Otherwise the holder stored
		// in the tag is reused, which avoids repeating the findViewById lookups.
		if (contentView == null) {
			contentView = LayoutInflater.from(container.getContext()).inflate(
					R.layout.recommand_list_item, null
					);
			holder = new AppItemHolder(contentView);
			contentView.setTag(holder);
		} else {
			holder = (AppItemHolder)contentView.getTag();
		}
		
		// For row 2 this binds items 6, 7 and 8. bind hides any cell whose getItem result is null.
		// All three calls store position * 3 as the holder's position.
		holder.bind(position * 3, holder.leftView, holder.leftImage, holder.leftDownload, holder.leftName, getItem(position * 3));
		holder.bind(position * 3, holder.centerView, holder.centerImage, holder.centerDownload, holder.centerName, getItem(position * 3 + 1));
		holder.bind(position * 3, holder.rightView, holder.rightImage, holder.rightDownload, holder.rightName, getItem(position * 3 + 2));
		
		return contentView;
	}

}
