/*
 * Uploads a local file as a multipart HTTP POST to the host's /cgi-bin/SysUpgrade path, writing
 * the request by hand over a plain socket on port 80. AsyncTask runs doInBackground, which calls
 * uploadFile and then upload on a worker thread. onPostExecute then passes the result to
 * onUploadResult on the main thread. While the file is copied, ProgressListener receives
 * percentages from the worker thread. Afterwards it receives 100 on success, or -1 on failure or
 * cancellation. Success means the response contained the marker line and a follow-up GET to
 * /cgi-bin/sysupdate was written.
 */
package com.evdetra.audio.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

// 直接发送HTTP POST请求，通过Socket
public class UploadUpgradeFileTask extends AsyncTask<Void, Void, Boolean> {

    private String uploadUrl;
    private String filePath;

    private ProgressListener progressListener;

    private long fileSize;
    private String fileName;
    private OutputStream outputStream;
    private InputStream inputStream;


    public UploadUpgradeFileTask(final String url, final String filePath, ProgressListener progressListener) {
        this.uploadUrl = url + "/cgi-bin/SysUpgrade";
        this.filePath = filePath;
        this.progressListener = progressListener;

        int index = filePath.lastIndexOf("/");
        fileName = filePath.substring(index + 1);
        System.out.println("这里是mFilePath：" + filePath + "   " + fileName);

        file = new File(filePath);
        if (file.exists() && file.isFile()) {
            this.fileSize = file.length();
        }
    }

    private File file;
    private Socket socket;

    private boolean upload(String url) {
        long lastPercent = 0;
        boolean isSuccess = false;
        String temp = "null";
        InputStream fis = null;
        try {

            int timeOut = 30 * 1000;
            int indexOfLastSlash = url.indexOf("//") + 2;//从哪里开始计算
            // 得到http://之后的数据
            String hostAndPath = url.substring(indexOfLastSlash);
            int indexOfSlash = hostAndPath.indexOf("/");//从第一个"/"开始裁剪截取完字符串
            String ip = hostAndPath.substring(0, indexOfSlash);//这个字符串就只有ip了
            String path = hostAndPath.substring(indexOfSlash);//ip之后的路径，如"/cgi-bin/SysUpgrade"

            System.out.println(hostAndPath);
            System.out.println(ip);
            System.out.println(path);

            socket = new Socket(ip, 80);
            // A 30-second timeout limits each blocking read of the response.
            socket.setSoTimeout(timeOut);

            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            fis = new FileInputStream(file);

            StringBuffer sb = new StringBuffer();

            sb.append("POST " + path + " HTTP/1.1\r\n");
            sb.append("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/x-ms-application, application/x-ms-xbap, application/vnd.ms-xpsdocument, application/xaml+xml, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n");
            sb.append("Referer: http://192.168.222.254/a_fu2.shtml\r\n");
            sb.append("Accept-Language: zh-cn\r\n");
            sb.append("User-Agent: Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)\r\n");
            sb.append("Content-Type: multipart/form-data; boundary=---------------------------7dd29f1140b3a\r\n");
            sb.append("Accept-Encoding: gzip, deflate\r\n");
            sb.append("Host: " + ip + "\r\n");
            // Content-Length must equal the body size. The 210 extra bytes are the 162-byte part
            // header in sb1 plus the 48-byte closing boundary in sb2, so editing either string
            // means changing this number.
            sb.append("Content-Length: " + (file.length() + 210) + "\r\n");
            sb.append("Connection: Keep-Alive\r\n");
            sb.append("Cache-Control: no-cache\r\n");
            sb.append("Cookie: AUTOSCAN=1\r\n");
            sb.append("\r\n");

            StringBuffer sb1 = new StringBuffer();
            // The body boundary is the header's boundary with two extra leading dashes, as
            // multipart requires.
            sb1.append("-----------------------------7dd29f1140b3a\r\n");
            sb1.append("Content-Disposition: form-data; name=\"fileToUpload\"; filename=\"update.bin\"\r\n");
            sb1.append("Content-Type: application/octet-stream\r\n");
            sb1.append("\r\n");

            Log.i("UploadUpgradeFileTask", "sb = " + sb);
            // The headers and the part header are sent before any file bytes; the raw file content
            // follows, and sb2 then closes the body.
            outputStream.write(sb.toString().getBytes());
            outputStream.write(sb1.toString().getBytes());


            byte[] buffer = new byte[1024];

            long cur = 0;
            int len;
            while ((len = fis.read(buffer)) != -1) {
                cur = cur + len;
                outputStream.write(buffer, 0, len);
                // Progress is reported only when the whole percent changes. For a 2048-byte file
                // the two 1024-byte reads report 50; 100 means done and is reported only once the
                // speaker has accepted the file (onUploadResult).
                long percent = (100 * cur / fileSize);
                // lastPercent starts at 0, so 0 is never reported. Small files can skip values,
                // since each step covers a whole 1024-byte read.
                if (percent != lastPercent && percent < 100) {
                    progressListener.onProgress((int) percent);
                    lastPercent = percent;
                }
            }

            StringBuffer sb2 = new StringBuffer();
            sb2.append("\r\n");
            sb2.append("-----------------------------7dd29f1140b3a--\r\n");
            Log.i("UploadUpgradeFileTask", "sb2.length = " + sb1.length());
            Log.i("UploadUpgradeFileTask", "sb1.length = " + sb2.length());
            outputStream.write(sb2.toString().getBytes());
            outputStream.flush();


            InputStreamReader is = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(is);
            // 跳过第一行，之后最多读取8行响应，查找"nidaye"标记
            if (br.readLine() != null) {
                int lineCount = 0;
                while (true) {
                    temp = br.readLine();
                    if (temp != null && lineCount < 8) {
                        lineCount++;
                        System.out.println(temp);
                        if (!temp.equals("nidaye")) {
                            continue;
                        }
                    }
                    System.out.println("temp end = " + temp);
                    break;
                }
            }
            if ("nidaye".equals(temp)) {
                sb2 = new StringBuffer();
                // The GET is written on the same socket and relies on keep-alive; its response is
                // never read before the streams close.
                sb2.append("GET http://" + ip + "/cgi-bin/sysupdate?data=reboot HTTP/1.1\r\n");
                sb2.append("X-Requested-With: XMLHttpRequest\r\n");
                sb2.append("Accept-Language: zh-CN,zh;q=0.8\r\n");
                sb2.append("Referer: http://" + ip + "/a_fu.shtml\r\n");
                sb2.append("Accept: text/plain, */*; q=0.01\r\n");
                sb2.append("Accept-Encoding: gzip,deflate,sdch\r\n");
                sb2.append("User-Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.125 Safari/537.36\r\n");
                sb2.append("Host: " + ip + "\r\n");
                sb2.append("Connection: keep-alive\r\n");
                sb2.append("Cookie: AUTOSCAN=0\r\n");
                sb2.append("\r\n");
                outputStream.write(sb2.toString().getBytes());
                outputStream.flush();
                // isSuccess becomes true only here; any exception or a missing marker leaves it
                // false.
                isSuccess = true;
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure on one does not skip the others; the stream
            // and socket fields are reset to null afterwards.
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
            } catch (IOException e) {
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (IOException e) {
            }
            try {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e) {
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }
        return isSuccess;
    }


    /**
     * Runs on the worker thread through doInBackground.
     */
    protected Boolean uploadFile(Void... params) {
        Log.i("UploadUpgradeFileTask", "uirAPI");
        boolean isSuccess = upload(uploadUrl);
        return isSuccess;
    }

    protected void onUploadResult(Boolean result) {
        Log.i("UploadUpgradeFileTask", "result = " + result);
        if (result) {
            progressListener.onProgress(100);
        } else {
            // -1 tells the listener the upload failed, the same value onCancelled sends.
            progressListener.onProgress(-1);
        }
    }


    @Override
    protected void onCancelled() {
        Log.i("", "onCancelled() called");
        progressListener.onProgress(-1);
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        return uploadFile(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        onUploadResult(result);
    }

}
