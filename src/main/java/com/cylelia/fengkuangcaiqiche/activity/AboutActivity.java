/*
 * About screen with four buttons. Back closes the screen. One button opens a fixed web address
 * through an ACTION_VIEW intent, so the system picks the app that shows it. The other two open
 * AppConnect's offer wall and its recommended-apps page. Every click is ignored while CommonUtil
 * reports clicks as blocked; otherwise the click sound plays before the action.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.waps.AppConnect;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;

public class AboutActivity extends Activity implements View.OnClickListener {
	private Button backButton, weixinButton, shopButton, moreButton;
	
	/**
	 * Must run after setContentView in onCreate, because findViewById searches the inflated
	 * layout; setListeners then depends on these four fields being set.
	 */
	private void findViews() {
		backButton = (Button) this.findViewById(R.id.backButton);
		weixinButton = (Button) this.findViewById(R.id.weixinButton);
		shopButton = (Button) this.findViewById(R.id.shopButton);
		moreButton = (Button) this.findViewById(R.id.moreButton);
	}
	
	private void setListeners() {
		backButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		
		findViews();
		setListeners();
	}

	@Override
	public void onClick(View v) {
		// One listener serves all four buttons, dispatched by view id; any other id falls through
		// with no action.
		switch (v.getId()) {
		case R.id.backButton:
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				finish();
			}
			break;
			
		case R.id.weixinButton:
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://weixin.example/r/placeholder"));
				startActivity(intent);
			}
			break;
			
		case R.id.shopButton:
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				//显示积分墙
		    	AppConnect.getInstance(this).showOffers(this);
			}
			break;
			
		case R.id.moreButton:
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				//显示推荐应用
		    	AppConnect.getInstance(this).showMore(this);
			}
			break;
		}
	}
}
