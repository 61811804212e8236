/*
 * Fills in share parameters per target platform just before the share is sent. For the two Weibo
 * platforms it points the share at a local copy of the app's square icon, cached on disk by
 * initImagePath. For the three Wechat targets it builds a webpage share with a fixed title, link
 * and in-memory icon bitmap. Any other platform's parameters are left untouched. The branches use
 * distinct names, so at most one runs per call.
 */
package com.qualelio.taohomework.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.qualelio.taohomework.R;

import java.io.File;
import java.io.FileOutputStream;

public class ShareContentCustomizeApp implements ShareContentCustomizeCallback {
	
	private static final String FILE_NAME = "ic_launcher.png";
	
	/**
	 * This path is written by initImagePath and read right after it in onShare, so the call order
	 * inside each Weibo branch matters; it is null after a failed init.
	 */
	private String mLocalImagePath;
	
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		
		// SinaWeibo
		if ("SinaWeibo".equals(platform.getName())) {
			// If the image could not be prepared, setImagePath receives null here.
			initImagePath(platform.getContext());
			paramsToShare.setImagePath(mLocalImagePath);
		}
		
		// TencentWeibo
		if("TencentWeibo".equals(platform.getName())){
			initImagePath(platform.getContext());
			paramsToShare.setImagePath(mLocalImagePath);
		}
		
		//Wechat
		if("Wechat".equals(platform.getName())){
			paramsToShare.setTitle("问作业");
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setUrl("http://www.share-site.example/app/d");
			// The icon is decoded from resources again on every share; nothing is cached in
			// memory.
			Bitmap bitmap = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
			paramsToShare.setImageData(bitmap);
		}
		
		//WechatMoments
		if("WechatMoments".equals(platform.getName())){
			paramsToShare.setTitle("问作业");
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setUrl("http://www.share-site.example/app/d");
			Bitmap bitmap = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
			paramsToShare.setImageData(bitmap);
		}
		
		//WechatFavorite
		if("WechatFavorite".equals(platform.getName())){
			paramsToShare.setTitle("问作业");
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setUrl("http://www.share-site.example/app/d");
			Bitmap bitmap = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
			paramsToShare.setImageData(bitmap);
		}
				
	}

	/**
	 * Builds the image path from the share library's cache directory plus FILE_NAME. On the first
	 * call it writes the icon there at quality 100. Later calls find the file and reuse it as is.
	 */
	private void initImagePath(Context context) {
		try {
			String cachePath = cn.sharesdk.framework.utils.R.getCachePath(context, null);
			mLocalImagePath = cachePath + FILE_NAME;
			File file = new File(mLocalImagePath);
			// An existing file is never rewritten, so whatever was written first stays in place
			// for later shares.
			if(!file.exists()) {
				file.createNewFile();
				
				Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_square);
				
				try (FileOutputStream fos = new FileOutputStream(file)) {
					pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				}
			}
		} catch(Throwable t) {
			t.printStackTrace();
			// Any failure, including a missing cache path or decode error, leaves the path null
			// rather than pointing at a file that may be incomplete.
			mLocalImagePath = null;
		}
	}

	
}
