/*
 * Static helpers for an app-lock feature: color and system-bar styling, drawable-to-bitmap
 * rendering, sorting app lists, API-level checks, and reading or writing system settings for
 * rotation and screen timeout. The alarm helpers come in pairs. scheduleAlarm/cancelAlarm and
 * scheduleRelock/cancelRelockAlarm each build an equal PendingIntent (same component, action
 * "action_alarm_receiver", request code 0), so cancelling works only while both sides keep those
 * values identical. On API 22 and later the periodic schedule is handed off by broadcasting start
 * or stop actions instead of using AlarmManager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.Window;
import android.view.WindowManager;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.model.ModelApp;
import com.security.protection.antivirusfree.applock.receiver.RelockReceiver;
import com.security.protection.antivirusfree.applock.service.AppLockPlusService;
import com.security.protection.antivirusfree.applock.service.NotificationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppUtils {
    /**
     * Keeps hue and saturation and scales the HSV value by 0.7, so a value of 1.0 becomes 0.7. The
     * input's alpha is dropped and the result is always fully opaque.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 0.7f;
        return Color.HSVToColor(hsv);
    }

     /**
      * Maps a preference key to milliseconds: "3" is 30 s, "4" is 1 min, "5" is 2 min, "6" is 5
      * min, "7" is 10 min and "8" is 30 min. Every other key yields 0, and a null key throws
      * NullPointerException.
      */
     public static int toTimeoutMillis(String timeoutKey) {
        return timeoutKey.equals("3") ? 30000
                : timeoutKey.equals("4") ? 60000
                : timeoutKey.equals("5") ? 120000
                : timeoutKey.equals("6") ? 300000
                : timeoutKey.equals("7") ? 600000
                : timeoutKey.equals("8") ? 1800000 : 0;
    }

     /**
      * Returns the drawable's own bitmap when it has one. Otherwise it renders into a new
      * ARGB_8888 bitmap of the intrinsic size, or 1×1 when a dimension is zero or negative (solid
      * colors report -1). Rendering overwrites the drawable's bounds.
      */
     public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @SuppressLint("InlinedApi")
     public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            if (isLollipop()) {
                applyWindowColorFromResource(activity, color);
            }
        }
    }

     public static void scheduleAlarm(Context context) {
        // Nothing is scheduled while NotificationService.isRunning is true.
        if (!NotificationService.isRunning) {
            if (isLollipopMr1()) {
                Intent intent = new Intent();
                intent.setAction("action_start_schedule_51");
                context.sendBroadcast(intent);
                return;
            }
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent1 = new Intent(context, AppLockPlusService.class);
            intent1.setAction("action_alarm_receiver");
            // A repeating RTC alarm that starts now and fires every 150 ms, each time starting
            // AppLockPlusService. RTC alarms do not wake the device.
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 150, PendingIntent.getService(context, 0, intent1, 0));
        }
    }

     /**
      * triggerAtMillis is a delay added to the current time, not an absolute time: 60000 fires one
      * minute from now.
      */
     public static void scheduleRelock(Context context, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RelockReceiver.class);
        intent.setAction("action_alarm_receiver");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Cancelling first replaces any pending relock, so only the latest delay stays in force.
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + triggerAtMillis, pendingIntent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
     public static void tintRadioButtons(@NonNull Context context, AppCompatRadioButton... radioButtons) {
        // Both branches apply the same primary-color tint. The platform tint call is used on
        // Lollipop and later, the AppCompat support tint on older devices.
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.al_primary_color);
        for (AppCompatRadioButton radioButton : radioButtons) {
            if (isLollipop()) {
                radioButton.setButtonTintList(colorStateList);
            } else {
                radioButton.setSupportButtonTintList(colorStateList);
            }
        }
    }

     /**
      * Sorts in place and ignores case, so "apple" comes before "Banana"; a null app name throws.
      */
     public static void sortAppsByName(ArrayList<ModelApp> apps) {
        Collections.sort(apps, new Comparator<ModelApp>() {
            @Override
            public int compare(ModelApp modelApp1, ModelApp modelApp2) {
                return modelApp1.getAppName().compareToIgnoreCase(modelApp2.getAppName());
            }
        });
    }

     public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @SuppressLint("InlinedApi")
     public static void setStatusBarColorValue(Activity activity, int color) {
        if (activity != null) {
            if (isLollipop()) {
                applyDarkWindowColor(activity, color);
            }
        }
    }

     public static void cancelAlarm(Context context) {
        if (isLollipopMr1()) {
            Intent intent = new Intent();
            intent.setAction("action_stop_schedule_51");
            context.sendBroadcast(intent);
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(context, AppLockPlusService.class);
        intent1.setAction("action_alarm_receiver");
        alarmManager.cancel(PendingIntent.getService(context, 0, intent1, 0));
    }

     /**
      * The arguments are compared in reverse so locked apps come first. Collections.sort is
      * stable, so calling this after sortAppsByName keeps each group alphabetical.
      */
     public static void sortAppsByLockState(ArrayList<ModelApp> apps) {
        Collections.sort(apps, new Comparator<ModelApp>() {
            @Override
            public int compare(ModelApp modelApp1, ModelApp modelApp2) {
                return Boolean.valueOf(modelApp2.isLocked()).compareTo(Boolean.valueOf(modelApp1.isLocked()));
            }
        });
    }

     public static boolean isLollipopMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

     public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private static void applyWindowColorFromResource(Activity activity, int color) {
        if (isLollipop()) {
            Window window = activity.getWindow();
            // This flag is what lets the status and navigation bar colors set below take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent resource makes the status bar translucent; any other color clears that
            // flag so the solid color shows.
            if (color == android.R.color.transparent) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.setStatusBarColor(darkenColor(activity.getResources().getColor(color)));
            window.setNavigationBarColor(darkenColor(activity.getResources().getColor(color)));
        }
    }

     public static void enableAutoRotation(Context context) {
        // Writes the global system setting, so it affects the whole device, not just this app.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

     public static void disableAutoRotation(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

     public static boolean isAutoRotationEnabled(Context context) {
        try {
            // Only the value 1 counts as enabled; a missing setting is treated as disabled.
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                return true;
            }
            return false;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

     /**
      * Restores the timeout saved under "key_pref_screen_time_old", defaulting to 30000 ms. Any
      * failure to write is silently ignored.
      */
     public static void setScreenTimeoutFromPrefs(Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, IntPrefs.getInt(context, "key_pref_screen_time_old", 30000));
        } catch (Exception e) {
        }
    }

     public static void setScreenTimeoutMax(Context context) {
        try {
            // 43200000 ms is 12 hours. Failures are swallowed as in setScreenTimeoutFromPrefs.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 43200000);
        } catch (Exception e) {
        }
    }

     public static int getScreenTimeout(Context context) {
        int timeout;
        try {
            timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting returns 0, which callers cannot tell apart from a stored 0.
            timeout = 0;
        }
        return timeout;
    }

     public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A return of 0 means the package lookup failed.
            return 0;
        }
    }

     /**
      * Builds the same broadcast PendingIntent as scheduleRelock, so this cancels the pending
      * relock.
      */
     public static void cancelRelockAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RelockReceiver.class);
        intent.setAction("action_alarm_receiver");
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, 0));
    }

    @SuppressLint({"NewApi"})
     public static boolean hasUsageStatsPermission(Context context) {
        boolean allowed = false;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED) {
                allowed = true;
            }
            return allowed;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

     public static boolean isKitKatOrLater(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private static void applyDarkWindowColor(Activity activity, int color) {
        if (isLollipop()) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (color == Color.TRANSPARENT) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.setStatusBarColor(darkenColor(color));
            window.setNavigationBarColor(darkenColor(color));
        }
    }
}
