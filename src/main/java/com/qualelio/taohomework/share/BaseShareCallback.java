/*
 * Customizes what the one-key share sheet sends, choosing by the target platform's name. For the
 * two Weibo names it calls prepareImage to write the icon into the share library's cache
 * directory, then passes that file's path. For the three Wechat names it sets a webpage share with
 * a fixed title, a download link and the icon decoded as a bitmap. The imagePath field carries
 * prepareImage's result back to the caller, so prepareImage must run before the path is read.
 */
package com.qualelio.taohomework.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 按平台定制分享内容：微博分享本地缓存的图标图片，微信分享下载页。
 */
public class BaseShareCallback implements ShareContentCustomizeCallback {

    /**
     * Holds the path set by the latest prepareImage call, or null after a failure; subclasses read
     * it right after calling prepareImage.
     */
    protected String imagePath;

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // A platform name matched by no branch leaves the parameters as the share sheet built
        // them.
        if ("SinaWeibo".equals(platform.getName())) {
            prepareImage(platform.getContext());
            paramsToShare.setImagePath(imagePath);
        }
        if ("TencentWeibo".equals(platform.getName())) {
            prepareImage(platform.getContext());
            paramsToShare.setImagePath(imagePath);
        }
        if ("Wechat".equals(platform.getName())) {
            paramsToShare.setTitle("问作业");
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setUrl("http://www.share-site.example/app/d");
            Bitmap temp = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
            paramsToShare.setImageData(temp);
        }
        if ("WechatMoments".equals(platform.getName())) {
            paramsToShare.setTitle("问作业");
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setUrl("http://www.share-site.example/app/d");
            Bitmap temp = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
            paramsToShare.setImageData(temp);
        }
        if ("WechatFavorite".equals(platform.getName())) {
            // The favorite share carries the whole invitation sentence, download link included, in
            // its title, and also sets the link as the URL.
            paramsToShare.setTitle("刚才发现了一个做作业的神器，有人帮忙解题，超级好用，叫\"问作业\"，你也赶快来试试吧！下载链接：http://www.share-site.example/app/d");
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setUrl("http://www.share-site.example/app/d");
            Bitmap temp = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
            paramsToShare.setImageData(temp);
        }
    }

    /**
     * 把图标写入缓存目录（若尚不存在），并记下其路径；失败时路径为null。
     */
    protected final void prepareImage(Context context) {
        String LOGO_FN = "ic_launcher.png";
        try {
            // The file name is appended directly to the cache path, so that path must already end
            // with a separator.
            imagePath = cn.sharesdk.framework.utils.R.getCachePath(context, null) + LOGO_FN;
            File file = new File(imagePath);
            // An existing file is reused as it is, so the icon is encoded once and later calls
            // only rebuild the path.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_square);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            AppUtils.logDebug();
            // Any Throwable lands here, from file creation through decoding and writing, so
            // callers pass null to setImagePath.
            imagePath = null;
        }
    }
}
