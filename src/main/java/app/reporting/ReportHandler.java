/*
 * Callback contract that receives CrashReport objects through onReport.
 */
package app.reporting;

import app.callbacks.CrashReport;

public interface ReportHandler {
    void onReport(CrashReport r);
}
