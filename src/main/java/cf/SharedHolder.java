package cf;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用级持有者：页面在创建时登记、销毁时注销
 * <p>
 * Activities are held weakly, so a page that is never unregistered can still be collected.
 * refresh() drops the entries whose activity is gone or finishing.
 */
public class SharedHolder {

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public synchronized void register(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void unregister(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity held = iterator.next().get();
            if (held == null || held == activity) {
                iterator.remove();
            }
        }
    }

    public synchronized void refresh() {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity held = iterator.next().get();
            if (held == null || held.isFinishing()) {
                iterator.remove();
            }
        }
    }
}
