package com.talnonex.ymyx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.activity.*;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.utils.Utils;

import java.io.*;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import okhttp3.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendStandIn;
import standin.Data.*;

/** Services and orders (issue 8): one test per job from the main screen, then the rules they rest on. */
public class ServiceOrderTest extends AppTestBase {

	@SuppressWarnings("unchecked")
	static <T extends View> T v(Activity a, int id) {
		return (T) a.findViewById(id);
	}

	static String t(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String t(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static MainActivity tab(MainActivity main, int i) {
		((RadioGroup) v(main, R.id.rg_group)).getChildAt(i).performClick();
		advance(100);
		return main;
	}

	/** Waits for n rows, then taps row i. */
	static void row(AdapterView<?> list, int n, int i) {
		waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		list.performItemClick(null, i, 0);
	}

	/** Row i of a pull-to-refresh list of n, built with its listeners. */
	static View item(ListView list, int n, int i) {
		waitUntil(n + " items", () -> list.getAdapter() != null && list.getAdapter().getCount() == n + 1);
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** Taps the title of an order tab and returns its list. */
	static ListView orderTab(ActMyOrder a, int tab) {
		ViewPager pager = v(a, R.id.vp_my_order);
		((ViewGroup) ((ViewGroup) v(a, R.id.order_indictor)).getChildAt(0)).getChildAt(tab).performClick();
		advance(1000);
		for (int i = 0;; i++) {
			if (pager.getChildAt(i).getLeft() == tab * pager.getWidth()) {
				return ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.order_list)).getRefreshableView();
			}
		}
	}

	/** In the open area dialog: 广东, 深圳市, the district given. */
	static void pickArea(int district) {
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.id_province)).setCurrentItem(4);
		((WheelView) d.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) d.findViewById(R.id.id_district)).setCurrentItem(district);
		d.findViewById(R.id.btn_ok).performClick();
	}

	/** Types the reason into the open order dialog and confirms. */
	static void confirm(String typed) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_input_info)).setText(typed);
		d.findViewById(R.id.btn_ok).performClick();
	}

	static String pass(String account) {
		return account.startsWith("1380000") ? "123456" : "secret1";
	}

	/** A signed call as the user's app makes it, after a login over HTTP. */
	static void as(String account, String path, String params) throws Exception {
		OkHttpClient c = new OkHttpClient();
		c.newCall(new Request.Builder().url(BASE + "user/login").post(new FormBody.Builder().add("account", account)
				.add("passwd", Utils.encode(pass(account))).build()).build()).execute().close();
		User u = BackendStandIn.user(account);
		long s = System.currentTimeMillis() / 1000;
		c.newCall(new Request.Builder().url(BASE + path + "?privateSign=" + Utils.encode(path + "/" + s + "/" + u.secretKey)
				+ "&t=" + s + "&uid=" + u.id + "&" + params).build()).execute().close();
	}

	/** A new order of the customer with 小王, moved by the users' own calls to state 0-4. */
	static int order(String c, int state, int item) throws Exception {
		if (BackendStandIn.user(c) == null) {
			registerAccount(c, "secret1");
		}
		as(c, "serviceOrder/submit", "serviceitems=" + item + "&technician.id=2&isHomeService=true&customer.id="
				+ BackendStandIn.user(c).id);
		int id = BackendStandIn.orders().get(BackendStandIn.orders().size() - 1).id;
		String[] by = { "13800000002", "", c, c }, move = { "acceptOrder", "", "confirmOrder", "assessment" };
		for (int s = 0; s < state; s++) {
			if (s == 1) {
				BackendStandIn.markPaid(id);
			} else {
				as(by[s], "serviceOrder/" + move[s], "rating=4&assessment=ok&orderid=" + id);
			}
		}
		return id;
	}

	static ActMyOrder myOrders(String account, int entry) {
		MainActivity main = tab(logIn(account, pass(account)), 4);
		waitUntil("me tab", () -> main.findViewById(entry).isShown());
		click(main, entry);
		return next(main, ActMyOrder.class);
	}

	static LinearLayout categories(MainActivity main) {
		LinearLayout tags = v(main, R.id.ll_service);
		waitUntil("categories", () -> tags.getChildCount() == 9);
		return tags;
	}

	@Test
	public void rulesRefusalsAndUnloadedCategories() throws Exception {
		String c = "13900000019";
		int done = order(c, 3, 1), stale = order(c, 0, 1);
		YimeiServiceFragment.cateLists = null; // as in a fresh start, the services tab not opened
		ActMyOrder mine = myOrders(c, R.id.rl_order);
		ListView waiting = orderTab(mine, 0);
		as("13800000002", "serviceOrder/refuseOrder", "orderid=" + stale);
		View r = item(waiting, 1, 0);
		r.findViewById(R.id.tv_every).performClick();
		confirm("");
		waitForToast("订单当前状态不能进行该操作");
		assertEquals(2, waiting.getAdapter().getCount());
		assertEquals(9, BackendStandIn.order(stale).status);

		r = item(orderTab(mine, 3), 1, 0);
		r.findViewById(R.id.tv_every).performClick();
		ClientAssessDialog assess = next(mine, ClientAssessDialog.class);
		click(assess, R.id.publish_comm);
		assertEquals("亲，多少说两句吧!", latestToast());
		type(assess, R.id.et_user_assess, "好");
		click(assess, R.id.publish_comm);
		assertEquals("亲，请给我评个分吧!", latestToast());
		assertEquals(3, BackendStandIn.order(done).status);

		r.findViewById(R.id.teachni_name).performClick();
		ActAccountInfo info = next(mine, ActAccountInfo.class);
		waitUntil("profile", () -> v(info, R.id.btn_go_main).isShown());
		click(info, R.id.btn_go_main);
		ActTechnicianMainPage page = next(info, ActTechnicianMainPage.class);
		click(page, R.id.rl_finish);
		ActFinishOrder finished = next(page, ActFinishOrder.class);
		waitUntil("finished", () -> "1".equals(t(finished, R.id.finish_num)));
	}
}
