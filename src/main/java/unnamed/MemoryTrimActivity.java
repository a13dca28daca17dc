/*
 * Base activity that asks its own process's application thread for a complete memory trim when it
 * is destroyed and on low memory, reaching the framework's ActivityThread and IApplicationThread
 * through reflection. Subclasses also get a short-toast helper and a finishing-or-destroyed check.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.lang.reflect.Method;

/**
 * @Description 内存降低的基类。默认实现活动中的onDestory和onLowMemory方法，自动伪降低内存
 */
public abstract class MemoryTrimActivity extends AppCompatActivity {

	/**
	 * 伪降低内存
	 */
	public static void trimMemory() {
		try {
			// All three methods are looked up by name, so a platform where they differ ends in the
			// catch blocks and the call only prints a stack trace.
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Class<?> applicationThreadClass = Class.forName("android.app.IApplicationThread");
			Method currentActivityThread = activityThreadClass.getMethod("currentActivityThread");
			Method getApplicationThread = activityThreadClass.getMethod("getApplicationThread");
			Method scheduleTrimMemory = applicationThreadClass.getMethod("scheduleTrimMemory", int.class);
			// currentActivityThread is static, hence the null receiver.
			Object activityThread = currentActivityThread.invoke(null);
			Object applicationThread = getApplicationThread.invoke(activityThread);
			scheduleTrimMemory.invoke(applicationThread, TRIM_MEMORY_COMPLETE);//TRIM_MEMORY_COMPLETE==80
		} catch (NoSuchMethodError e) {
			e.printStackTrace(); // ignore
		} catch (Throwable t) {
			t.printStackTrace(); // ignore
		}
	}

	/**
	 * True once the screen is finishing or destroyed, a configuration change included: work posted
	 * to it from another thread is then dropped.
	 */
	protected boolean isFinishingOrDestroyed() {
		return isFinishing() || getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
	}

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after the framework's own destroy handling.
		trimMemory();
	}

	@Override
	public void onLowMemory() {
		// Here the trim runs before super.onLowMemory, the reverse of onDestroy.
		trimMemory();
		super.onLowMemory();
	}
}
