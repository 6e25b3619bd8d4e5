/*
 * Builds a full-screen version-update dialog whose texts, change list and behaviour come from
 * arguments packed by newInstance, and reports the user's choice through UpdateListener.
 * onCreateDialog reads the mode stored under KEY_DOWNLOAD to decide four things: whether the tip
 * shows, the left button text, whether confirm first asks for storage permission, and whether the
 * back key is swallowed. The listener is held in a field rather than in the arguments, so it is
 * supplied through newInstance or setListener. onStart stores the inflater field that
 * ContentAdapter uses, so list rows are built only after onStart has run.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.view.MyListView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DialogUpdateVersionFragment extends DialogFragment {

    /**
     * 显示提示文字
     */
    public static final int TYPE_WITH_TIP = 1;

    /**
     * 不显示提示文字
     */
    public static final int TYPE_PLAIN = 2;

    /**
     * 强制更新：返回键无效，确认前先申请存储权限
     */
    public static final int TYPE_FORCE_UPDATE = 3;

    /**
     * Argument keys; KEY_DOWNLOAD holds the TYPE_ mode that newInstance receives as tipText.
     */
    private static final String KEY_CONTENT = "content";
    private static final String KEY_LEFT_TEXT = "left_text";
    private static final String KEY_RIGHT_TEXT = "right_text";
    private static final String KEY_SUB_TITLE = "sub_title";
    private static final String KEY_DOWNLOAD = "download";
    /**
     * Notified on confirm or cancel; it may be null, and every call site checks before using it.
     */
    private UpdateListener listener;
    /**
     * Created in onCreateDialog and used by the confirm click in TYPE_FORCE_UPDATE mode.
     */
    private RxPermissions permissions;

    /**
     * Packs the mode, subtitle, change lines and button texts into arguments; no "isTitle" is
     * stored, so onCreateDialog falls back to true and both titles stay visible.
     */
    public static DialogUpdateVersionFragment newInstance(
            int tipText, String titleText, ArrayList<String> contents, String leftText, String rightText,
            UpdateListener listener) {
        Bundle args = new Bundle();
        args.putInt(KEY_DOWNLOAD, tipText);
        args.putString(KEY_SUB_TITLE, titleText);
        args.putStringArrayList(KEY_CONTENT, contents);
        args.putString(KEY_LEFT_TEXT, leftText);
        args.putString(KEY_RIGHT_TEXT, rightText);

        DialogUpdateVersionFragment fragment = new DialogUpdateVersionFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Same as the other factory, but also stores title under "isTitle"; passing false hides both
     * the main title and the subtitle.
     */
    public static DialogUpdateVersionFragment newInstance(
            int tipText, String titleText, ArrayList<String> contents, String leftText, String rightText,
            UpdateListener listener, boolean title) {
        Bundle args = new Bundle();
        args.putInt(KEY_DOWNLOAD, tipText);
        args.putString(KEY_SUB_TITLE, titleText);
        args.putStringArrayList(KEY_CONTENT, contents);
        args.putString(KEY_LEFT_TEXT, leftText);
        args.putString(KEY_RIGHT_TEXT, rightText);
        args.putBoolean("isTitle", title);

        DialogUpdateVersionFragment fragment = new DialogUpdateVersionFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }


    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is used without a dialog, and returning early
        // avoids touching a missing window.
        if (getDialog() == null) return;
        // Colour 0 is fully transparent, so only the inflated layout's own backgrounds are drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // ContentAdapter.getView reads this field, so it must be set before the list draws its
        // rows.
        inflater = LayoutInflater.from(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Stretches the dialog window to the display's full pixel size, for example 1080 by 1920
        // on such a screen.
        getDialog().getWindow().setLayout(width, height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Assigned in onStart; onCreateDialog uses its own local inflater for the dialog view instead.
     */
    private LayoutInflater inflater;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Stays 0 when there are no arguments; 0 matches no TYPE_ constant, so none of the mode
        // branches apply.
        int downloadValue = 0;
        Bundle bundle = getArguments();
        if (bundle != null){
            downloadValue = bundle.getInt(KEY_DOWNLOAD);
        }
        // Copied into a final local so the click and key listeners can capture it.
        final int download = downloadValue;
        View view = inflater.inflate(R.layout.dialog_version_update, null);
        // Without arguments the view keeps its layout defaults and no click listeners are
        // attached, so neither button responds.
        if (bundle != null) {
            // Defaults to true so instances built by the first factory keep their titles.
            boolean isTitle = bundle.getBoolean("isTitle",true);
            String subTitle = bundle.getString(KEY_SUB_TITLE);
            TextView textView = (TextView) view.findViewById(R.id.tvSubDialogTitle);
            textView.setText(subTitle);
            TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
            if (!isTitle){
                tvDialogTitle.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }

            String right = bundle.getString(KEY_RIGHT_TEXT);
            final TextView tvRight = (TextView) view.findViewById(R.id.tvDialogRight);
            tvRight.setText(right);
            String left = bundle.getString(KEY_LEFT_TEXT);
            TextView textLeft = (TextView) view.findViewById(R.id.tvDialogLeft);
            textLeft.setText(left);
            TextView tipView = (TextView) view.findViewById(R.id.tvDialogTip);
            // Example: mode 3 hides the tip and replaces the left text with R.string.update_black;
            // a value outside 1 to 3 leaves the tip at its layout visibility.
            if (download == TYPE_WITH_TIP) {
                tipView.setVisibility(View.VISIBLE);
            } else if (download == TYPE_FORCE_UPDATE) {
                tipView.setVisibility(View.GONE);
                textLeft.setText(getString(R.string.update_black));
            } else if (download == TYPE_PLAIN) {
                tipView.setVisibility(View.GONE);
            }
            ArrayList<String> list = bundle.getStringArrayList(KEY_CONTENT);
            MyListView lvContent = (MyListView) view.findViewById(R.id.mlvDialogContent);
            // An adapter is set only when there is at least one line; a null or empty list leaves
            // the list view without one.
            if (list != null && list.size() > 0) {
                ContentAdapter adapter = new ContentAdapter(list);
                lvContent.setAdapter(adapter);
            }
            textLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 左边点击关闭并回调取消
                    dismiss();
                    if (null != listener) {
                        listener.onCancel();
                    }
                }
            });
            // Created while the activity is attached, so the later confirm click can request the
            // permission.
            permissions = new RxPermissions(getActivity());
            // In force mode, confirm waits for the storage permission result; in other modes it
            // goes straight to onConfirm, which also dismisses.
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击确认
                    if (download == TYPE_FORCE_UPDATE){
                        requestStoragePermission(permissions);
                    }else{
                        onConfirm();
                    }
                }
            });
        }
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The dialog is neither cancelable nor closed by outside touches, so it closes only
        // through the two buttons or the key listener below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // In force mode the back key is consumed and nothing happens. Otherwise, if a
                // listener is set, it reports cancel, dismisses and consumes the key. With no
                // listener it returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK)//监听返回键
                {
                    // 判断弹窗是否需要强制显示
                    if (download == TYPE_FORCE_UPDATE) {
                        return true;
                    } else {
                        if (null != listener) {
                            listener.onCancel();
                            dismiss();
                            return true;
                        }

                    }
                }
                return false;//默认返回 false
            }
        });
        return dialog;
    }

    /**
     * One result arrives per requested permission. Granted calls onConfirm; a deniable-again
     * refusal shows hint3; a permanent refusal shows hint4 before calling AppSettingsOpener.open.
     */
    public void requestStoragePermission(RxPermissions permissions) {
        // The Consumer is raw-typed, so accept casts each emitted item to Permission before
        // handling it.
        permissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handlePermission((Permission) o);
            }

            public void handlePermission(Permission permission) {

                // Only a grant reaches onConfirm, which notifies the listener and dismisses;
                // either refusal leaves the dialog open.
                if (permission.granted) {
                    onConfirm();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint3));
                } else {
                    // Exceptions from the toast or from opening settings are caught and printed
                    // here, so they do not propagate out of the subscriber.
                    try {
                        ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint4));
                        settings.AppSettingsOpener.open(AppApplication.getAppContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }


    /**
     * The listener runs before dismiss, so it is called while the fragment is still showing.
     */
    private void onConfirm() {
        if (null != listener) {
            listener.onConfirm();
        }
        dismiss();
    }

    /**
     * Shows each change line in its own item_update_version row from the list passed in; getItem
     * and getItemId return fixed placeholders, null and 0.
     */
    public class ContentAdapter extends BaseAdapter {
        private List<String> items;

        public ContentAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return null == items ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call, ignoring the recycled view, with the inflater
            // field assigned in onStart.
            view = inflater.inflate(R.layout.item_update_version, viewGroup, false);
            TextView textView = (TextView) view.findViewById(R.id.tvText);
            textView.setText(items.get(i));
            return view;
        }
    }


    /**
     * Callback for the dialog's two outcomes: onConfirm follows the right button (after a grant in
     * force mode), and onCancel follows the left button or the back key.
     */
    public interface UpdateListener {

        // 确认回调
        void onConfirm();

        // 取消回调
        void onCancel();
    }
}
