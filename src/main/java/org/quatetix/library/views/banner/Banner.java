/*
 * Builds a banner from an inflated layout: an auto-scrolling pager, a dot indicator, a title and a
 * promotion button. Once setAdapter is called, BannerPageListener updates the indicator, title and
 * button when the page changes. BannerDataObserver does the same when the adapter's data changes,
 * and both read this view's package-visible fields directly. startAutoPlay and stopAutoPlay pass
 * straight through to the pager.
 */
package org.quatetix.library.views.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.quatetix.library.ViewIds;
import org.quatetix.library.LayoutIds;

public class Banner extends LinearLayout {

	/**
	 * Package-visible so the page listener and data observer in this package can update them.
	 */
	TextView titleView;
	GalleryIndicator indicator;
	AutoFlingPager pager;
	BannerAdapter<?> adapter;
	private RelativeLayout indicatorLayout;
	private Button popularizeButton;

	public Banner(Context context) {
		super(context);
		init(context);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(getContext()).inflate(LayoutIds.ad_banner, this, true);
		pager = (AutoFlingPager) findViewById(ViewIds.pager_adbanner);
		pager.setOnPageChangeListener(createPageListener());
		// Default fling duration, replaceable through setDuration.
		pager.setDuration(1000);
		indicator = (GalleryIndicator) findViewById(ViewIds.indicator);
		titleView = (TextView) findViewById(ViewIds.tv_title);
		indicatorLayout = (RelativeLayout)findViewById(ViewIds.indicator_layout);
		popularizeButton = (Button)findViewById(ViewIds.ad_popularize);

	}

	private ViewPager.OnPageChangeListener createPageListener() {
		return new BannerPageListener(this);
	}
	
	public void startAutoPlay(){
		pager.startAutoFling();
	}
	
	public void stopAutoPlay(){
		pager.stopAutoFling();
	}
	
	public void setAdapter(BannerAdapter<?> adapter) {
		this.adapter = adapter;
		pager.setAdapter(adapter);
		adapter.registerDataSetObserver(new BannerDataObserver(this));
	}

	public void setDuration(int duration) {
		pager.setDuration(duration);
	}

	/**
	 * Clicks are registered on the pager, so they come from the pages rather than the surrounding
	 * layout.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		pager.setOnClickListener(l);
	}
	
	public void setPopularizeShow(boolean show){
		if (show) {
			popularizeButton.setVisibility(View.VISIBLE);
		}else{
			popularizeButton.setVisibility(View.GONE);
		}
	}
	
	public void setTitleVisibility(int visibility){
		titleView.setVisibility(visibility);
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		// A visible title narrows the indicator to 100 dp to leave the title room; otherwise the
		// indicator takes the full width. The existing params object is changed in place.
		if (visibility == View.VISIBLE) {
			params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, titleView.getContext().getResources().getDisplayMetrics());
		}else{
			params.width = LayoutParams.MATCH_PARENT;
		}
	}
	
}
