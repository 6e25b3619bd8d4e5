/*
 * Shows a non-cancellable update dialog that tracks an app download in the system DownloadManager
 * and then offers to install it. initViews reads the stored download id. Unless the isExist
 * argument is true, it starts a Handler loop that queries the download every 500 ms and updates
 * the bar and percentage. A successful download switches the dialog to the install state and stops
 * the loop. A failed one shows a toast, dismisses the dialog and dispatches app_back on RxBus,
 * while the install button hands the same id to InstallHelper.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import logging.Logger;

import app.event.RxBus;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.BaseDialogFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.update.InstallHelper;

/**
 * @description: 强制升级版本
 */
public class DialogUpdateForceVersion extends BaseDialogFragment {
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView hintText;
    private TextView installButton;

    /**
     * Read from AppDataStore in initViews; both the query filter and the install button use it.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private DownloadManager.Query query;
    private Handler handler;

    /**
     * updateProgress reposts this while the download is active, forming a 500 ms polling loop
     * until the loop is stopped.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Copied from the arguments; true means the dialog opens straight into the install state with
     * no polling.
     */
    private boolean isExist;

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_version_update2, null);

        initViews(view);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Together with the key listener below, this leaves the install button as the only way to
        // act on the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true for Back consumes it, so Back never closes the dialog; other keys
                // pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressText = (TextView) view.findViewById(R.id.tv_version_progress);
        hintText = (TextView) view.findViewById(R.id.tv_version_hint);
        installButton = (TextView) view.findViewById(R.id.tv_version_install);
        downloadId = AppDataStore.getInstance(activity).getDownloadId();
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                // Uses the id read in initViews, so in the isExist case the stored id is still
                // what gets installed.
                InstallHelper.installWithPermissionCheck(getActivity(),downloadId);
            }
        });
        if (getArguments() != null) {
            isExist = getArguments().getBoolean("isExist");
        }
        if (isExist) {
            showInstallReady();
            return;
        }

        query = new DownloadManager.Query().setFilterById(downloadId);
        // If the fragment is already detached, polling is never started and the dialog keeps its
        // initial state.
        if (getActivity() == null){
            return;
        }
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // Bound to the looper of the thread running initViews, so every progress update runs on
        // that thread.
        handler = new Handler();
        handler.postDelayed(progressRunnable, 500);
    }

    /**
     * 更新下载的进度
     */
    private void updateProgress() {
        Cursor cursor = downloadManager.query(query);
        // When no row matches the id, nothing is reposted, so polling stops.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused and pending fall through into the running case, so they also report
                // progress and keep polling.
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("down", "STATUS_RUNNING");
                    long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long downBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // The percentage is computed in long before narrowing: 500000 of 2000000 bytes
                    // gives 50000000 / 2000000 = 25, shown as 25%. A total of 0 or less, as while
                    // the size is unknown, shows 0.
                    int tp = totalBytes > 0 ? (int) (downBytes * 100 / totalBytes) : 0;
                    Logger.d("DialogUpdateForceVersion","tp:"+tp);
                    if (progressBar != null) {
                        progressBar.setProgress(tp);
                    }
                    if (progressText != null) {
                        progressText.setText(tp+"%");
                    }
                    handler.postDelayed(progressRunnable, 500);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Shows 100% and the install button; this branch does not repost, and
                    // removeCallbacks clears any pending run.
                    showInstallReady();
                    stopProgressUpdates();
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastUtils.showShortToast("下载失败");
                    stopProgressUpdates();
                    dismiss();
                    // Dispatched with an empty payload after the dialog closes, so listeners on
                    // app_back can react to the failed download.
                    RxBus.getInstance().dispatch("app_back", "");
                    break;
            }
        }
        // Closed on every path, including when no row matched.
        cursor.close();
    }

    private void showInstallReady() {
        if (progressBar != null) {
            progressBar.setProgress(100);
        }
        if (progressText != null) {
            progressText.setText("100%");
        }
        // Unlike the bar and percentage text, hintText and installButton are used without a null
        // check, so this relies on initViews having run.
        hintText.setText("下载完成,等待安装");
        installButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only removes pending polling runs; it does not affect the download itself.
     */
    public void stopProgressUpdates() {
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop so updateProgress never queries after the fragment is gone.
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * isExist true skips the download check and shows the install button at once.
     */
    public static DialogUpdateForceVersion newInstance(boolean isExist) {
        DialogUpdateForceVersion dialogFragment = new DialogUpdateForceVersion();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExist",isExist);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }
}
