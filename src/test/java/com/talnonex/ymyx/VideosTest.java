package com.talnonex.ymyx;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnonex.ymyx.activity.MainActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

public class VideosTest extends AppTestBase {

	@Test
	public void browseAll() throws Exception {
		final MainActivity main = logIn("13800000002", "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(1)).performClick();
		waitUntil("video tabs", new Callable<Boolean>() {
			public Boolean call() {
				ViewPager vp = (ViewPager) main.findViewById(R.id.vp_my_video);
				return vp != null && vp.getAdapter() != null;
			}
		});
		final ListView lv = (ListView) main.findViewById(R.id.lv_all_video);
		waitUntil("banner title", new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) main.findViewById(R.id.tv_video_title)).getText().length() > 0;
			}
		});
		System.out.println("XX title " + ((TextView) main.findViewById(R.id.tv_video_title)).getText());
		System.out.println("XX rows " + lv.getAdapter().getCount() + " children " + lv.getChildCount());
		System.out.println("XX toast " + latestToast());
	}
}
