// Stand-in for the Selmetia ad SDK (outside code that can't be had): the body of an event
// report.
package com.selmetia.sdk.other;

public class ReportPayload {

    public String event;
    public String appPackageName;
}
