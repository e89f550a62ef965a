/*
 * Main screen: a three-tab pager (home, hot, recommend) inside a drawer layout, plus the feedback,
 * update-check and favorites click items handled here. The action bar gets a search icon through
 * MainFragmentClickListener, and DrawerAnimationListener animates the content while drawers slide.
 * A manual update check reuses AppInitializer's init task with a MainUpdateListener. That listener
 * hides the loading view and calls showUpdateDialog, and FragmentUpdateDialogListener then handles
 * the dialog buttons.
 */
package cn.brironor.strategy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brironor.strategy.gamestrategy.home.HomeFragment;
import cn.brironor.strategy.gamestrategy.hotgame.HotFragment;
import cn.brironor.strategy.gamestrategy.recommend.RecommendFragment;
import cn.brironor.strategy.navigation.PageNavigator;
import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.tabs.FragmentPagerTabGroup;
import cn.brironor.strategy.utils.CustomDrawerLayout;
import cn.brironor.strategy.utils.DialogUtils;
import cn.brironor.strategy.utils.EventLogger;

import org.quatetix.derive.base.BaseFragment;
import org.quatetix.derive.update.UpdateInfo;
import org.quatetix.library.util.NetworkUtils;
import org.quatetix.library.views.ToastUtil;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    private FragmentPagerTabGroup tabGroup;
    /**
     * Tab shown first; set before the fragment is added.
     */
    private int index;
    private ImageView searchIcon;
    /**
     * Adds the search icon only once, guarded by searchIcon, and installs the action-bar listener
     * at the same time.
     */
    private void addSearchIcon() {
        if (searchIcon == null) {
            searchIcon = actionBar.addIconView(0, R.drawable.icon_search);
            searchIcon.setScaleType(ImageView.ScaleType.FIT_END);
            searchIcon.setId(R.id.search);
            actionBar.setListener(this.createActionBarListener());
        }
    }

    private View.OnClickListener createActionBarListener() {
        return new MainFragmentClickListener(this);
    }
    /**
     * Package-visible so DrawerAnimationListener can reach it; assigned in bindViews during
     * onCreateView.
     */
    CustomDrawerLayout drawerLayout;
    private void initDrawerListener() {
        drawerLayout.setDrawerListener(new DrawerAnimationListener(this));
    }

    /**
     * Read by FragmentUpdateDialogListener to dismiss it; replaced on each call to
     * showUpdateDialog.
     */
    Dialog updateDialog;

    /**
     * Builds the same message as MainActivity's dialog: a warning line if the update is forced,
     * then any non-empty update content.
     */
    void showUpdateDialog(Context context,UpdateInfo updateInfo, boolean isForceUpdate) {
        String alertText="";
        if(isForceUpdate) {
            alertText="亲，您的客户端版本过低，无法正常使用，请及时更新到最新版本。\n";
        }
        if(!TextUtils.isEmpty(updateInfo.content)){
            alertText+="更新内容：\n"+updateInfo.content;

        }
        updateDialog = DialogUtils.createDialog(context, "新版本更新提醒", alertText, "取消", "确定", true, new FragmentUpdateDialogListener(this,context,updateInfo, isForceUpdate));
        // Back and outside taps are disabled, so only the dialog buttons close it.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    private void bindViews(View view) {
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_check_update).setOnClickListener(this);
        view.findViewById(R.id.tv_collect).setOnClickListener(this);
        drawerLayout = (CustomDrawerLayout) view.findViewById(R.id.id_drawerLayout);
        // The right drawer starts locked shut, and DrawerAnimationListener locks it again after
        // every close.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // A transparent scrim leaves the content's shifting and scaling visible.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        initDrawerListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initTabs runs here, so setIndex must be called before the view is created.
        View v = inflater.inflate(R.layout.fragment_main, null);
        initTabs(v);
        return v;
    }

    public void checkForUpdate(Context context){
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The loading view shown here is hidden by MainUpdateListener.onCheckDone, which runs
            // before the server replies.
            showLoadingDefault();
            AppInitializer.getInstance().runInitTask(context, new MainUpdateListener(this));
        }else {
            ToastUtil.showText("没有网络");
        }
    }
    public void initTabs(View v) {
        bindViews(v);
        tabGroup = (FragmentPagerTabGroup) v.findViewById(R.id.game_tabgroup);
        tabGroup.setup(1);
        tabGroup.getTabWidgetBar().setAnimDrawable(getResources().getDrawable(R.drawable.shape_common_vpi_tab_focus_n), true);
        tabGroup.addTab(HomeFragment.class, null);
        tabGroup.addTab(HotFragment.class, null);
        tabGroup.addTab(RecommendFragment.class, null);
        // A limit of 3 with three tabs keeps every tab's fragment alive while paging.
        tabGroup.setPagerOffscreenPageLimit(3);
        tabGroup.setCurrentTab(index);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v,savedInstanceState);
        addSearchIcon();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * An open drawer takes the back key and closes.
     */
    @Override
    public boolean onBackPressed() {
        // Only the left drawer is checked; an open right drawer does not take the back key.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return true;
        }
        return false;
    }

    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Every click first dismisses the update dialog, if one was ever created, before routing
        // by view id.
        if (updateDialog != null){
            updateDialog.dismiss();

        }
        // Looked up by the tag that showMainFragment uses; if the fragment was added under another
        // tag, nothing is toggled.
        MainFragment mainFragment = (MainFragment)getActivity().getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        if (mainFragment != null){
            mainFragment.toggleDrawer();
        }
        switch (v.getId()) {
            case R.id.tv_feedback:
                EventLogger.logEvent(v.getContext(), "意见反馈");
                PageNavigator.openFeedbackPage(this);
                break;
            case R.id.tv_check_update:
                EventLogger.logEvent(v.getContext(), "检查更新");
                checkForUpdate(v.getContext());
                break;
            case R.id.tv_collect:
                PageNavigator.openCollectListPage(this);
                EventLogger.logEvent(v.getContext(),"我的收藏");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
