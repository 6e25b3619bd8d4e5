/*
 * Shows a ticket code in a full-screen dialog as a QR image together with its text. newInstance
 * stores the code in the arguments. onCreateDialog inflates the layout, binds the views, reads the
 * code back and, if it is non-empty, renders the bitmap and text. onStart then makes the window
 * transparent and stretches it to the display size. Clicking iv_red_close dismisses the dialog.
 */
package com.bj.lexueying.alliance.ui.model.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import qrcode.QrCodeEncoder;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.BaseDialogFragment;

public class TicketCodeHintActivity extends BaseDialogFragment {


    @BindView(R.id.tvChangeTicketCode)
    TextView tvChangeTicketCode;

    @BindView(R.id.iv_order_code)
    ImageView iv_order_code;

    protected View rootView;

    private String ticketCode;

    /**
     * Passing the code through arguments instead of a field lets it survive when the framework
     * recreates the fragment.
     */
    public static TicketCodeHintActivity newInstance(String code) {
        TicketCodeHintActivity fragment = new TicketCodeHintActivity();
        Bundle args = new Bundle();
        args.putString("ticketCode", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog, and the window adjustments
        // are skipped in that case.
        if (getDialog() != null) {
            // 设置window背景为透明
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics dm = new DisplayMetrics();
            // The size comes from the host activity's default display in pixels, so the dialog
            // covers the whole screen.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);// 设置dialog的宽高
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_ticket_code, null);
        // Views are bound to the inflated layout before the code is applied to them; the returned
        // unbinder is not kept.
        ButterKnife.bind(this, v);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ticketCode = bundle.getString("ticketCode");
        }
        // A null or empty code leaves the image and text as the layout defines them.
        if (!TextUtils.isEmpty(ticketCode)){
            // The QR pixel size comes from the size_160dp dimension, so it scales with screen
            // density.
            int qrSize = getResources().getDimensionPixelOffset(R.dimen.size_160dp);
            Bitmap bitmap = QrCodeEncoder.encode(ticketCode , qrSize);
            iv_order_code.setImageBitmap(bitmap);
            tvChangeTicketCode.setText(ticketCode);
        }
        builder.setView(v);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick(R.id.iv_red_close)
    public void btnClose2(View view) {
        dismiss();
    }

}
