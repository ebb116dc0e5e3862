/*
 * Wraps the Play Core in-app update API for one activity. The constructor selects flexible
 * updates, creates the manager and starts an update-info query at once. A successful query stores
 * the info and reports version code, availability, whether the update type is allowed, staleness
 * and priority to the single OnUpdateListener; a failed query reports the exception's message.
 * startUpdate launches the flow with the stored info, so it needs a prior successful query. It
 * also registers the install-state listener so download progress reaches the caller, who then
 * calls completeUpdate to unregister and install.
 */
package com.telmelin.update;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class AndroidUpdateManager
{

    private static final String TAG = "AndroidUpdateManager";
    /**
     * Passed to startUpdateFlowForResult, so the activity's onActivityResult sees this code for
     * the update flow's result.
     */
    private static final int REQUEST_CODE = 666;

    private Activity mActivity;
    private OnUpdateListener mOnUpdateListener;
    private AppUpdateManager mAppUpdateManager;
    /**
     * Null until the first successful query and replaced by each later one; startUpdate passes it
     * on unchecked.
     */
    private AppUpdateInfo mAppUpdateInfo;
    /**
     * Gates only the Log calls; stack traces are printed in every mode.
     */
    private boolean mIsInDebugMode = false;
    /**
     * Read when each query result arrives and by startUpdate, so a type set after a query is
     * reflected in isUpdateTypeAllowed only after the next checkForAnUpdate.
     */
    private int mUpdateType;

    public AndroidUpdateManager(Activity activity)
    {
        mActivity = activity;

        // Set before the query so the success handler tests isUpdateTypeAllowed against FLEXIBLE
        // by default.
        setUpdateTypeFlexible();

        mAppUpdateManager = AppUpdateManagerFactory.create(mActivity);
        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

        // The listener fields are already assigned here because field initializers run before the
        // constructor body. The result goes to whichever OnUpdateListener is set when the task
        // completes, or to none if none is set.
        appUpdateInfoTask.addOnSuccessListener(onSuccessListener);
        appUpdateInfoTask.addOnFailureListener(onFailureListener);
    }

    /**
     * Turns InstallErrorCode constants into text for the debug log of other install states; any
     * code not listed falls to the default text.
     */
    private String getErrorMessageBasedOnErrorCode(int errorCode)
    {
        switch(errorCode)
        {
            case InstallErrorCode.ERROR_INTERNAL_ERROR:
                return "An internal error happened in the Play Store.";
            case InstallErrorCode.ERROR_INSTALL_UNAVAILABLE:
                return "The install is unavailable to this user or device.";
            case InstallErrorCode.ERROR_INVALID_REQUEST:
                return "The request that was sent by the app is malformed.";
            case InstallErrorCode.ERROR_API_NOT_AVAILABLE:
                return "The API is not available on this device.";
            case InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND:
                return "The Play Store app is either not installed or not the official version.";
            case InstallErrorCode.ERROR_INSTALL_NOT_ALLOWED:
                return "The download/install is not allowed, due to the current device state (e.g.&nbsp;low battery, low disk space, ...)";
            case InstallErrorCode.ERROR_DOWNLOAD_NOT_PRESENT:
                return "The install/update has not been (fully) downloaded yet.";
            case InstallErrorCode.ERROR_UNKNOWN:
                return "An unknown error occurred.";
            case InstallErrorCode.NO_ERROR:
                return "No error occurred; all types of update flow are allowed.";
            default:
                return "Invalid error code thrown";
        }
    }

    /**
     * Registered in startUpdate and unregistered in completeUpdate or a failed start. Only
     * DOWNLOADING and DOWNLOADED reach the listener; every other status is only logged.
     */
    private final InstallStateUpdatedListener listener = new InstallStateUpdatedListener()
    {
        @Override
        public void onStateUpdate(InstallState installState)
        {
            if (installState.installStatus() == InstallStatus.DOWNLOADING)
            {
                long bytesDownloaded = installState.bytesDownloaded();
                long totalBytesToDownload = installState.totalBytesToDownload();

                if(mIsInDebugMode)
                {
                    Log.d(TAG, "onStateUpdate bytesDownloaded: " + bytesDownloaded + " totalBytesToDownload: " + totalBytesToDownload);
                }

                if(mOnUpdateListener != null)
                {
                    mOnUpdateListener.onUpdateDownloading(bytesDownloaded, totalBytesToDownload);
                }

            }
            else if (installState.installStatus() == InstallStatus.DOWNLOADED)
            {
                if(mIsInDebugMode)
                {
                    Log.d(TAG, "onStateUpdate onUpdateDownloaded");
                }

                if(mOnUpdateListener != null)
                {
                    mOnUpdateListener.onUpdateDownloaded();
                }
            }
            else
            {
                if(mIsInDebugMode)
                {
                    Log.d(TAG, "onStateUpdate installStatus: " + installState.installStatus() + " errorCode: " + getErrorMessageBasedOnErrorCode(installState.installErrorCode()));
                }
            }
        }
    };

    private final OnSuccessListener<AppUpdateInfo> onSuccessListener = new OnSuccessListener<AppUpdateInfo>()
    {
        @Override
        public void onSuccess(AppUpdateInfo appUpdateInfo)
        {
            mAppUpdateInfo = appUpdateInfo;

            int availableVersionCode = appUpdateInfo.availableVersionCode();
            // True only for UPDATE_AVAILABLE, so any other availability state is reported as
            // false.
            boolean updateAvailability = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
            boolean isUpdateTypeAllowed = appUpdateInfo.isUpdateTypeAllowed(mUpdateType);
            Integer stalenessDays = appUpdateInfo.clientVersionStalenessDays();
            // A null staleness is reported as 0, so the caller cannot tell an unknown staleness
            // from zero days.
            int versionStalenessDays =  stalenessDays == null ? 0 : stalenessDays;
            int updatePriority = appUpdateInfo.updatePriority();

            if(mIsInDebugMode)
            {
                Log.d(TAG, "onSuccess availableVersionCode: " + availableVersionCode
                        + " / updateAvailability: " + updateAvailability
                        + " / isUpdateTypeAllowed: " + isUpdateTypeAllowed
                        + " / versionStalenessDays: " + versionStalenessDays
                        + " / updatePriority: " + updatePriority);
            }

            if(mOnUpdateListener != null)
            {
                mOnUpdateListener.onUpdate(availableVersionCode, updateAvailability, isUpdateTypeAllowed, versionStalenessDays, updatePriority);
            }

        }
    };

    private final OnFailureListener onFailureListener = new OnFailureListener()
    {
        @Override
        public void onFailure(Exception e)
        {
            if(mIsInDebugMode)
            {
                Log.e(TAG, "onFailure", e);
            }

            // Runs whether or not debug mode is on.
            e.printStackTrace();

            if(mOnUpdateListener != null)
            {
                // getLocalizedMessage can return null, so the listener may receive null.
                mOnUpdateListener.onFailure(e.getLocalizedMessage());
            }
        }
    };

    /**
     * Each call builds a new task and attaches both listeners to it, so every call yields one
     * success or failure callback.
     */
    public void checkForAnUpdate()
    {
        if(mAppUpdateManager != null)
        {
            Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

            appUpdateInfoTask.addOnSuccessListener(onSuccessListener);
            appUpdateInfoTask.addOnFailureListener(onFailureListener);
        }
    }

    public void addOnUpdateListener(OnUpdateListener onUpdateListener)
    {
        // Replaces any previous listener; only one is held at a time.
        mOnUpdateListener = onUpdateListener;
    }

    public void completeUpdate()
    {
        if(mIsInDebugMode)
        {
            Log.d(TAG, "completeUpdate");
        }

        // Unregistered first so no further install states reach the listener while the downloaded
        // update is installed.
        mAppUpdateManager.unregisterListener(listener);
        mAppUpdateManager.completeUpdate();
    }

    public void startUpdate()
    {
        if(mIsInDebugMode)
        {
            Log.d(TAG, "startUpdate");
        }

        // Registered before the flow starts so that the first DOWNLOADING states are not missed.
        mAppUpdateManager.registerListener(listener);

        try
        {
            // The update type chosen at call time decides between the flexible and the immediate
            // flow.
            mAppUpdateManager.startUpdateFlowForResult(mAppUpdateInfo, mUpdateType, mActivity, REQUEST_CODE);
        }
        catch (IntentSender.SendIntentException e)
        {
            if(mIsInDebugMode)
            {
                Log.e(TAG, "startUpdate error ", e);
            }

            e.printStackTrace();

            // Undoes the registration above so that a failed start leaves no listener attached.
            mAppUpdateManager.unregisterListener(listener);

            if(mOnUpdateListener != null)
            {
                mOnUpdateListener.onFailure(e.getLocalizedMessage());
            }
        }
    }

    public void setDebugMode(boolean isInDebugMode)
    {
        mIsInDebugMode = isInDebugMode;
    }

    /**
     * Default type, also set by the constructor; it takes effect on the next query and start.
     */
    public void setUpdateTypeFlexible()
    {
        mUpdateType = AppUpdateType.FLEXIBLE;
    }

    /**
     * Takes effect on the next query result and the next startUpdate.
     */
    public void setUpdateTypeImmediate()
    {
        mUpdateType = AppUpdateType.IMMEDIATE;
    }
}
