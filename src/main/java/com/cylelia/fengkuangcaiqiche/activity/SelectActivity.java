/*
 * Level picker for four car categories. On each resume it re-reads the application's four page
 * checkpoints, writes a current/total label for each category and refreshes the shared progress
 * line. It then restyles the buttons whose category PlayerState marks unlocked. The coin balance
 * is requested from AppConnect on every resume; on success getUpdatePoints stores it in points and
 * posts updatePointsTask to the handler, while a failed request changes nothing. Clicking an open
 * level plays the game_button animation and hands a fresh Bundle to that level's animation
 * listener.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.util.Caitu;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;

import java.text.DecimalFormat;

/**
 * Level picker. Levels two to four open only when PlayerState holds "1" for their unlock flag, and
 * "0" means locked.
 */
public class SelectActivity extends Activity implements View.OnClickListener, UpdatePointsNotifier{
	private LinearLayout coinLayout;
	private TextView bottomText;
	
	private Caitu app;
	private int dazhahuiLevel;
	private int xiaojiaocheLevel;
	private int zhongLevel;
	private int suvLevel;
	private TextView dazhahuiTextView;
	private TextView xiaojiaocheTextView;
	private TextView zhongTextView;
	private TextView suvTextView;
	private Button xiaojiaocheButton;
	private Button zhongButton;
	private Button suvButton;
	
	/**
	 * coinText is looked up again on every resume; points holds the last total delivered to
	 * getUpdatePoints.
	 */
	TextView coinText;
	int points;
	/**
	 * Created while the activity is constructed, which happens on the main thread, so tasks posted
	 * to it run there.
	 */
	final Handler handler = new Handler();
    final Runnable updatePointsTask = new SelectTextUpdater(this);
	
	
	
	/**
	 * Calls setVisibility on xiaojiaocheTextView, zhongTextView and suvTextView, which only
	 * onResume assigns, so this must run after those lookups.
	 */
	private void initViews() {
		coinLayout = (LinearLayout)findViewById(R.id.coinButton);
		coinLayout.setOnClickListener(new SelectShowOffersListener(this));
		
		xiaojiaocheButton = (Button)findViewById(R.id.xiaojiaocheButton);
		zhongButton = (Button)findViewById(R.id.zhongButton);
		suvButton = (Button)findViewById(R.id.suvButton);
		
			// Only a "1" flag changes a button and its label; a locked category keeps the look its
			// layout defines.
			if(PlayerState.getInstance().getLevelTwoUnlock().equals("1")){
				   xiaojiaocheButton.setBackgroundResource(R.drawable.select_2);
				   xiaojiaocheTextView.setVisibility(View.VISIBLE);
			   }
		    if(PlayerState.getInstance().getLevelThreeUnlock().equals("1")){
			   zhongButton.setBackgroundResource(R.drawable.select_3);
			   zhongTextView.setVisibility(View.VISIBLE);
		   }
		   if(PlayerState.getInstance().getLevelFourUnlock().equals("1")){
			   suvButton.setBackgroundResource(R.drawable.select_4);
			   suvTextView.setVisibility(View.VISIBLE);
		   }
	}

	private void updateBottomText() {
		
		// Same formula as the start screen; for example checkpoints 10, 0, 0, 0 give 11 / 3.79 ≈
		// 2.9024, shown as "2.90%".
		float percent = (float)((app.getPage1Checkpoint() + app.getPage2Checkpoint() + app.getPage3Checkpoint() + app.getPage4Checkpoint()
				+ 1) / 3.79);
		
		if (percent <= 0) {
			percent = 0.01f;
		}
		
		DecimalFormat format = new DecimalFormat("##0.00");  
        String percentString = "" + format.format(percent) + "%";
		
		bottomText.setText(String.format(getString(R.string.game_enter_layout_bottom_text), percentString));
	}
	//每次调用getPoints，如果成功获取，都会触发该回调接口
			@Override
			public void getUpdatePoints(String currencyName, int pointTotal) {
		  	   // Posting through the handler runs the update on the main thread, whichever thread
		  	   // delivers this callback.
		  	   points=pointTotal;
				handler.post(updatePointsTask);
			}

	      // 当调用getPoints无法获取积分数据时，触发该回调接口
			@Override
			public void getUpdatePointsFailed(String error) {
		    }

	@Override
	public void onClick(View v) {
		// A new Bundle and a new animation are made on every click, so each listener keeps its own
		// objects.
		Bundle bundle = new Bundle();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.game_button);
		// REVERSE affects only repeats, and their count comes from the game_button resource.
		animation.setRepeatMode(Animation.REVERSE);
		
		switch (v.getId()) {
		case R.id.back:
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				finish();
			}
			break;
			
		case R.id.dazhahuiButton:
			if (!CommonUtil.isClickBlocked()) {	
				CommonUtil.playClickSound();
				
				animation.setAnimationListener(new LevelOneAnimationListener(this, bundle));
				findViewById(R.id.dazhahuiButton).startAnimation(animation);
				animation.start();
			}
			break;
			
		case R.id.xiaojiaocheButton:
			if (!CommonUtil.isClickBlocked()) {
				// Level two is checked before the click sound, so a locked tap is silent, while
				// levels three and four play the sound first; the return leaves onClick at once
				// and skips the animation.
				if(PlayerState.getInstance().getLevelTwoUnlock().equals("0")){
					Toast.makeText(this, "亲，请先通过上一关", Toast.LENGTH_SHORT).show();
					return;
					}
				CommonUtil.playClickSound();
				
				animation.setAnimationListener(new LevelTwoAnimationListener(this, bundle));
				findViewById(R.id.xiaojiaocheButton).startAnimation(animation);
				animation.start();
			}
			break;
			
		case R.id.zhongButton:
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				if(PlayerState.getInstance().getLevelThreeUnlock().equals("0")){
					Toast.makeText(this, "亲，请先通过上一关", Toast.LENGTH_SHORT).show();
					return;
				}
				
				animation.setAnimationListener(new LevelThreeAnimationListener(this, bundle));
				findViewById(R.id.zhongButton).startAnimation(animation);
				animation.start();
			}
			break;
			
		case R.id.suvButton:
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();
				
				if(PlayerState.getInstance().getLevelFourUnlock().equals("0")){
					Toast.makeText(this, "亲，请先通过上一关", Toast.LENGTH_SHORT).show();
					return;
				}
				
				animation.setAnimationListener(new LevelFourAnimationListener(this, bundle));
				findViewById(R.id.suvButton).startAnimation(animation);
				animation.start();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.select_layout);
		 
		 	// PlayerState setup and CommonUtil.init run here only when no PlayerState instance exists
		 	// yet. Otherwise the existing one is reused.
		 	if(PlayerState.getInstance() == null)
		 	{
		 		PlayerState.init(this);
		 		CommonUtil.init(this);
		 	}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Assigned before getPoints is requested, so the field is already set when the success
		// callback posts its task.
		coinText = (TextView)findViewById(R.id.coin);
		
		CommonUtil.bindActivity(this); 
		// Asynchronous: the total arrives later through getUpdatePoints, and a failure leaves the
		// coin text unchanged.
		AppConnect.getInstance(this).getPoints(this); 
		
		// Must be set before updateBottomText below, which reads the checkpoints through it.
		app = (Caitu)getApplication();
		dazhahuiLevel = app.getPage1Checkpoint();
		xiaojiaocheLevel = app.getPage2Checkpoint();
		zhongLevel = app.getPage3Checkpoint();
		suvLevel = app.getPage4Checkpoint();
		
		dazhahuiTextView = (TextView)findViewById(R.id.dazhahuiTextView);
		// Checkpoint n shows as level n + 1 until the last level: 0 gives "1/169" and 168 gives
		// "169/169", while 169 or more prints n itself. The other three labels use the same rule
		// with totals 50, 80 and 80.
		if (dazhahuiLevel <= 168) {
			dazhahuiTextView.setText(String.valueOf(dazhahuiLevel + 1) + "/" + "169");	
		}
		else {
			dazhahuiTextView.setText(String.valueOf(dazhahuiLevel) + "/" + "169");
		}
		
		xiaojiaocheTextView = (TextView)findViewById(R.id.xiaojiaocheTextView);
		if (xiaojiaocheLevel <= 49) {
			xiaojiaocheTextView.setText(String.valueOf(xiaojiaocheLevel + 1) + "/" + "50");	
		}
		else {
			xiaojiaocheTextView.setText(String.valueOf(xiaojiaocheLevel) + "/" + "50");			
		}
		
		zhongTextView = (TextView)findViewById(R.id.zhongTextView);
		if (zhongLevel <= 79) {
			zhongTextView.setText(String.valueOf(zhongLevel + 1) + "/" + "80");	
		}
		else {
			zhongTextView.setText(String.valueOf(zhongLevel) + "/" + "80");			
		}
		
		suvTextView = (TextView)findViewById(R.id.suvTextView);
		if (suvLevel <= 79) {
			suvTextView.setText(String.valueOf(suvLevel + 1) + "/" + "80");	
		}
		else {
			suvTextView.setText(String.valueOf(suvLevel) + "/" + "80");			
		}
		
		bottomText = (TextView)findViewById(R.id.bottom);
		updateBottomText();
		
		// Runs last because initViews needs the three label fields assigned above.
		initViews();
	}
}
