/*
 * Opens the system settings page of this app.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置详情页（用于用户永久拒绝权限后手动开启）
 */
public class AppSettingsOpener {

    /**
     * 可传入 Application Context，因此以新任务启动
     */
    public static void open(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's name chooses which app's details page opens.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
