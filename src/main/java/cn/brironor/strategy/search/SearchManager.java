/*
 * Entry point that forwards to the AppListManager singleton, so callers can rebuild or drop the
 * cached list of installed apps.
 */
package cn.brironor.strategy.search;

import android.content.Context;

import cn.brironor.strategy.search.install.AppListManager;

public class SearchManager {

    private static SearchManager instance = new SearchManager();

    public static SearchManager getInstance() {


        return instance;
    }

    /**
     * 加载已安装应用列表
     * @param context
     */
    public void refresh(Context context) {
        AppListManager.getInstance().refresh(context);
    }

    /**
     * After this, the next refresh or lookup rescans the package manager.
     */
    public void clear() {
        AppListManager.getInstance().clear();
    }
}
