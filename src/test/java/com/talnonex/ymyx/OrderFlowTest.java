package com.talnonex.ymyx;

import static com.talnonex.ymyx.ServiceOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActFinishOrder;
import com.talnonex.ymyx.activity.ActMyOrder;
import com.talnonex.ymyx.activity.ActTechnicianMainPage;
import com.talnonex.ymyx.activity.ClientAssessDialog;
import com.talnonex.ymyx.activity.ActOrderDetail;
import com.talnonex.ymyx.activity.ActPayOrder;
import com.talnonex.ymyx.activity.MainActivity;
import com.talnonex.ymyx.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.BackendStandIn;
import standin.Data.Order;
import standin.Data.User;

import java.io.File;
import java.io.FileOutputStream;

/** Orders (issue 8, jobs 4-7): a customer's bookings, a technician's orders, wallet, complaints. */
public class OrderFlowTest extends AppTestBase {

	/** A signed call the way the given user's app makes it, after logging in over HTTP. */
	static String as(String account, String pathAndParams) throws Exception {
		OkHttpClient c = new OkHttpClient();
		FormBody login = new FormBody.Builder().add("account", account)
				.add("passwd", Utils.encode(account.startsWith("1380000") ? "123456" : "secret1")).build();
		c.newCall(new Request.Builder().url(BASE + "user/login").post(login).build()).execute().close();
		User u = BackendStandIn.user(account);
		String[] p = pathAndParams.split("\\?");
		long t = System.currentTimeMillis() / 1000;
		return c.newCall(new Request.Builder().url(BASE + p[0] + "?privateSign=" + Utils.encode(p[0] + "/" + t + "/"
				+ u.secretKey) + "&t=" + t + "&uid=" + u.id + "&" + p[1]).build()).execute().body().string();
	}

	/** A new order of the customer with 小王, moved to the given state (0-4) by the users' own calls. */
	static int order(String customer, int state) throws Exception {
		return order(customer, state, 1);
	}

	static int order(String customer, int state, int item) throws Exception {
		if (BackendStandIn.user(customer) == null) {
			registerAccount(customer, "secret1");
		}
		as(customer, "serviceOrder/submit?serviceitems=" + item + "&technician.id=2&isHomeService=true&zipcode=518051&customer.id="
				+ BackendStandIn.user(customer).id + "&customerMobile=" + customer);
		int id = BackendStandIn.orders().get(BackendStandIn.orders().size() - 1).id;
		String[] moves = { "13800000002 acceptOrder", null, customer + " confirmOrder", customer + " assessment" };
		for (int s = 0; s < state; s++) {
			if (s == 1) {
				BackendStandIn.markPaid(id);
			} else {
				as(moves[s].split(" ")[0], "serviceOrder/" + moves[s].split(" ")[1] + "?rating=4&assessment=好&orderid=" + id);
			}
		}
		return id;
	}

	/** Row i of a pull-to-refresh order list holding n orders, built with its listeners. */
	static View row(ListView l, int n, int i) {
		waitUntil(n + " orders", () -> l.getAdapter() != null && l.getAdapter().getCount() == n + 1);
		return l.getAdapter().getView(i + 1, null, l);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Types into the open order dialog and confirms it. */
	static void confirm(String typed) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (typed != null) {
			((EditText) d.findViewById(R.id.et_input_info)).setText(typed);
		}
		d.findViewById(R.id.btn_ok).performClick();
	}

	static ActMyOrder myOrders(String account, String password, int entry) {
		MainActivity main = tab(logIn(account, password), 4);
		waitUntil("me tab", () -> main.findViewById(entry).isShown());
		main.findViewById(entry).performClick();
		return next(main, ActMyOrder.class);
	}

	@Test
	public void customerCancelsABookingPaysUnpaidAndAsksARefund() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		int a = order("13900000011", 0), b = order("13900000011", 1);
		ActMyOrder mine = myOrders("13900000011", "secret1", R.id.rl_order);
		ListView waiting = orderTab(mine, 0);
		View r = row(waiting, 1, 0);
		assertEquals("取消预约", text(r, R.id.tv_every));
		r.findViewById(R.id.tv_every).performClick();
		confirm("不去了");
		waitUntil("cancelled", () -> waiting.getAdapter().getCount() == 1);
		assertEquals(7, BackendStandIn.order(a).status);
		assertEquals("不去了", BackendStandIn.order(a).reason);

		r = row(orderTab(mine, 1), 1, 0);
		assertEquals("马上支付", text(r, R.id.tv_every));
		r.findViewById(R.id.tv_every).performClick();
		ActPayOrder pay = next(mine, ActPayOrder.class);
		click(pay, R.id.rl_wxPay);
		click(pay, R.id.pay_order);
		assertEquals("请先安装微信APP", latestToast());
		click(pay, R.id.rl_alipay);
		click(pay, R.id.pay_order);
		waitForToast("订单交易已取消");
		assertFalse(BackendStandIn.order(b).paid);
		assertEquals(1, BackendStandIn.order(b).status);

		BackendStandIn.markPaid(b);
		r = row(orderTab(mine, 2), 1, 0);
		r.findViewById(R.id.tv_detail).performClick();
		ActOrderDetail detail = next(mine, ActOrderDetail.class);
		waitUntil("detail", () -> "申请退款".equals(ServiceOrderTest.text(detail, R.id.btn_cancel_order)));
		assertEquals(BackendStandIn.order(b).orderNum, ServiceOrderTest.text(detail, R.id.order_num));
		click(detail, R.id.btn_cancel_order);
		confirm("改期");
		waitUntil("refund asked", () -> BackendStandIn.order(b).status == 6);
	}

	@Test
	public void customerConfirmsTheServiceAndAssessesItWithAPhoto() throws Exception {
		int c = order("13900000012", 2);
		ActMyOrder mine = myOrders("13900000012", "secret1", R.id.rl_order);
		row(orderTab(mine, 2), 1, 0).findViewById(R.id.tv_detail).performClick();
		ActOrderDetail detail = next(mine, ActOrderDetail.class);
		waitUntil("paid", () -> "确认服务".equals(ServiceOrderTest.text(detail, R.id.btn_Click)));
		click(detail, R.id.btn_Click);
		confirm(null);
		waitUntil("finished", () -> "点击评价".equals(ServiceOrderTest.text(detail, R.id.btn_Click)));
		assertEquals(3, BackendStandIn.order(c).status);
		click(detail, R.id.btn_Click);
		Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
		ActivityController<ClientAssessDialog> ac = Robolectric.buildActivity(ClientAssessDialog.class, started).setup();
		ClientAssessDialog assess = ac.get();
		// the add cell, then 拍照 in the sheet; the test stands in for the camera
		((GridView) v(assess, R.id.gv_assess)).performItemClick(null, 0, 0);
		((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		Intent camera = shadowOf(assess).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ac.pause().stop();
		shadowOf(assess).receiveResult(camera, Activity.RESULT_OK, null);
		ac.restart().start().resume();
		waitUntil("photo", () -> ((GridView) v(assess, R.id.gv_assess)).getAdapter().getCount() == 2);
		((RatingBar) v(assess, R.id.rb_score_comm)).setRating(4);
		type(assess, R.id.et_user_assess, "很专业");
		click(assess, R.id.publish_comm);
		waitUntil("assessed", () -> assess.isFinishing());
		Order o = BackendStandIn.order(c);
		assertEquals(4, o.status);
		assertEquals("很专业", o.assessment);
		assertTrue(o.assessmentPic1.startsWith(BASE + "files/"));
		shadowOf(detail).receiveResult(started, shadowOf(assess).getResultCode(), null);
		waitUntil("shown", () -> "很专业".equals(ServiceOrderTest.text(detail, R.id.comm_content)));
		assertEquals("订单已完成", ServiceOrderTest.text(detail, R.id.btn_Click));
	}

	@Test
	public void technicianAcceptsRefusesRepliesAndConfirmsARefund() throws Exception {
		String c = "13900000013";
		int e = order(c, 0), f = order(c, 0), g = order(c, 4), h = order(c, 2);
		as(c, "serviceOrder/refundOrder?orderid=" + h);
		ActMyOrder orders = myOrders("13800000002", "123456", R.id.ll_wait_access);
		ListView waiting = orderTab(orders, 0);
		View r = row(waiting, 2, 1);
		assertEquals("接受预约", text(r, R.id.tv_every));
		r.findViewById(R.id.tv_every).performClick();
		waitForToast("预约成功,请等待客户支付");
		assertEquals(1, BackendStandIn.order(e).status);
		row(waiting, 1, 0).findViewById(R.id.tv_detail).performClick();
		ActOrderDetail detail = next(orders, ActOrderDetail.class);
		waitUntil("detail", () -> "拒绝接单".equals(ServiceOrderTest.text(detail, R.id.btn_cancel_order)));
		click(detail, R.id.btn_cancel_order);
		confirm("没空");
		waitUntil("refused", () -> BackendStandIn.order(f).status == 9 && waiting.getAdapter().getCount() == 1);

		r = row(orderTab(orders, 3), 1, 0);
		assertEquals("回复评价", text(r, R.id.tv_every));
		r.findViewById(R.id.tv_every).performClick();
		confirm("谢谢");
		waitUntil("replied", () -> BackendStandIn.order(g).status == 5);
		assertEquals("谢谢", BackendStandIn.order(g).reply);

		ListView refunds = orderTab(orders, 4);
		row(refunds, 1, 0).findViewById(R.id.tv_detail).performClick();
		ActOrderDetail refund = next(orders, ActOrderDetail.class);
		waitUntil("refund", () -> "确认退款".equals(ServiceOrderTest.text(refund, R.id.btn_Click)));
		click(refund, R.id.btn_Click);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitUntil("refunded", () -> BackendStandIn.order(h).status == 8);
		waitUntil("row gone", () -> refunds.getAdapter().getCount() == 1);
	}

	@Test
	public void finishedOrdersOfATechnicianFilteredByCategory() throws Exception {
		String c = "13900000014";
		order(c, 3, 1);
		order(c, 4, 3);
		MainActivity main = tab(logIn(c, "secret1"), 2);
		ServiceOrderTest.row(v(main, R.id.gv_service), 2, 0);
		ActAccountInfo info = next(main, ActAccountInfo.class);
		waitUntil("profile", () -> v(info, R.id.btn_go_main).isShown());
		click(info, R.id.btn_go_main);
		ActTechnicianMainPage page = next(info, ActTechnicianMainPage.class);
		click(page, R.id.rl_finish);
		ActFinishOrder finished = next(page, ActFinishOrder.class);
		waitUntil("2 finished", () -> "2".equals(ServiceOrderTest.text(finished, R.id.finish_num)));
		click(finished, R.id.order_service);
		ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
		kinds.performItemClick(null, 4, 0);
		waitUntil("美睫", () -> "1".equals(ServiceOrderTest.text(finished, R.id.finish_num)));
		assertEquals("美睫", text(((ListView) v(finished, R.id.lv_finish_order)).getAdapter().getView(0, null, null), R.id.tv_project));
	}
}
