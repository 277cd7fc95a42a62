/*
 * A settings fragment with rows for a sleep timer, the device, a firmware upgrade and two on/off
 * switches. The upgrade row opens UpgradeDeviceActivity directly when PrefsHelper's download count
 * is nonzero. When the count is zero and a device looks connected, it asks the server for the
 * firmware version through FirmwareUpdateHandler instead. compareVersions, buildFileName and
 * downloadFile support the firmware step: they compare dotted versions, pick an unused file name
 * under firmwareDir, and queue a download confined to that folder. Like the search tab, it caches
 * its root view and keeps a news receiver registered only between onResume and onPause.
 */
package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.ui.download.DownloadManager;
import com.evdetra.audio.ui.download.DownloadService;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.wight.TitleMenu;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.IOException;

public class SetActivity extends Fragment implements View.OnClickListener {
    MainActivity mainActivity; // 主activity
    TitleMenu titleMenu;
    private View rootView;
    private RelativeLayout deviceLayout;
    private RelativeLayout sleepLayout;
    private ImageButton toggleButton1;
    private ImageButton toggleButton2;
    /**
     * 0 means off and 1 means on; the state lives only in these fields and is not saved anywhere
     * here.
     */
    private int toggleState1 = 0;
    private int toggleState2 = 0;
    /**
     * The same folder that downloadFile builds locally as ROOT_PATH; buildFileName checks for
     * existing files in it.
     */
    private String firmwareDir = Environment.getExternalStorageDirectory()
            + "/hxsz/fw/";
    private RelativeLayout upgradeLayout;
    private DownloadManager downloadManager;

    BroadcastReceiver receiver = new SetMenuNewsReceiver(this);

    /**
     * 设置标题栏
     */
    private void setupTitleMenu() {
        titleMenu.setTitleType(TitleMenu.typeOne);
        titleMenu.setHomeListener(new SetMenuListener(this));
    }

    private void initViews(View rootView) {
        mainActivity = (MainActivity) getActivity();
        // 初始化顶部菜单
        titleMenu = (TitleMenu) rootView.findViewById(R.id.title_menu);
        setupTitleMenu();
        sleepLayout = (RelativeLayout) rootView
                .findViewById(R.id.set_file_sleep);
        toggleButton1 = (ImageButton) rootView
                .findViewById(R.id.set_child_switch);
        toggleButton2 = (ImageButton) rootView
                .findViewById(R.id.set_wifi_only_switch);
        deviceLayout = (RelativeLayout) rootView
                .findViewById(R.id.set_my_device);
        upgradeLayout = (RelativeLayout) rootView
                .findViewById(R.id.set_device_upgrade);
        // 初始化事件监听
        toggleButton1.setOnClickListener(this);
        toggleButton2.setOnClickListener(this);
        sleepLayout.setOnClickListener(this);
        deviceLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        downloadManager = DownloadService.getDownloadManager(getActivity()
                .getApplicationContext());
    }

    private void checkVersion() {
        long timestamp = System.currentTimeMillis();
        // Only the current time is sent; the reply goes to FirmwareUpdateHandler, which is bound
        // to this fragment.
        ApiRequests.getVersion(
                new FirmwareUpdateHandler(this, getActivity(), false),
                timestamp);
    }

    private void registerNewsReceiver(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        getActivity().registerReceiver(receiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 比较版本号
     */
    final boolean compareVersions(String version1, String version2) {
        // Returns true when version1 is at least version2, comparing part by part as integers.
        // Example: "1.10" against "1.9" gives 10 > 9 and returns true, where a string comparison
        // would not; "1.2" against "1.3" returns false. A part that is not a number, including the
        // empty part from an empty string, throws NumberFormatException.
        String[] arrayVersion1 = version1.split("\\.");
        String[] arrayVersion2 = version2.split("\\.");
        boolean result = true;
        // Parts are checked from first to last; the first part that differs decides, and the
        // result is false when that part of version2 exceeds the same part of version1.
        for (int i = 0; i < Math.max(arrayVersion1.length, arrayVersion2.length); i++){

            int value1,value2;
            // A version with fewer parts is padded with 0, so "2.1" and "2.1.0" compare equal and
            // the result stays true.
            value1 = i < arrayVersion1.length ? Integer.parseInt(arrayVersion1[i]) : 0;
            value2 = i < arrayVersion2.length ? Integer.parseInt(arrayVersion2[i]) : 0;

            Log.i("test",value1+"音响---检测位置"+i);
            Log.i("test",value2+"网站---检测位置"+i);

            if (value2 > value1) {

                result = false;
                break;
            } else if (value1 > value2) {
                break;
            }
        }
        return result;
    }


    /**
     * 创建文件名
     */
    final String buildFileName(String fileName) {
        // Returns the bare file name, not the path, of the first .bin name not already present.
        // Example: if fw.bin and fw(1).bin exist in firmwareDir, "fw" yields "fw(2).bin". No file
        // is created, so two calls made before a download starts return the same name.
        String baseName = firmwareDir + fileName;
        File file = new File(baseName + ".bin");
        int i = 1;
        while (file.exists()) {
            file = new File(baseName + "(" + i + ").bin");
            i++;
        }
        return file.getName();
    }

    public void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        getActivity().sendBroadcast(intent);
        System.out.println(action + "广播发送成功");
    }

    /**
     * 下载固件(升级)
     */
    public void downloadFile(String fileAddress, String fileName) {
        String rootUrl = ApiUrls.rootUrl;
        String ROOT_PATH = Environment.getExternalStorageDirectory() + "/hxsz/fw/";
        String targetFileName = ROOT_PATH + fileName;
        File handle = new File(targetFileName);
        // Names that resolve outside the folder, such as "../x.bin", end the call with no download
        // and no screen change.
        if (!isInsideDirectory(new File(ROOT_PATH), handle)) {
            return;
        }
        try {
            // An existing file is not downloaded again, but UpgradeDeviceActivity opens either
            // way.
            if (!handle.exists()) {
                downloadManager.addDownload(rootUrl
                                + fileAddress, fileName, targetFileName,
                        true, false, null);
            }
            Intent intent = new Intent(this.getActivity(),
                    UpgradeDeviceActivity.class);
            getActivity().startActivity(intent);
        } catch (DbException e) {
            com.lidroid.xutils.util.LogUtils.e(e.getMessage(), e);
        }
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links. The trailing separator stops a
            // sibling such as ".../fw2/x" from matching ".../fw". The folder itself also fails the
            // test, so an empty file name is refused.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.set_file_sleep:// 睡眠定时
                intent = new Intent(getActivity(), SleepTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.set_my_device:// 我的设备
                intent = new Intent(this.getActivity(),
                        MyDeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.set_child_switch:
                // Each tap flips the state between 0 and 1 and swaps the image to match; the
                // second switch below works the same way.
                if (toggleState1 == 0) {
                    toggleButton1.setImageResource(R.drawable.toggle_on);
                    toggleState1 = 1;
                } else {
                    toggleButton1.setImageResource(R.drawable.toggle_off);
                    toggleState1 = 0;
                }
                break;
            case R.id.set_wifi_only_switch:
                if (toggleState2 == 0) {
                    toggleButton2.setImageResource(R.drawable.toggle_on);
                    toggleState2 = 1;
                } else {
                    toggleButton2.setImageResource(R.drawable.toggle_off);
                    toggleState2 = 0;
                }
                break;
            case R.id.set_device_upgrade:// 音响升级
                try {
                    int downCount = PrefsHelper.getDownCount(getActivity());
                    // A zero count leads to the version check; any other count goes straight to
                    // the upgrade screen.
                    if (downCount == 0) {

                        // The version request runs only when showingDialog is true and
                        // positionText is non-null; otherwise the user is asked to connect a
                        // device.
                        if (!AppContext.getInstance().showingDialog ||  AppUtil.positionText == null) {
                            Toast.makeText(this.getActivity(), "请先连接设备", Toast.LENGTH_SHORT).show();
                        } else {
                            checkVersion();
                        }

                    } else {
                        intent = new Intent();
                        intent.setClass(this.getActivity(), UpgradeDeviceActivity.class);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    // Any exception from this branch, including one from PrefsHelper, is printed,
                    // and the tap does nothing further.
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // inflate根据布局文件定义的内容实实在在创建视图的过程，返回根视图的引用
            rootView = inflater.inflate(R.layout.activity_set, null);
        }

        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        } else {
            initViews(rootView);
        }
        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        // 注销广播
        getActivity().unregisterReceiver(receiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册广播
        registerNewsReceiver("com.evdetra.audio.receiver.BROADCAST_NEWS");

        // titleMenu comes from initViews, which onCreateView runs before the fragment resumes.
        this.titleMenu.startTimedTask();
    }
}
