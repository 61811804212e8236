/*
 * Adjusts share parameters per platform through the share library's customize callback. Both Weibo
 * targets get the path of a local icon file, which is created in the cache directory on first use.
 * The three Wechat targets become webpage shares carrying an icon bitmap. Unlike
 * ShareContentCustomizeApp, no title or link is set here, so those come from whatever was already
 * set on paramsToShare. Other platforms are left unchanged.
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

/**
 * 通过为ShareContentCustomize注入分享回调来动态设置分享参数，从而更方便的动态设置分享信息
 *
 */
public class ShareContentCustomizeLocalPic implements ShareContentCustomizeCallback {
	
	private static final String FILE_NAME = "ic_launcher.png";
	
	/**
	 * Set by initImagePath immediately before each read in onShare; null when preparing the file
	 * failed.
	 */
	private String mLocalImagePath;
	
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		
		// SinaWeibo
		if ("SinaWeibo".equals(platform.getName())) {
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
			// Only the share type and image are replaced here, while the title, text and URL keep
			// their earlier values.
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			Bitmap bitmap = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
			paramsToShare.setImageData(bitmap);
		}
		
		//WechatMoments
		if("WechatMoments".equals(platform.getName())){
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			Bitmap bitmap = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
			paramsToShare.setImageData(bitmap);
		}
		
		//WechatFavorite
		if("WechatFavorite".equals(platform.getName())){
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			Bitmap bitmap = BitmapFactory.decodeResource(platform.getContext().getResources(), R.drawable.icon_square);
			paramsToShare.setImageData(bitmap);
		}
				
	}

	/**
	 * Resolves the cache file path and writes the icon, compressed at quality 100, only if no file
	 * exists yet. An existing file is reused without being checked.
	 */
	private void initImagePath(Context context) {
		try {
			String cachePath = cn.sharesdk.framework.utils.R.getCachePath(context, null);
			mLocalImagePath = cachePath + FILE_NAME;
			File file = new File(mLocalImagePath);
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
			// A failure at any step clears the path, so the Weibo branches then pass null to
			// setImagePath.
			mLocalImagePath = null;
		}
	}

	
}
