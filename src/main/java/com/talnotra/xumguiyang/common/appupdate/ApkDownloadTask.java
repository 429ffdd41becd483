package com.talnotra.xumguiyang.common.appupdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import com.talnotra.xumguiyang.common.util.FileProviderUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.util.DownLoadFileUtil;

import java.io.File;

/**
 * 下载新版本apk并打开安装界面，参数：下载地址、保存目录、文件名
 */
public class ApkDownloadTask extends AsyncTask<String, Void, File> {
    private Context context;
    private ProgressDialog dialog;

    public ApkDownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(context, null, "正在下载新版本...");
    }

    @Override
    protected File doInBackground(String... params) {
        File file = new File(params[1], params[2]);
        try {
            DownLoadFileUtil.downloadForCache(params[0], file.getPath());
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        dialog.dismiss();
        if (file == null) {
            ToastUtil.showToast("下载失败，请稍后再试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, FileProviderUtil.getFileProviderAuthority(context), file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
