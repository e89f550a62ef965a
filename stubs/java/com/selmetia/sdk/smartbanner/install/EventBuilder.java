// Stand-in for the Selmetia ad SDK (outside code that can't be had): builds the uninstall events
// InstallManager reports.
package com.selmetia.sdk.smartbanner.install;

import com.selmetia.sdk.other.InstallRecord;
import com.selmetia.sdk.other.ReportPayload;

class EventBuilder {

    static ReportPayload buildUninstallStart(InstallRecord record) {
        return build("uninstall_start", record);
    }

    static ReportPayload buildUninstallEnd(InstallRecord record) {
        return build("uninstall_end", record);
    }

    private static ReportPayload build(String event, InstallRecord record) {
        ReportPayload payload = new ReportPayload();
        payload.event = event;
        payload.appPackageName = record.appPackageName;
        return payload;
    }
}
