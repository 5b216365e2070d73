/*
 * Shows the logged-in user's messages in six tabs and lets the user batch-select, mark as read or
 * delete them. initViews reads the user id, finds the views, binds the listeners and registers a
 * local broadcast receiver. initDate then loads the cached message JSON into the shared messages
 * list and fetches fresh messages over HTTP. showMessages is reached either from
 * MessageHttpCallBack or directly with "[]" when offline; it merges the fetched messages and
 * builds one MessagePager per tab over that shared list. Selection state lives in the static
 * selectedMsgs as JSON strings, and mode changes go out as a broadcast carrying an "isManager"
 * extra.
 */
package com.talnonex.ymyx.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.base.pager.MessagePager;
import com.talnonex.ymyx.bean.MsgAllBean;
import com.talnonex.ymyx.dao.MsgCacheDao;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;

import org.kymjs.kjframe.KJHttp;

/**
 * 我的消息界面
 */
public class MyMessageAct extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
    private View contentView;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * One MessagePager is built per title in showMessages, and its position here is passed to the
     * pager as its tab index.
     */
    String[] tabTitles = {"全部","关注","评论","资讯","教学","服务"};
    private String userId;
    private DisplayMetrics metrics;
    /**
     * Static and shared; initDate replaces it with an empty list before each fetch, and
     * showMessages appends one pager per tab.
     */
    static ArrayList<MessagePager> pagers;
    private MsgCacheDao cache;
    private ArrayList<String> cachedMsgs;
    private Gson gson;
    private String serverUrl;
    /**
     * Single list handed to every pager, so removing or adding here changes what all tabs see once
     * they are notified.
     */
    public ArrayList<MsgAllBean> messages;
    /** 批量管理 */
    private Button batchManageBtn,readedBtn,deleteBtn,selectAllBtn;
    private LinearLayout manageLayout;
    private boolean allSelected;
    /** 是否为管理模式 */
    public boolean isManager;
    /**
     * Holds gson.toJson of each selected message; selection, deletion and read-marking all match
     * messages by exact string equality with that JSON.
     */
    public static ArrayList<String> selectedMsgs;
    public LocalBroadcastManager localBroadcastManager;
    public BroadcastReceiver msgReceiver;

	@Override
    protected void onResume() {
        super.onResume();
        
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initDate() {
        super.initDate();
        gson = new Gson();
        // Passed as the first argument to the cache save and delete calls, while the actual
        // request goes to the signed messageUrl built below.
        serverUrl = "http://server.example:8080/ymys-server/message/list?";
        // userId must already be set by initViews, otherwise the query ends in "userId=null".
        String messageUrl = RequestSigner.getInstance().buildRequestUrl(this,"message/list?") + "userId=" + userId;
        messages = new ArrayList<MsgAllBean>();
        //先查询本地缓存的数据
        cache = new MsgCacheDao(this);
        // The cache is read only when a user id exists; otherwise cachedMsgs stays null and the
        // list starts empty.
        if(userId != null){
        	cachedMsgs = cache.getCachedMsgs();
        }
        if(cachedMsgs != null && cachedMsgs.size() > 0){
        	for(int i = 0;i<cachedMsgs.size();i++){
        		MsgAllBean msgAllBean = gson.fromJson(cachedMsgs.get(i), MsgAllBean.class);
        		messages.add(msgAllBean);
        	}
        }
        // Reset before the fetch because showMessages appends to it rather than replacing it.
        pagers = new ArrayList<MessagePager>();
        LogUtils.v("查询出来的数据集合长度是"+messages.size());
        LogUtils.i("我的消息的url"+messageUrl);
        fetchMessages(messageUrl);
    }

	/**
     * 获取我的消息数据
     * @param messageUrl
     */
    private void fetchMessages(String messageUrl) {
    	//先判断网络是否可用如果可以用就访问网络获取数据
    	if(CheckNetWork.isOpenNetwork(this)){
    		LoadingDialog.loadDialog(this);
    		KJHttp kjHttp = new KJHttp();
    		// Drops any KJHttp-cached response for this URL so the get goes to the server.
    		kjHttp.removeCache(messageUrl);
        	kjHttp.get(messageUrl, new MessageHttpCallBack(this));
    	}else{
    		// Offline, "[]" parses to an empty list, so the tabs are built from the cached
    		// messages alone.
    		showMessages("[]");
    	}
	}

	@Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("我的消息");
        contentView  = View.inflate(this, R.layout.activity_me_msg, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_my_msg);
        
        userId = (String) new UserDao(this).getLoginState().get("id");
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.msg_indictor);
        
        metrics = getResources().getDisplayMetrics();
        selectedMsgs = new ArrayList<String>();
        batchManageBtn = (Button) contentView.findViewById(R.id.batch_manage);
        readedBtn = (Button) contentView.findViewById(R.id.btn_readed);
        selectAllBtn = (Button) contentView.findViewById(R.id.btn_sel_all);
        deleteBtn = (Button) contentView.findViewById(R.id.delete_msg);
        manageLayout = (LinearLayout) contentView.findViewById(R.id.ll_manage);
        bindListeners();
        registerCartReceiver();
        
         flContent.addView(contentView);
         
    }

	private void bindListeners() {
		tabStrip.setOnPageChangeListener(this);
		batchManageBtn.setOnClickListener(this);
		selectAllBtn.setOnClickListener(this);
		readedBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		manageLayout.setOnClickListener(this);
	}

	public static Handler handler = new MyMessageHandler();
	
    public void registerCartReceiver() {// 注册接收者
    	localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.CART_BROADCAST");
		msgReceiver = new MyMessageReceiver(this);
		localBroadcastManager.registerReceiver(msgReceiver, filter);
	}
    /**
     * 显示消息界面
     * @param result
     */
	protected void showMessages(String result) {
		// A null parse result returns before any pager is built, so the tabs stay empty.
		ArrayList<MsgAllBean> ms = gson.fromJson(result, new MsgAllBeanListToken(this).getType());
		if(null != ms){
			LogUtils.i("我的消息界面返回的数据集合长度是==="+ms.size());
		}else{
			return;
		}
		// Fetched messages go to the front when cached ones exist. For example, cached [A,B] plus
		// fetched [C] gives [C,A,B].
		if(messages.size() == 0){
			messages.addAll(ms);
		}else if(ms.size() > 0){
			messages.addAll(0,ms);
		}
        if(null != ms && ms.size() >0 ){
        	for(int i=0;i<ms.size();i++){
	        	cache.saveMsgs(serverUrl, ms);
	        }
        }
		for(int i =0;i<tabTitles.length;i++){
			MessagePager pager = new MessagePager(this,i,messages);
			pagers.add(pager);
		}
		viewPager.setAdapter(new MyMessagePagerAdapter(this));
		// A limit of 6 covers all six tabs, so no tab page is destroyed while swiping.
		viewPager.setOffscreenPageLimit(6);
		tabStrip.setViewPager(viewPager);
		// Converts 16sp to pixels with the screen metrics read in initViews.
		tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.setCurrentItem(position);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		switch (v.getId()) {
		case R.id.btn_sel_all:
			// Select-all adds the JSON of each message not already present. For example, with 3
			// messages and 1 already chosen, 2 more are added.
			if(!allSelected){
				selectAllBtn.setText("取消全选");
				allSelected = true;
				for(int i = 0;i<messages.size();i++){
					String msg = gson.toJson(messages.get(i));
					if(!selectedMsgs.contains(msg)){
						selectedMsgs.add(msg);
					}
				}
				
			}else{
				selectAllBtn.setText("全选");
				allSelected = false;
				selectedMsgs.clear();
			}
			// Each pager is told its own index so it can refresh its check state.
			for(int i =0;i<pagers.size();i++){
				MessagePager messagePager = pagers.get(i);
				messagePager.notifyDataChanged(i,true);
			}
			break;
	
		case R.id.btn_readed:
			isManager = false;
			batchManageBtn.setVisibility(View.VISIBLE);
			manageLayout.setVisibility(View.GONE);
	        
	        // Only ids not yet stored as read are written. A message selected twice is stored
	        // once, because addReadId runs only after the contains check.
	        ArrayList<String> readIds = cache.getReadIds();
	        ArrayList<String> readedIds = new ArrayList<String>();
	        if(selectedMsgs.size()>0){
	        	for(int i = 0;i<selectedMsgs.size();i++){
	        		MsgAllBean msgAllBean = gson.fromJson(selectedMsgs.get(i), MsgAllBean.class);
	        		String msgId = String.valueOf(msgAllBean.id);
	        		if(!readIds.contains(msgId)){
	        			readedIds.add(msgId);
	        			LogUtils.d(msgId);
	        			//存储id到已读消息数据库
	        			cache.addReadId(msgId);
	        		}
	        	}
	        }
			intent.putExtra("isManager", isManager);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			selectedMsgs.clear();
			break;
			
		case R.id.delete_msg:
			isManager = false;
			batchManageBtn.setVisibility(View.VISIBLE);
			manageLayout.setVisibility(View.GONE);
			intent.putExtra("isManager", isManager);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			int length = messages.size();
			// Walks backwards so removing at i-1 does not shift the indices still to be visited.
			for(int i = length;i>0;i--){
				String json = gson.toJson(messages.get(i-1));
				for(int j=0;j<selectedMsgs.size();j++){
					if(selectedMsgs.get(j).equals(json)){
						messages.remove(i-1);
					}
				}
			}
			for(int i =0;i<pagers.size();i++){
				MessagePager messagePager = pagers.get(i);
				messagePager.updateMessages(i,messages);
			}
			//从数据库中移除相应消息
			new MsgCacheDao(this).deleteMsgs(serverUrl,selectedMsgs);
			selectedMsgs.clear();
			break;
			
		case R.id.batch_manage:
			isManager = true;
			batchManageBtn.setVisibility(View.GONE);
			manageLayout.setVisibility(View.VISIBLE);
			intent.putExtra("isManager", isManager);
			// The local broadcast reaches msgReceiver; the following sendBroadcast also sends the
			// same intent system-wide.
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			
			sendBroadcast(intent);
			
			LogUtils.d("点击后传个listview的adapter的数据"+isManager);
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		// selectedMsgs is static, so it is cleared here to keep a stale selection from outliving
		// this screen.
		localBroadcastManager.unregisterReceiver(msgReceiver);
		selectedMsgs.clear();

		super.onDestroy();
	}
}
