/*
 * Hosts the app's single screen: a welcome layout shown while AppInitializer runs, then
 * MainFragment swapped in. initWelcome starts init with a SplashUpdateListener. When the update
 * check reports done, a WelcomeRunnable is posted on the shared static handler and fades the
 * welcome layout out, and WelcomeAnimationListener then calls showMainFragment. An update result
 * may instead raise a non-cancelable dialog here. Back presses go to fragments first; otherwise a
 * second press within 2.5 seconds is needed to exit. Lifecycle calls are forwarded to the TCAgent,
 * smart-banner and download SDKs.
 */
package cn.brironor.strategy;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.utils.DialogUtils;

import com.selmetia.sdk.custom.DownloadHelper;
import com.selmetia.sdk.smartbanner.SmartBannerManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.quatetix.derive.base.BaseFragment;
import org.quatetix.derive.update.UpdateInfo;
import org.quatetix.library.views.ToastUtil;

public class MainActivity extends FragmentActivity {
    /**
     * Read by UpdateDialogListener to dismiss the dialog it belongs to.
     */
    Dialog updateDialog;
    private ViewGroup welcomeLayout;
    /**
     * Set by the first back press and cleared by ExitHandler 2.5 seconds later; it is static so
     * ExitHandler can reach it.
     */
    static boolean exitPending = false;
    /**
     * Shared by the exit timer (message 1) and the posted welcome runnable; removing message 1
     * leaves the runnable queued.
     */
    private static Handler exitHandler = new ExitHandler();

    void fadeOutWelcome(Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(this,android.R.anim.fade_out);
        animation.setAnimationListener(listener);
        welcomeLayout.setVisibility(View.GONE);
        welcomeLayout.startAnimation(animation);
    }

    void showUpdateDialog(UpdateInfo updateInfo, boolean isForceUpdate) {
        String alertText="";
        // A forced update starts with a warning line, followed by any non-empty update content;
        // with neither, the message is empty.
        if(isForceUpdate) {
            alertText="亲，您的客户端版本过低，无法正常使用，请及时更新到最新版本。\n";
        }
        if(!TextUtils.isEmpty(updateInfo.content)){
            alertText+="更新内容：\n"+updateInfo.content;

        }
        updateDialog = DialogUtils.createDialog(MainActivity.this, "新版本更新提醒", alertText, "取消", "确定", true, new UpdateDialogListener(this, updateInfo, isForceUpdate));
        // With back and outside taps disabled, only the dialog's two buttons close it.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    private boolean isBackConsumedByFragment(int keyCode, KeyEvent event) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            // The first fragment is checked for MainFragment, whose back handling closes an open
            // left drawer.
            Fragment f = fragmentList.get(0);
            if (f != null && (f instanceof MainFragment) && ((MainFragment) f).onBackPressed()) {
                return true;
            }
        }
        if (fragmentList != null) {
            // Walks from the last fragment down to index 1; the first BaseFragment found decides
            // the result, whether or not it consumed the press.
            for (int i = fragmentList.size() - 1; i >= 1; i--) {
                Fragment f = fragmentList.get(i);
                if (f != null && (f instanceof BaseFragment)) {
                    return ((BaseFragment) f).onBackPressed();
                }
            }
        }
        return false;
    }

    protected void postWelcomeDelay(long delay) {
        exitHandler.postDelayed(new WelcomeRunnable(this), delay);
    }
    
    public void initWelcome() {
        welcomeLayout = (ViewGroup) findViewById(R.id.welcome_layout);

        long right_now = System.currentTimeMillis();
        // The start time lets SplashUpdateListener keep the welcome screen up for at least 1.6
        // seconds.
        AppInitializer.getInstance().init(getApplicationContext(), new SplashUpdateListener(this, right_now));
    }

    @Override
    public void finish() {
        super.finish();
    }

    
    public void showMainFragment() {
        FragmentManager manager = getSupportFragmentManager();

        MainFragment mf = new MainFragment();
        mf.setIndex(0);
        FragmentTransaction trans = manager.beginTransaction();
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        trans.replace(R.id.main_activity, mf, MainFragment.class.getName());
        // Allows state loss because this runs from an animation callback that may arrive after the
        // activity saved its state, where a plain commit throws.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initWelcome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        SmartBannerManager.onDestroy(this);


        // Frees what AppInitializer.init set up: the search data, the downloader receiver and the
        // download state.
        AppInitializer.getInstance().release(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackConsumedByFragment(keyCode, event)) {
                return false;
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !isBackConsumedByFragment(keyCode, event)) {
                // A second back press within 2.5 seconds exits
                exitHandler.removeMessages(1);
                exitHandler.sendEmptyMessageDelayed(1, 2500);

                // A second press while the 2.5-second timer is pending falls through to the
                // default back handling; the first press only shows a toast.
                if (exitPending) {
                    handle = super.onKeyDown(keyCode, event);
                } else {
                    handle = true;
                    exitPending = true;
                    ToastUtil.showText(R.string.common_second_click_exit);
                }
            } else {
                handle = super.onKeyDown(keyCode, event);
            }

        } else {
            handle = super.onKeyDown(keyCode, event);
        }

        return handle;
    }

    @Override
    protected void onPause() {
        super.onPause();

        TCAgent.onPause(this);

        SmartBannerManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TCAgent.onResume(this);
        
        SmartBannerManager.onResume(this);
        
        DownloadHelper.onResume(this);
    }
}
