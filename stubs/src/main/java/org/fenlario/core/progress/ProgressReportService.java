/* Stand-in for the host platform: reports the stage of a long task, here to the log. */
package org.fenlario.core.progress;

import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class ProgressReportService {
    private static final CLogger logger = Utils.getLogger(ProgressReportService.class);

    public void reportProgressUntil(String stage, int timeoutMillis) {
        logger.info(String.format("progress until stage %s (within %d ms)", stage, timeoutMillis));
    }

    public static void reportProgress(String stage) {
        logger.info(String.format("progress stage %s", stage));
    }
}
