/*
 * Shows one activity's detail. initViews inflates the layout and reads the id extra, then initDate
 * builds a signed activity/detail URL and loadDetail fetches it behind a loading dialog.
 * showDetail parses the JSON into ActivityDetailBean, renders its HTML content in the WebView,
 * fills in the title and sign-up count, and sets the sign-up button from the state. Requests are
 * skipped silently when there is no network. fetchAsync runs SportsDetailTask on a new thread, and
 * handler holds a SportsDetailHandler bound to this activity.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.ActivityDetailBean;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.KJHttp;

public class SportsDetail extends BaseActivity {
	private int activityId;
	private TextView sportTitleView;
	private TextView signUpNumView;
	private Button signUpButton;
	private WebView webView;
	String userId;
	ActivityDetailBean activityDetail;
	String lastResponse;
	Gson gson;

	private final int sportTypeId = 291;
	private final int sportStatusId = 289;

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("活动详情");
		View root = View.inflate(this, R.layout.act_sports_detail, null);
		// This is -1 when no id extra is given, and the request is then sent with id=-1.
		activityId = getIntent().getIntExtra("id", -1);
		userId = (String) new UserDao(this).getLoginState().get("id");
		sportTitleView = (TextView) root.findViewById(R.id.sport_title);
		signUpNumView = (TextView) root.findViewById(R.id.tv_sign_up_num);
		signUpButton = (Button) root.findViewById(R.id.btn_sign_up);
		webView = (WebView) root.findViewById(R.id.wv_web);
		gson = new Gson();

		flContent.addView(root);
	}

	@Override
	public void initDate() {
		super.initDate();
		String url = RequestSigner.getInstance().buildRequestUrl(this,
				"activity/detail?");
		url += "id=" + activityId;
		loadDetail(url);
	}

	private void loadDetail(String url) {
		if (CheckNetWork.isOpenNetwork(this) == false) {
			return;
		}

		KJHttp kjh = new KJHttp();
		LoadingDialog.loadDialog(this);
		kjh.get(url, new SportsDetailHttpCallBack(this));

	}

	Handler handler = new SportsDetailHandler(this);

	protected void fetchAsync(final String url) {
		if (CheckNetWork.isOpenNetwork(this) == false) {
			return;
		}

		// 开启线程执行耗时操作
		MyThreadUtils.createThread(new SportsDetailTask(this, url));
	}

	protected void showDetail(String content) {
		// Every field shown below comes from this bean; content is HTML and is rendered in the
		// WebView.
		activityDetail = gson.fromJson(content, ActivityDetailBean.class);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// The content is passed as-is with a null base URL, and the encoding is given as UTF-8.
		webView.loadDataWithBaseURL(null, activityDetail.content,
				"text/html", "utf-8", null);
		sportTitleView.setText(activityDetail.title);

		signUpNumView.setText(activityDetail.count + "");

		// A state other than 0, 1 or 2 leaves the button's text and listener unchanged.
		if (activityDetail.state == 0) {
			signUpButton.setText("立即报名");
			signUpButton
					.setOnClickListener(new SportsDetailApplyClickListener(this));
		} else if (activityDetail.state == 1) {// 名额已满
			signUpButton.setText("名额已满");
			// The full and ended states grey out the button and attach no listener, so only state
			// 0 can start a sign-up.
			signUpButton.setClickable(false);
			signUpButton.setTextColor(getResources().getColor(R.color.text_hint_color));
			signUpButton.setBackgroundResource(R.drawable.shape_btn_logout);
		} else if (activityDetail.state == 2) {// 已经结束
			signUpButton.setText("已结束");
			signUpButton.setClickable(false);
			signUpButton.setTextColor(getResources().getColor(R.color.text_hint_color));
			signUpButton.setBackgroundResource(R.drawable.shape_btn_logout);
		}
	}

}
