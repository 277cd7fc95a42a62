/*
 * Keeps one static stack of live Activity objects so app code can finish one activity, every
 * activity of a class, or all of them, and then end the process. addActivity creates the stack
 * lazily, so it has to run before any method that reads the stack. The remove and finish methods
 * take entries back out again. The private constructor means getInstance hands out a single
 * object, but the stack itself is static and holds all the state.
 */
package com.evdetra.audio.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * ActivityStack的管理类,用于管理整个应用程序
 * 
 */
public class ActivityStackManager {
	private static Stack<Activity> activityStack;
	private static ActivityStackManager instance;

	private ActivityStackManager() {

	}

	/**
	 * 单例模式
	 */
	public static ActivityStackManager getInstance() {
		if (instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}

	/**
	 * 将Activity从栈中移除,只是释放引用，并没有销毁Activity
	 */
	public void removeActivity(Activity activity) {
		// Stack.remove drops only the first equal entry, so an activity added twice is still held
		// once after this call.
		if (activityStack != null && activityStack.contains(activity)) {
			activityStack.remove(activity);
		}
	}

	/**
	 * 退出应用程序
	 */
	public void exitApp(Context ctx) {
		try {
			finishAllActivities();
			// finishAllActivities has just cleared the stack, so exitAllActivity finds no entries,
			// returns true, and System.exit(0) then ends the process.
			if (exitAllActivity()) {
				System.exit(0);
			}
		} catch (Exception e) {
			StackTraceElement[] stackTraceElement = e.getStackTrace();
			StringBuffer buffer = new StringBuffer();
			for (StackTraceElement element : stackTraceElement) {
				buffer.append(element.toString() + "\n");
			}
			LogUtils.log("AppManager", buffer.toString());
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivitiesByClass(Class<?> cls) {
		// 遍历副本，结束时会从栈中移除
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// An exact class match is used, so instances of subclasses of cls are not finished.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 结束所有的Activity
	 */
	public void finishAllActivities() {
		// The size is read once before the loop, and each non-null entry is asked to finish before
		// clear() drops every reference at once, null entries included.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 将Activity压入栈中
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 退出所有Activity
	 * 
	 * @return 所有Activity都已处于结束状态时返回true
	 */
	public boolean exitAllActivity() {
		LogUtils.log("AppManager", "应用程序退出exitAllActivity()");
		// Stays true unless some entry still reports isFinishing() as false after finish() was
		// called on it, so an empty stack gives true.
		boolean b = true;
		for (Activity activity : activityStack) {
			if (activity != null) {
				activity.finish();
			}
		}
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				b = false;
				break;
			}
		}
		return b;
	}
}
