/*
 * Overlays a loading page or a progress view on this fragment's root view, or on a container
 * inside it. It also opens other fragments into a container through the activity's support
 * fragment manager, and reports page start and end to the TCAgent analytics agent. The show
 * methods record a shown flag and a container id before attaching the overlay, and onViewCreated
 * attaches any flagged overlay again, so a request made with no view yet, or kept from an earlier
 * view, still takes effect. The hide methods clear the flag and detach. onDestroyView only
 * detaches, so the overlay objects are kept across view recreation. serializableParams is written
 * to the saved state and read back in onCreate.
 */
package org.quatetix.derive.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;

import org.quatetix.derive.util.DeviceUtils;
import org.quatetix.derive.views.actionbar.NormalActionBar;
import org.quatetix.library.R;

public class BaseFragment extends Fragment {

    /**
     * Set by showLoadingPage and cleared by hideLoadingPage; onViewCreated reads it to put the
     * page back on a newly created view.
     */
    private boolean loadingShown;
    /**
     * Inflated on the first showProgress and kept for the fragment's lifetime; it is detached but
     * never discarded.
     */
    private View progressView;
    private LoadingPage loadingPage;
    private boolean progressShown;
    /**
     * Container of the last showLoadingPage call; -1 selects the root view itself in
     * addViewToContainer.
     */
    private int loadingContainerId = -1;
    private int progressContainerId = -1;
    /**
     * Back-stack name of the last fragment opened from here; the next openFragmentInContainer call
     * with anim true pops back to it first.
     */
    private String stackName;
    /**
     * Saved under the key "SerializableParams" in onSaveInstanceState and restored in onCreate, so
     * it outlives recreation of the fragment.
     */
    private Serializable serializableParams;

    /**
     * Looked up by id in onViewCreated and null when the layout has no such view; each use checks
     * for null.
     */
    protected NormalActionBar actionBar;

    /**
     * 隐藏LoadingPage
     */
    private void removeLoadingPage() {
        // Detaches the page but keeps it, so the same instance can be attached again. Does nothing
        // before the page exists or while it has no parent.
        if (loadingPage != null) {
            ViewGroup vg = (ViewGroup) loadingPage.getParent();
            if (vg != null) {
                vg.removeView(loadingPage);
            }
        }
    }

    /**
     * create loading page view
     *
     * @return LoadingPage
     */
    private LoadingPage createLoadingPage() {
        FragmentActivity activity = getActivity();
        // The FragmentLoadingPage sends retry taps back to this fragment's onLoadingPageAttached.
        return new FragmentLoadingPage(this, activity);
    }

    private void removeProgressView() {
        if (progressView != null) {
            ViewGroup vg = (ViewGroup) progressView.getParent();
            if (vg != null) {
                vg.removeView(progressView);
            }
        }
    }

    private View createProgressView() {
        FragmentActivity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, so the size comes from the MATCH_PARENT params given in
        // addViewToContainer.
        return inflater.inflate(R.layout.common_progress_layout, null);
    }

    /**
     * Returns true only when a target ViewGroup was found. It returns false when the fragment has
     * no view yet, when view is null, or when containerId is not found. Example: with id -1 the
     * root is the target and index -1 appends the view last. An id naming a LinearLayout inserts
     * at index 0, and any other ViewGroup appends.
     */
    private boolean addViewToContainer(View view, int containerId) {
        ViewGroup vg = null;
        View rootView = getView();
        if (rootView != null && view != null) {
            int index = -1;
            if (containerId != -1) {
                vg = (ViewGroup) rootView.findViewById(containerId);
                // a LinearLayout container gets the view as its first child
                if (vg instanceof LinearLayout) {
                    index = 0;
                }
            } else {
                // Requires the fragment's root view to be a ViewGroup, or the cast throws.
                vg = (ViewGroup) rootView;
            }
            if (vg != null) {
                vg.addView(view, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return vg != null;
    }

    private boolean addLoadingPage(int containerId) {
        return addViewToContainer(loadingPage, containerId);
    }

    private boolean addProgressView(int containerId) {
        return addViewToContainer(progressView, containerId);
    }

    /**
     * @return false
     */
    public boolean needsLoadingPage() {
        // Returns false in this class; nothing shown here reads it.
        return false;
    }

    /**
     * pop current fragment from back stack
     */
    public void popFragment() {
        // Pops the top entry of the activity's back stack, whichever fragment added it, and does
        // nothing once the fragment is detached from its activity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
    }

    /**
     * Show loading page in the fragment's root view.
     */
    public void showLoadingDefault() {
        // -1 places the page over the whole root view.
        showLoadingPage(-1);
    }

    /**
     * hide loading page from root view.
     */
    public void hideLoadingPage() {
        // Clearing the flag first keeps onViewCreated from re-adding the page to a later view.
        loadingShown = false;
        removeLoadingPage();
    }

    /**
     * Show loading progress in the fragment's root view.
     */
    public void showProgressDefault() {
        showProgress(-1);
    }

    /**
     * Hide loading progress.
     */
    public void hideProgress() {
        // As with the loading page, the cleared flag stops onViewCreated from restoring the
        // progress view.
        progressShown = false;
        removeProgressView();
    }

    /**
     * Page name reported to the analytics agent; empty by default.
     *
     * @return PageName
     */
    protected String getPageName() {
        // Passed to TCAgent in onResume and onPause as the page name.
        return "";
    }

    /**
     * Called from onDestroyView on a BaseFragment target, with the destroyed fragment's target
     * request code as containerId; empty here.
     */
    protected void onContainerChanged(int containerId) {

    }

    /**
     * Asked by the activity when the back key is pressed; a page that uses the press returns
     * true.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores params stored in onSaveInstanceState so they survive recreation.
            serializableParams = savedInstanceState.getSerializable("SerializableParams");
        }
    }

    public void openFragment(Fragment fragment) {
        openFragmentInMain(fragment, null, null, null);
    }

    /**
     * When an earlier open recorded a stack name and anim is true, that entry and all entries
     * above it are popped first, so the new fragment takes its place. With anim false the old
     * entry stays and only its name is forgotten. The pop is queued before the add, and
     * executePendingTransactions runs both. The fragment is always added, never replaced; replace
     * only chooses the open transition.
     */
    public void openFragmentInContainer(Fragment fragment, int containerId, Bundle args,
                                        String stackName, String tag, boolean replace,
                                        boolean anim) {
        // isEmpty is true for both null and "", so either means nothing was opened before.
        if (!TextUtils.isEmpty(this.stackName)) {
            if (anim) {
                popBackStackTo(this.stackName);
            }
            this.stackName = null;
        }
        if (args == null) {
            args = new Bundle();
        }
        // Defaults to the new fragment's class name, so two opens of the same class share one
        // stack name.
        if (stackName == null) {
            stackName = fragment.getClass().getName();
        }
        // The stack name goes into the new fragment's arguments as well as into the back-stack
        // entry.
        args.putString("fragment.stackName", stackName);
        this.stackName = stackName;
        FragmentActivity fragmentActivity = getActivity();
        // With no activity nothing is committed, although this.stackName has already been set to
        // the new name.
        if (fragmentActivity != null) {
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment.setArguments(args);
            if (replace) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
            transaction.add(containerId, fragment, tag);
            transaction.addToBackStack(stackName);
            // Commits even after the activity saved its state, then runs the transaction at once,
            // so the fragment is added when this method returns.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public void openFragmentWithArgs(Fragment fragment, Bundle args) {
        openFragmentInMain(fragment, args, null, null);
    }

    public void openFragmentInMain(Fragment fragment, Bundle args, String stackName, String tag) {
        // replace and anim are both true, so a fragment opened earlier from this one is popped
        // before the new one is added.
        openFragmentInContainer(fragment, R.id.main, args, stackName, tag, true, true);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // getView() is the view just created here.
        DeviceUtils.hideSoftKeyboard(getActivity(), getView().getWindowToken());
        // Re-attaches overlays requested before the view existed, or still flagged from a previous
        // view, into their recorded containers.
        if (loadingShown) {
            addLoadingPage(loadingContainerId);
        }
        if (progressShown) {
            addProgressView(progressContainerId);
        }

        actionBar = (NormalActionBar) v.findViewById(R.id.action_bar);
        if (actionBar != null) {
            actionBar.setup(this);
        }
    }

    /**
     * Stored only in this field and the saved state, not in the fragment arguments.
     */
    public void setSerializableParams(Serializable params) {
        this.serializableParams = params;
    }

    public void popBackStackTo(String name) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // INCLUSIVE also removes the named entry itself. The pop is queued and runs later
            // unless pending transactions are executed.
            fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * showLoadingPage
     *
     * @param containerId 容器Id
     */
    public void showLoadingPage(int containerId) {
        // Does nothing while the page is already shown, so a second call with another containerId
        // leaves the page where it is; call hideLoadingPage first to move it.
        if (loadingShown == false) {
            loadingShown = true;
            if (loadingPage == null) {
                loadingPage = createLoadingPage();
            }
            // Recorded before adding, because addLoadingPage fails without a view and
            // onViewCreated then re-adds the page to this container.
            loadingContainerId = containerId;
            // Resets a page left in the failed state back to the spinner.
            loadingPage.showLoading();
            addLoadingPage(containerId);
        }
    }

    public void showLoadingFailed(String message) {
        // Only switches an existing page to its failed state. It neither attaches the page nor
        // sets loadingShown, so it has an effect only after showLoadingPage.
        if (loadingPage != null) {
            loadingPage.showFailed(message);
        }
    }

    public void showProgress(int containerId) {
        // Same guard and deferred attach as showLoadingPage, with no state to reset.
        if (progressShown == false) {
            progressShown = true;
            if (progressView == null) {
                progressView = createProgressView();
            }
            progressContainerId = containerId;
            addProgressView(containerId);
        }
    }

    /**
     * Called when the failed view is tapped, after the page has switched back to loading; the page
     * stays attached until hideLoadingPage or showLoadingFailed.
     */
    protected void onLoadingPageAttached(Context context) {
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            DeviceUtils.hideSoftKeyboard(getActivity(), getView().getWindowToken());
        }
        super.onDestroyView();
        // The target fragment learns of the change through onContainerChanged, receiving this
        // fragment's target request code.
        Fragment parentFragment = getTargetFragment();
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            ((BaseFragment) parentFragment).onContainerChanged(getTargetRequestCode());
        }
        // The overlays are detached while their flags are kept, so onViewCreated restores them on
        // the next view.
        removeLoadingPage();
        removeProgressView();
        if (getView() != null) {
            ((ViewGroup) getView()).removeAllViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null value is not stored, so onCreate reads back nothing for it.
        if (serializableParams != null) {
            outState.putSerializable("SerializableParams", serializableParams);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // Page start is reported before super.onResume, and page end in onPause before
        // super.onPause.
        TCAgent.onPageStart(getActivity(), getPageName());
        if (actionBar != null) {
            actionBar.onPageResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(getActivity(), getPageName());
        super.onPause();
        if (actionBar != null) {
            actionBar.onPagePause();
        }
    }

}
