/*
 * Account screen that shows and edits the user's avatar, name, nickname, sex and birthday. Each
 * row's click handler opens a popup or picker and writes the chosen value back into that row's
 * label. Avatar changes go through a shared temp file: the photo click chooses where the file
 * lives, then either the camera writes into it directly or a gallery pick is copied into it in
 * onActivityResult, told apart by the request codes. Camera use is gated by a runtime permission
 * request through RxPermissions, which initData creates, so a photo click has to come after
 * initData.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Users;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.ui.model.common.LoginHelper;
import com.bj.lexueying.alliance.utils.InternalStorageContentProvider;
import com.bj.lexueying.alliance.utils.PopupUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.view.calendar.CustomDatePicker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscriber;

/**
 * 账户管理
 */

public class AccountActivity extends AppBaseActivity {
    private static final String TAG = AccountActivity.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * launched activity is returning.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_CAPTURE_IMAGE = 2;
    public static final int REQUEST_CROP_IMAGE = 3;

    @BindView(R.id.sdvUserPhoto)
    SimpleDraweeView sdvUserPhoto;//头像
    @BindView(R.id.tvUserNike)
    TextView tvUserNike;//昵称
    @BindView(R.id.tvUserName)
    TextView tvUserName;//真实名字
    @BindView(R.id.tvUserSex)
    TextView tvUserSex;//性别
    @BindView(R.id.tvUserBirthday)
    TextView tvUserBirthday;//出生日期
    @BindView(R.id.tvCommonTitle)//Title
    TextView tvCommonTitle;

    private RxPermissions rxPermissions;

    /**
     * Shown in the birthday label by initData until a date is picked; the picker then opens at
     * whatever the label holds.
     */
    private String birthday = "1900-12-01";
    /**
     * Set by btnSdvUserPhoto before the camera or gallery is launched; onActivityResult reads and
     * writes it afterwards, so it has to be set before any image result arrives.
     */
    private File tempPhotoFile;//临时文件保存图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.account_manage));
    }

    @Override
    protected void initData() {
        super.initData();

        // Must exist before requestCameraPermission runs, which the photo click triggers.
        rxPermissions = new RxPermissions(this);
        tvUserBirthday.setText(birthday);
    }

    private void getUserInfo(String token) {
        ApiClient2.getUserInfo(token, "v1", "users")
                .subscribe(new Subscriber<V1Users>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(V1Users v1Users) {
                        handleUserInfo(v1Users);
                    }

                    private void handleUserInfo(V1Users v1Users) {
                        // When handleTokenError returns true, the rest of the response is skipped.
                        if(LoginHelper.handleTokenError(AccountActivity.this,v1Users.code))return;
                        // A response without data leaves the avatar and the label unchanged.
                        if (v1Users.data!=null){
                            String uri = v1Users.data.avatar;//头像地址
                            sdvUserPhoto.setImageURI(uri);
                            tvUserName.setText(v1Users.data.nickname);
                        }
                    }

                });
    }


    @OnClick(R.id.tvLogout)
    public void btnTvLogout(View view) {

    }


    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    @OnClick(R.id.llUserName)
    public void btnLlUserName(View view) {
        String name = tvUserName.getText().toString();
        // The popup opens prefilled with the current label text, and the confirmed text is written
        // back only to that label.
        PopupUtils.showEditPopup(this, (ViewGroup) findViewById(R.id.llAcountContains), getString(R.string.name), name, new PopupUtils.OnTextConfirmListener() {
            @Override
            public void onTextConfirmed(String text) {
                tvUserName.setText(text);
            }
        });
    }

    @OnClick(R.id.llUserNike)
    public void btnLlUserNike(View view) {
        String nike = tvUserNike.getText().toString();
        PopupUtils.showEditPopup(this, (ViewGroup) findViewById(R.id.llAcountContains), getString(R.string.nike), nike, new PopupUtils.OnTextConfirmListener() {
            @Override
            public void onTextConfirmed(String text) {
                tvUserNike.setText(text);
            }
        });
    }

    @OnClick(R.id.sdvUserPhoto)
    public void btnSdvUserPhoto(View view) {
        // Uses external storage when it is mounted, otherwise the app's private files directory;
        // the file name is fixed, so each new photo overwrites the previous one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        // The first choice goes through the camera permission request first; the second opens the
        // gallery with no permission request.
        PopupUtils.showChoicePopup(this, (ViewGroup) findViewById(R.id.llAcountContains), getString(R.string.take_picture), getString(R.string.gallery_upload), new PopupUtils.OnChoiceActionListener() {
            @Override
            public void onConfirm() {
                requestCameraPermission();
            }
            @Override
            public void onCancel() {
                //相册
                openGallery();
            }
        });
    }

    private void requestCameraPermission() {
        // requestEach emits one Permission for each requested name, so this consumer runs once,
        // for CAMERA.
        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                handlePermissionResult(permission);
            }

            private void handlePermissionResult(Permission permission){
                //相机
                if (permission.granted) {
                    // Only a granted result opens the camera; both kinds of denial show the same
                    // toast.
                    openCamera();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    ToastUtils.showShortToast(getString(R.string.permission_hint5));
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    ToastUtils.showShortToast(getString(R.string.permission_hint5));
                }
            }
        });
    }

    @OnClick(R.id.llUserSex)
    public void btnLlUserSex(View view) {
        // Confirm sets the label to the first option's text and cancel sets it to the second's;
        // nothing else is stored.
        PopupUtils.showChoicePopup(this, (ViewGroup) findViewById(R.id.llAcountContains), getString(R.string.male), getString(R.string.female), new PopupUtils.OnChoiceActionListener() {
            @Override
            public void onConfirm() {
                Logger.debug(TAG, "oneClick");
                tvUserSex.setText("男");
            }

            @Override
            public void onCancel() {
                Logger.debug(TAG, "twoClick");
                tvUserSex.setText("女");
            }
        });
    }

    @OnClick(R.id.llUserBirthday)
    public void btnLlUserBirthday(View view) {
        //出生日期
        showBirthdayPicker();
    }

    @OnClick(R.id.tvEditPhone)
    public void btnTvEditPhone(View view) {
        Bundle bundle = new Bundle();
            String phone = "11231233123";
            // The phone number is handed to ChangeBindPhoneActivity in the bundle under the key
            // bind_phone_data.
            bundle.putString("bind_phone_data",phone);
        openActivity(ChangeBindPhoneActivity.class,bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, before the request-code switch and before
        // super.onActivityResult is reached.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // A gallery pick arrives as a content URI, and its bytes are copied into
                // tempPhotoFile so later steps read one local file whatever the source. The nested
                // finally blocks close the output before the input. Any failure, including a null
                // data intent, is caught and only logged, and onAvatarChanged is then skipped.
                try {
                    //查看选中的照片
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    try {
                        OutputStream out = new FileOutputStream(tempPhotoFile);
                        try {
                            //Copy the bits from instream to outstream
                            copyStream(in, out);
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }

                    onAvatarChanged();
                } catch (Exception e) {
                    Logger.error(TAG, "Error while creating temp file" + e);
                }
                break;
            case REQUEST_CROP_IMAGE://裁剪后的照片

                // Decodes the temp file into a Bitmap and shows it directly on the photo view.
                Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
                sdvUserPhoto.setImageBitmap(bitmap);


                break;
            // The camera was given tempPhotoFile or the provider URI as its output, so nothing is
            // copied here.
            case REQUEST_CAPTURE_IMAGE:
                onAvatarChanged();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies until read returns -1, writing only the bytes read each time; a 2500-byte stream goes
     * out as 1024, 1024 and 452. Neither stream is closed here, because the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void onAvatarChanged() {
    }

    private void showBirthdayPicker() {
        String now;
        // The picker's upper bound is the current time, in the same yyyy-MM-dd HH:mm form as its
        // lower bound 1900-01-01 00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        CustomDatePicker mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                // The picker returns a date and a time; splitting on the space keeps only the
                // date, so 2000-05-06 00:00 becomes 2000-05-06.
                tvUserBirthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now);
        // Time columns are hidden and the values don't wrap around; the picker opens at the date
        // currently in the label.
        mTimerPicker.setShowTime(false);
        mTimerPicker.setLoop(false);
        mTimerPicker.show(tvUserBirthday.getText().toString());
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try{
            // Storage state is read again here, so the camera writes to tempPhotoFile only when
            // external storage is mounted, and to the provider's URI otherwise.
            String externalStorageState = Environment.getExternalStorageState();
            Uri photoUri =
                    (externalStorageState.equals(Environment.MEDIA_MOUNTED) ?
                            Uri.fromFile(tempPhotoFile)
                            :
                            InternalStorageContentProvider.CONTENT_URI);//store it in local
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }catch (ActivityNotFoundException e){
            // Thrown when no app handles image capture; the click then does nothing beyond writing
            // a log line.
            Logger.debug(TAG, "cannot take picture" + e);
        }
    }

    private void openGallery() {
        // The picked image comes back as REQUEST_PICK_IMAGE and is copied into tempPhotoFile.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

}
