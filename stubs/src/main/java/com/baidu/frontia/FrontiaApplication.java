/*
 * Stand-in for Baidu Frontia's FrontiaApplication (com.baidu.frontia), which no registry serves.
 * The app's Application class extends it; with no Baidu service here it adds nothing to android.app.Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
