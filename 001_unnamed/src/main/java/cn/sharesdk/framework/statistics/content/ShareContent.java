/*
 * Holds the text, title, URLs, image paths, bitmaps and attachments of one share, and toString
 * serializes part of it through Hashon into a single string.
 */
package cn.sharesdk.framework.statistics.content;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 要分享的内容模型
 */

public class ShareContent {

	public String text;          //分享文本
	// 文件路径列表
	public ArrayList<String> filePaths = new ArrayList<String>();
	// Bitmap对象
	public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public HashMap<String, Object> attachments;
	public String title = "";    //标题
	public ArrayList<String> urls=new ArrayList<String>();
	public ArrayList<String> imagePaths = new ArrayList<String>();

	public ShareContent() {
	}

	@Override
	public String toString() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// This rewrites the text field itself, so calling toString trims it and strips carriage
		// returns and line feeds for good.
		if (text != null && !TextUtils.isEmpty(text.trim())) {
			text = text.trim().replaceAll("\r", "");
			text = text.trim().replaceAll("\n", "");
			text = text.trim().replaceAll("\r\n", "");
		}
		map.put("text", text);
		// The URL list is always written, even when empty, while images are written only when
		// present.
		map.put("url", urls);
		if (imagePaths != null && imagePaths.size() > 0) {
			map.put("imgs", imagePaths);
		}
		if (attachments != null) {
			// Attachments are serialized separately and stored as a nested string.
			map.put("attch", new Hashon().fromHashMap(attachments));
		}
		return new Hashon().fromHashMap(map);

	}
}
