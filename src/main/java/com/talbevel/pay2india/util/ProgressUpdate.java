package com.talbevel.pay2india.util;

/**
 * Download progress: percent done, whether the download is still running, total size and
 * downloaded size in KB, and the file name.
 */
public interface ProgressUpdate {
    /**
     * Mind the order: total comes before fileName, and downloadedSize is last.
     */
    void onUpdateProgress(int progress, boolean isDownloading, double total, String fileName, double downloadedSize);
}
