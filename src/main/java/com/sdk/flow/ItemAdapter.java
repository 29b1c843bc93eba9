/*
 * Feeds a list of arbitrary objects into a list widget. Each row is an ItemView showing the
 * element's toString(), and the row's icon gets an ItemClickListener bound to that row's position.
 */
package com.sdk.flow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sdk.ui.LoginView;

import java.util.List;

/**
 * 滑动列表适配器
 */
public class ItemAdapter extends BaseAdapter {

	List items; 
	private Context context; 
	LoginView listener;
     
	private ItemView currentItemView;
	
	public ItemAdapter(List items, Context context, LoginView listener) { 
		this.items = items; 
		this.context = context;
		this.listener = listener;
	} 


	@Override
	public int getCount() { 
		return items.size(); 
	} 


	@Override
	public Object getItem(int position) {  
		return items.get(position).toString();
	} 

	@Override
	public long getItemId(int position) { 
		return position; 
	} 

	
	/**
	 * 加载列表项
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// A null convertView means there is no recycled row to reuse, so a new ItemView is
		// created. Otherwise the text and click listener are overwritten below, so a reused row
		// shows and reports its new position.
		if(convertView == null)
		{ 
			convertView = new ItemView(this,this.context); 
		} 
		currentItemView = (ItemView) convertView; 
		currentItemView.textView.setText(items.get(position).toString());  
		Log.e("====222=", items.get(position).toString());
		
		currentItemView.iconView.setOnClickListener(new ItemClickListener(this,position));
		
		
		
		return convertView; 
	}

  	
}
