/*
 * Start screen that shows overall completion, holds a slip switch whose state it persists as "1"
 * or "0" in PlayerState, and has buttons that open level selection, the offer wall or the about
 * screen. onCreate binds CommonUtil to this activity and initialises PlayerState and CommonUtil
 * before looking up views. Each time the screen returns, onResume restores the switch and
 * recomputes the progress line from the application's four page checkpoints. A button click does
 * nothing while CommonUtil reports clicks blocked; otherwise it plays the click sound first.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.util.Caitu;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;
import com.cylelia.fengkuangcaiqiche.util.OnSlipChangedListener;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;
import com.cylelia.fengkuangcaiqiche.util.SlipButton;

import java.text.DecimalFormat;

/**
 * Start screen. It initialises PlayerState, and SelectActivity initialises it again only if no
 * instance exists.
 */
public class GameEnterActivity extends Activity implements View.OnClickListener,OnSlipChangedListener{
	private TextView currentPointView;
	private Button infoButton, startButton, goldShopButton;
	private TextView bottomText;
	private SlipButton slipButton;
	/**
	 * Application object cast to Caitu, the source of the four page checkpoints; it is set in
	 * onCreate, before any onResume reads it.
	 */
	private Caitu app;
	
	/**
	 * Registers this activity as the slip switch's listener under the name "the one", which comes
	 * back as strName in onSlipChanged.
	 */
	private void findViews() {
		currentPointView = (TextView)findViewById(R.id.currentPoint);
		currentPointView.setVisibility(View.INVISIBLE);
		infoButton = (Button)findViewById(R.id.info);
		startButton = (Button)findViewById(R.id.startButton);
		bottomText = (TextView)findViewById(R.id.bottomText);
		
		slipButton = (SlipButton) findViewById(R.id.slipButton);
		 slipButton.setOnChangedListener("the one", this);
		goldShopButton = (Button)findViewById(R.id.goldShopButton);
	}
	
	private void setListeners() {
		infoButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		goldShopButton.setOnClickListener(this);
	}
	
	private void updateBottomText() {
		
		// Sum of the four checkpoints plus one, divided by 3.79, which equals the count over 379
		// times 100; 379 = 169 + 50 + 80 + 80, the level totals SelectActivity shows. With all
		// checkpoints at 0 this gives 1 / 3.79 ≈ 0.2639.
		float percent = (float)((app.getPage1Checkpoint() + app.getPage2Checkpoint() + app.getPage3Checkpoint() + app.getPage4Checkpoint()
				+ 1) / 3.79);
		
		// The 0.01 floor applies only when the checkpoint sum is -1 or below.
		if (percent <= 0) {
			percent = 0.01f;
		}
		
		// At least one integer digit and exactly two decimals, so 0.2639 prints as "0.26" and the
		// text becomes "0.26%".
		DecimalFormat format = new DecimalFormat("##0.00");  
        String percentString = "" + format.format(percent) + "%";
		
		bottomText.setText(String.format(getString(R.string.game_enter_layout_bottom_text), percentString));
	}
	
	/**
	 * Plays the click sound on every toggle, then stores "1" when checked and "0" otherwise;
	 * onResume reads this value back.
	 */
	@Override
	public void onSlipChanged(String strName, boolean checkState) {
		CommonUtil.playClickSound();
		
		if(checkState){
			PlayerState.getInstance().setSlipState("1");
		}else {
			PlayerState.getInstance().setSlipState("0");
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_enter_layout);
		
		app = (Caitu)getApplication();
		
		CommonUtil.bindActivity(this);
		// PlayerState must exist before onResume calls getInstance().getSlipState().
		PlayerState.init(this);
		CommonUtil.init(this);
		
		findViews();
		setListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startButton:
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				startActivity(new Intent(this, SelectActivity.class));
				// zoomin animates the incoming selection screen and zoomout the outgoing start
				// screen, following overridePendingTransition's argument order.
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
			
		case R.id.goldShopButton: 
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				//显示积分墙
				AppConnect.getInstance(this).showOffers(this);
			}
			break;
			
		case R.id.info:
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				startActivity(new Intent(this, AboutActivity.class));
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is passed to CommonUtil.handleBackKey; false is returned for every key, so no key
		// is reported as consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonUtil.handleBackKey(this);
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Only a stored "1" changes the switch; any other value leaves it as it is.
		if(PlayerState.getInstance().getSlipState().equals("1")){
			slipButton.setChecked(true);
		}
		// Recomputed on every return because checkpoints may have advanced in other screens.
		updateBottomText();
	}
}
