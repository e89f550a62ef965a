/*
 * Wraps the subclass's content view in a new SlicedNoodlesExitLayout each time the view is
 * created. The layout's exit callback reaches onSliceExit, which by default pops the top
 * back-stack entry. The content fills the wrapper through MATCH_PARENT params.
 */
package org.quatetix.derive.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.quatetix.library.views.slicenoodles.SlicedNoodlesExitLayout;

public abstract class SlicedFragment extends BaseFragment {

    private SlicedNoodlesExitLayout slicedLayout;

    protected void onSliceExit() {
        // for children override;
        popFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        slicedLayout = new SlicedNoodlesExitLayout(activity);
        slicedLayout.setSliceExitListener(new SlicedExitListener(this));
        // The wrapper is passed only as the container; the returned view must have no parent,
        // because it is added to the wrapper below.
        View contentView = createContentView(inflater, slicedLayout, savedInstanceState);
        RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        slicedLayout.addView(contentView, lpp);
        return slicedLayout;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                              Bundle savedInstanceState);

}
