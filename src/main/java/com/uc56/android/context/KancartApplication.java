/*
 * At startup the init file is read and, for each action element, the named class is created by
 * reflection and its init is called with this application. Process filtering relies on
 * isMainProcess, which compares this process's name with the package name. Any failure stops
 * application start with a RuntimeException.
 */
package com.uc56.android.context;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.Application;
import com.jalviren.androidutils.system.ProcessUtil;
import com.jalviren.context.Init.InitAction;

import java.io.InputStream;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Runs the init actions listed in R.raw.init_strategy, in file order, in every process of the
 * app; an action marked process="main" runs only in the main process (named after the package).
 */
public class KancartApplication extends Application {

	/** Simple class name of the tab page shown last. */
	public static String lastPage;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			runInitActions();
		} catch (Exception e) {
			throw new RuntimeException("init_strategy failed", e);
		}
	}

	@SuppressWarnings("unchecked")
	private void runInitActions() throws Exception {
		InputStream in = getResources().openRawResource(R.raw.init_strategy);
		Element root = new SAXBuilder().build(in).getRootElement();
		boolean mainProcess = isMainProcess();
		for (Element item : (List<Element>) root.getChildren("action")) {
			if ("main".equals(item.getAttributeValue("process")) && !mainProcess) {
				continue;
			}
			// The class needs a public no-argument constructor and must implement InitAction, or
			// newInstance or the cast throws.
			InitAction action = (InitAction) Class.forName(item.getAttributeValue("class")).newInstance();
			action.init(this);
		}
	}

	private boolean isMainProcess() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Returns false when the current pid is not in the running list, so process="main" actions
		// are then skipped.
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == Process.myPid()) {
				return getPackageName().equals(info.processName);
			}
		}
		return false;
	}

	/** Ends the app's (main) process. */
	public static void exit() {
		ProcessUtil.killMyProcess();
	}
}
