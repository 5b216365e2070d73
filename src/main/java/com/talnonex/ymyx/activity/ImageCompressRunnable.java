/*
 * Compresses the images whose paths are queued in Bimp.drr, using the shared Bimp.max as the index
 * of the next one. Each bitmap is added to Bimp.bmp and saved through the adapter's dialog. A what
 * 1 message goes to the dialog's handler after each image and once more after the loop.
 */
package com.talnonex.ymyx.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.talnonex.ymyx.utils.Bimp;

import java.io.IOException;

/**
 * 图片压缩线程
 */
class ImageCompressRunnable implements Runnable {
	
	/* 外部类adapter */
	final ClientAssessGridAdapter adapter;
	
	/**
	 * 构造函数，传入GridAdapter的this引用
	 * @param gridAdapter
	 */
	ImageCompressRunnable(ClientAssessGridAdapter gridAdapter) {
		this.adapter = gridAdapter;
	}

	public void run() {
		/* 只要图片没有处理完 */
		while (Bimp.max != Bimp.drr.size()) {
			try {
				/* 一张张获取图片 */
				String path = Bimp.drr.get(Bimp.max);
				System.out.println(path);
				/* 获取处理过的图片 */
				Bitmap bm = Bimp.revitionImageSize(path);
				Bimp.bmp.add(bm);
				/* 只取/hej/user/2015030312543455.jpg 2015030312543455 部分 */
				int nameStart = path.lastIndexOf("/") + 1;
				int dot = path.lastIndexOf(".");
				String newStr = path.substring(nameStart, dot >= nameStart ? dot : path.length());

				/* 调用 saveCompressed 方法 */
				adapter.dialog.saveCompressed(bm, newStr);
				/* 图片处理标志累加 */
				Bimp.max++;
				/* 向handler发送消息 */
				Message message = new Message();
				message.what = 1;
				adapter.dialog.uiHandler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
				// An IO error stops the loop with max unchanged, so that image is still next in
				// the queue.
				break;
			}
		}
		/*
		 * 图片全部处理完，向handler发送消息，由handler在主线程更新UI
		 */
		Message message = new Message();
		message.what = 1;
		adapter.dialog.uiHandler.sendMessage(message);
	}
}
