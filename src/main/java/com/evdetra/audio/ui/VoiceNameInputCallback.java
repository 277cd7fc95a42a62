/*
 * Handles the naming dialog shown after a recording. Confirm trims the name and rejects blank
 * input, names containing a dot, and names already used by another voice. Otherwise it renames the
 * recorded file, updates the current user's last voice record with the new name and path, reloads
 * the list and closes the dialog. Cancel deletes the mp3 named after currentName in the external
 * storage voice folder, and dismiss reloads the local list.
 */
package com.evdetra.audio.ui;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.entity.Voice;
import com.evdetra.audio.ui.dialog.InputCallback2;
import com.evdetra.audio.utils.AppContext;

import java.io.File;
import java.util.List;

//确定输入语音名字按钮点击事件
class VoiceNameInputCallback implements InputCallback2 {
    final VoiceFragmentActivity activity;

    VoiceNameInputCallback(VoiceFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String name) {
        // Blank or null input returns without a message and leaves the dialog open.
        if (name == null || name.trim().equals("")) {
            return;
        }
        name = name.trim();
        Log.i("test", "更改音频名字" + activity.currentName + "--" + name);

        String fileName = null;
        boolean isSucc = false;
        if (name.contains(".")) {//不可包含.
            Toast.makeText(activity, "请输入正确的文件名", Toast.LENGTH_SHORT).show();
        } else {
            // The duplicate check, the file rename and the database update all use the trimmed
            // form, so the stored path matches the renamed file.
            if (activity.voiceDatabase.hasVoiceNamed(name) && !name.equals(activity.currentName)) {
                Toast.makeText(activity, "当前语音名字已存在，请重新命名", Toast.LENGTH_SHORT).show();
            } else {
                fileName = name.trim();
                isSucc = activity.renameVoiceFile(fileName);
                if (isSucc == true) {//更改名字成功
                    // The record updated is the last one getVoicesByUid returns; an empty list
                    // makes get(-1) throw IndexOutOfBoundsException.
                    List<Voice> voiceList = activity.voiceDatabase
                            .getVoicesByUid(AppContext.getInstance().currentUser
                                    .getId());
                    //更改当前语音付件的名字和路径
                    activity.voiceDatabase.updateVoice(
                            fileName,
                            voiceList.get(voiceList.size() - 1).get_id(),
                            activity.localFragment.getVoicePath(fileName));
                    activity.refreshAdapter(activity.localFragment.adapter,
                            activity.localFragment.loadVoices());
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "当前录音不存在", Toast.LENGTH_SHORT).show();
                }

                // The dialog closes after any rename attempt, whether it worked or not. After a
                // dot or duplicate error it stays open so the user can try again.
                activity.recordListener.dismiss();

            }
        }

    }

    @Override
    public void onCancel() {
        // For example, currentName "rec1" gives the external storage path followed by
        // /voice/rec1.mp3.
        File deleteVoice = new File(Environment.getExternalStorageDirectory().getPath() + "/voice/" + activity.currentName + ".mp3");
        if (deleteVoice.exists()) {
            if (deleteVoice.delete()) {
                Toast.makeText(activity,"删除成功",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(activity,"当前文件不存在",Toast.LENGTH_SHORT).show();
        }
        activity.recordListener.dismiss();
    }

    @Override
    public void onDismiss() {
        System.out.println("dsdsds");
        activity.refreshAdapter(activity.localFragment.adapter, activity.localFragment.loadVoices());
    }

}
