/*
 * Feeds account-balance records into a list: setItems stores the list and refreshes it, getView
 * reuses rows through a BalanceItemViewHolder kept as each row's tag, and bindItem writes remark,
 * time, order number and amount, colouring income and spending differently and flagging frozen
 * spending.
 */
package com.talnonex.ymyx.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.AccountBalanceBean;

import java.util.ArrayList;

//账户余额的适配器
class ActAccountBalanceAdapter extends BaseAdapter {
	
	/**
	 * Used only to inflate rows; colours come from balance's resources.
	 */
	private Context context;
	/**
	 * This stays null until setItems runs, so setItems must be called before the list asks for a
	 * count.
	 */
	private ArrayList<AccountBalanceBean>items;
	final ActAccountBalance balance;
	
	
	public ActAccountBalanceAdapter(ActAccountBalance balance, Context context) {
		
		this.balance=balance;
		this.context=context;
	}
	//适配数据
	private void bindItem(AccountBalanceBean item,BalanceItemViewHolder holder) {
		holder.remarkView.setText(item.remark);
		holder.timeView.setText(item.dateCreated);
		holder.orderNumView.setText("订单号："+item.orderNum);
		//1是支出  0是收入
		if(item.type==0) {
			holder.frozenView.setVisibility(View.GONE);
			holder.moneyView.setText("+ "+item.currunce/100.0);
			holder.moneyView.setTextColor(balance.getResources().getColor(R.color.black));
		} else {
			//0是冻结中，1是有效
			if(item.status==0)
				holder.frozenView.setVisibility(View.VISIBLE);
			else
				holder.frozenView.setVisibility(View.GONE);
			// Non-income rows print the amount with no added sign, so 300 shows as "3.0".
			holder.moneyView.setText(""+item.currunce/100.0);
			holder.moneyView.setTextColor(balance.getResources().getColor(R.color.Login_color));
		}
		
		
	}
	
	public void setItems(ArrayList<AccountBalanceBean> items) {
		this.items=items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BalanceItemViewHolder holder;
		// bindItem sets every field and the frozen label's visibility because a recycled row still
		// holds the previous record's state.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.list_account_balance, null);
			holder = new BalanceItemViewHolder(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (BalanceItemViewHolder) convertView.getTag();
		}
		bindItem(items.get(position), holder);
		return convertView;
	}
}
