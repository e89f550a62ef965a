/*
 * Callbacks for one update check: onCheckDone when the check is set off, then at most one of the
 * forced, optional or latest-version calls.
 */
package cn.brironor.strategy;

import android.content.Context;

import org.quatetix.derive.update.UpdateInfo;

public interface UpdateListener {
    public void onCheckDone();

    public void onForceUpdate(Context context, UpdateInfo updateInfo);

    public void onOptionalUpdate(Context context, UpdateInfo updateInfo);

    public void onLatestVersion(Context context, UpdateInfo updateInfo);
}
