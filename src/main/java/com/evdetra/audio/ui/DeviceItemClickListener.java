/*
 * Item-click handler for the device list. It opens a DeviceDialog for the tapped device only when
 * that device's state is 0; other states ignore the click.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.adapter.OnDeviceItemClickListener;
import com.evdetra.audio.ui.dialog.DeviceDialog;

import java.util.List;

class DeviceItemClickListener implements OnDeviceItemClickListener {

    final MyDeviceActivity activity;

    DeviceItemClickListener(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceItemClick(int position) {

        List<Device> devices = activity.deviceManager.getDevices();
        // position indexes the manager's current list, so it must line up with what the adapter
        // shows.
        Device device = devices.get(position);
        if (device.getState() == 0) {
            new DeviceDialog(activity.context, device, activity.deviceAdapter).show();
        }

    }

}
