package app.core.sendmoney;

import timber.log.Timber;

/**
 * Debug trace of the send-money requests (start and end of each task).
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void doLog(String text) {
        Timber.d(text);
    }
}
