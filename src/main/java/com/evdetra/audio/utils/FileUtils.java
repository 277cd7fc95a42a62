/*
 * Creates directories and files under the external storage root and copies an input stream into a
 * new file there; exists2 checks a path under the same root. saveFile calls createFile to build
 * the path before writing into it.
 */
package com.evdetra.audio.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作类
 */
public class FileUtils {

    private String rootPath;// 文件系统的根目录
    private int bufferSize = 8192;// 读取文件时的缓冲区大小

    public FileUtils() {
        rootPath = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 创建目录和文件
     */
    public File createFile(String filePath) throws IOException {
        // Every "/"-separated segment except the last is a directory, created only if missing,
        // because mkdir makes one level at a time. For example, "hxsz/lrc/a.lrc" makes hxsz, then
        // hxsz/lrc, then the empty file a.lrc. File drops the trailing "/" appended to the last
        // segment.
        String[] roles = filePath.split("/");
        String path = "";
        File file = null;
        for (int i = 0; i < roles.length; i++) {
            path += roles[i] + "/";
            file = new File(rootPath + path);
            if (i == roles.length - 1) {
                // createNewFile leaves an existing file as it is.
                file.createNewFile();// 以文件名的形式结尾，创建为文件
            } else if (!file.exists()) {
                file.mkdir();// 不是文件就创建为目录
            }
        }
        return file;
    }


    /**
     * 保存文件，返回文件对象
     */
    public File saveFile(String dir, String fileName, InputStream is) {
        File file = null;
        OutputStream os = null;
        try {
            // dir must end with "/" because it is joined to fileName with no separator. Exceptions
            // are only printed, so the result may be null or a partly written file.
            file = createFile(dir + fileName);
            os = new FileOutputStream(file);
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            while (-1 != (len = is.read(buffer))) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                // The caller's stream is closed here as well, so it cannot be reused after this
                // call.
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 判断 文件 是否存在
     */
    public boolean exists2(String fileUrl) {
        File file = new File(rootPath + fileUrl);
        return file.exists();
    }

}
