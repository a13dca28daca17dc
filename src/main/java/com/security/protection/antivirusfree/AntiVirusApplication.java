/*
 * Sets up process-wide state when the app starts. It keeps the application context in a static
 * field, installs a crash handler for uncaught exceptions and applies the saved language. It then
 * registers a receiver that starts or stops NotificationService on two custom broadcast actions.
 * When the saved "realTimeProtect" flag is true, it also schedules an alarm through AppUtils.
 * LanguageActivity calls applyLanguage again after a new language is saved.
 */
package com.security.protection.antivirusfree;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;

import com.security.protection.antivirusfree.applock.service.NotificationService;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BooleanPrefs;
import unnamed.CrashHandler;
import unnamed.SettingsStore;

public class AntiVirusApplication extends Application {

    /**
     * Set in onCreate, so getContext returns null if it is called before the Application's
     * onCreate has run.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, false));
        applyLanguage(this);
        // The receiver is registered in code for the process's lifetime. The start action starts
        // the service in the foreground; any other delivered action, which with this filter can
        // only be the stop action, stops it.
        IntentFilter filter = new IntentFilter("action_start_schedule_51");
        filter.addAction("action_stop_schedule_51");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent service = new Intent(context, NotificationService.class);
                if ("action_start_schedule_51".equals(intent.getAction())) {
                    ContextCompat.startForegroundService(context, service);
                } else {
                    context.stopService(service);
                }
            }
        }, filter);
        // Defaults to false, so no alarm is scheduled until the setting has been saved as true.
        if (BooleanPrefs.getBoolean(this, "realTimeProtect", false)) {
            AppUtils.scheduleAlarm(this);
        }
    }

    /**
     * Applies the saved "language" to the default locale and to the given context's resources.
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context) {
        String language = SettingsStore.getString(context, "language", null);
        // With no saved language the method returns without touching the locale, so the system
        // locale stays in effect.
        if (language == null) {
            return;
        }
        // The saved value is used only as a language code; for example, "fr" gives a locale with
        // no country.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // A copy of the current configuration is edited, so only the locale changes.
        // updateConfiguration then applies it to this context's resources only, which is why
        // LanguageActivity passes the application context.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
