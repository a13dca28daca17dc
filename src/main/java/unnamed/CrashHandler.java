/*
 * Uncaught-exception handler that prints the stack trace and restarts NotificationService when the
 * "realTimeProtect" preference is on. When it was built with killProcess true, it then ends the
 * process. Any exception raised while doing this is logged, and the original trace is printed
 * again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.security.protection.antivirusfree.applock.service.NotificationService;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    Context context = null;
    boolean killProcess = false;
    public CrashHandler(Context context, boolean killProcess){
        this.context = context;
        this.killProcess = killProcess;
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        try {
            if (BooleanPrefs.getBoolean(context, "realTimeProtect", false)) {
                context.startService(new Intent(context, NotificationService.class));
            }
            if (killProcess){
                android.os.Process.killProcess(android.os.Process.myPid());
                // The exit runs only if killProcess returned without ending the process. Without
                // killProcess the handler simply returns after the optional service start.
                System.exit(10);
            }
        } catch(Exception e){
            Log.e("UncaughtExceptionHandler".toUpperCase(), "ERROR WHEN HANDLE ERROR");
            ex.printStackTrace();
        }
    }
}
