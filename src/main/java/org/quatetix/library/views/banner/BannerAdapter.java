/*
 * Feeds a looping banner pager: pager positions run almost without end and are folded onto the
 * item list with a modulo. Page views are reused. destroyItem puts a removed view on a recycle
 * list, and createItem takes a view from that list before asking the subclass to create a new one,
 * then binds the item to it.
 */
package org.quatetix.library.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BannerAdapter<T> extends PagerAdapter {
	protected List<T> items;
	private List<View> recycledViews = new LinkedList<View>();

	/**
	 * Null or empty lists are ignored, so the earlier items stay in place.
	 */
	public void setItems(List<T> items) {
		if (items != null && !items.isEmpty()) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	// Effectively endless so the banner can keep scrolling in a loop
	@Override
	public int getCount() {
		return items != null ? Integer.MAX_VALUE : 0;
	}
	
	// Forces all pages to be rebuilt when the data changes
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createItem(container, position);
	}
	
	public View createItem(ViewGroup container, int position){
		// Example: with three items, pager position 7 maps to item 1.
		position = getRealCount() == 0 ? 0 : (position % getRealCount());
		View view = null;
		if (recycledViews.size() == 0) {
			view = createView(container.getContext());
		}else{
			view = recycledViews.remove(0);
		}
		bindView(getRealItem(position), view, position);
		if (view != null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		recycledViews.add((View) object);
	}
	
	/**
	 * Tells Banner whether to show its promotion button for the given real item index.
	 */
	public abstract boolean shouldShowPopularize(int position);

	public int getRealCount(){
		return items != null ? items.size() : 0;
	}
	
	public abstract View createView(Context context);
	public abstract void bindView(T item, View view, int position);
	public abstract String getTitle(int position);

	public T getRealItem(int position) {
		position = getRealCount() == 0 ? 0 : (position % getRealCount());
		return items != null ? items.get(position) : null;
	}
}
