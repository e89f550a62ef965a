/*
 * Caches the views of a three-cell row of recommended apps so that each cell can be filled from
 * one AppInfo or hidden. The constructor looks up the left, center and right views once per
 * inflated row. RecommendAdapter then calls bind once for each cell, passing that cell's views and
 * item.
 */
package cn.brironor.strategy.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.search.model.AppInfo;
import cn.brironor.strategy.search.views.DownloadButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import org.quatetix.library.util.StringUtils;

class AppItemHolder {
	View leftView;
	View centerView;
	View rightView;
	
	ImageView leftImage;
	ImageView centerImage;
	ImageView rightImage;
	
	DownloadButton leftDownload;
	DownloadButton centerDownload;
	DownloadButton rightDownload;
	
	TextView leftName;
	TextView centerName;
	TextView rightName;
	
	private int position;
	
	AppItemHolder(View view) {
		leftView = view.findViewById(R.id.view_left);
		leftImage = (ImageView)view.findViewById(R.id.imageView_left);
		leftDownload = (DownloadButton)view.findViewById(R.id.btn_download_left);
        leftName = (TextView) view.findViewById(R.id.app_name_left);
			
		centerView = view.findViewById(R.id.view_center);
		centerImage = (ImageView)view.findViewById(R.id.imageView_center);
		centerDownload = (DownloadButton)view.findViewById(R.id.btn_download_center);
        centerName = (TextView) view.findViewById(R.id.app_name_center);
        
        rightView = view.findViewById(R.id.view_right);
		rightImage = (ImageView)view.findViewById(R.id.imageView_right);
		rightDownload = (DownloadButton)view.findViewById(R.id.btn_download_right);
        rightName = (TextView) view.findViewById(R.id.app_name_right);
	}
	
	/**
	 * Fills one cell. A non-null appInfo makes the cell visible and sets its icon, name and
	 * download task. A null appInfo hides the cell with GONE, so a recycled row never shows an
	 * earlier item in an empty cell.
	 */
	final void bind(int _position, View infoView, ImageView iconView, DownloadButton btnDownload, TextView nameView, AppInfo appInfo) {
		
		position = _position;
		
		if (appInfo != null) {
			infoView.setVisibility(View.VISIBLE);
			
	        ImageLoader.getInstance().displayImage(appInfo.appIcon, iconView);

			// Falls back to empty text when appName is empty, so the view never keeps a name from
			// a recycled row.
			nameView.setText(StringUtils.firstNonEmpty(
					appInfo.appName, ""
					));
			// The download button is tied to this cell's app through the cell's own context.
			btnDownload.bindTask(infoView.getContext(), appInfo);
			
		} else {
			infoView.setVisibility(View.GONE);
		}
	}
}
