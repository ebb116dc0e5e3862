/*
 * Callbacks that receive an update check's result, download progress, the finished download and
 * failures, once registered with AndroidUpdateManager.addOnUpdateListener.
 */
package com.telmelin.update;

/** The game's listener for AndroidUpdateManager. */
public interface OnUpdateListener
{
    void onUpdate(int availableVersionCode, boolean updateAvailability, boolean isUpdateTypeAllowed, int versionStalenessDays, int updatePriority);

    void onUpdateDownloading(long bytesDownloaded, long totalBytesToDownload);

    void onUpdateDownloaded();

    void onFailure(String message);
}
