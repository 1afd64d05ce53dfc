/*
 * Runs one level of a car quiz: it shows a car picture, three specs and three answer buttons, and
 * on a solved level it records progress and grants points. onCreate reads the level index and
 * category from the Intent. On a first run it also loads all four question lists and saved
 * checkpoints into the shared Caitu application object, then binds views and shows the question.
 * The "next" click advances levelIndex and reloads the same views. Helper listener and handler
 * classes get this activity and reach its package-visible fields and methods. Point totals arrive
 * through the UpdatePointsNotifier callback and reach the UI by a posted Runnable.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.model.Question;
import com.cylelia.fengkuangcaiqiche.util.Caitu;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;
import com.cylelia.fengkuangcaiqiche.util.KeyEncoder;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UpdatePointsNotifier so that AppConnect.getPoints(this) in onResume reports totals
 * back through getUpdatePoints or getUpdatePointsFailed.
 */
public class MainGameActivity extends Activity implements UpdatePointsNotifier{
	private LinearLayout descriptionLayout;
	private LinearLayout winLayout;
	private LinearLayout awardLayout;
	private LinearLayout coinButton;
	private LinearLayout answerLayout;
	private LinearLayout gameLayout;
	
	private Animation menuAnimA;
	private Animation menuAnimB;
	private Animation menuAnimC;
	
	private Animation dialogScaleAnim;
	Animation scaleTextAnim1;
	Animation scaleTextAnim2;
	
	/**
	 * Category 1 to 4, read from the "CHOOSEBUTTON" extra with -1 as default. It picks both the
	 * question list and the checkpoint getter and setter in every branch; any other value matches
	 * none of them.
	 */
	private int chooseType;
	/**
	 * Zero-based index into the chosen category's question list; the screen shows it plus one.
	 */
	private int levelIndex;
	Question currentQuestion;
	private GridView toolbarGrid;
	boolean hintUsed;
	
	
	private TextView titleText;
	private ImageView pictureView;
	private TextView levelNumberText ;
	private TextView beatText ;
	TextView pointText ;
	TextView answerResultText ;
	TextView coinText;
	
	private TextView maxSpeedText;
	private TextView speedUpText;
	private TextView oilCostText;
	
	private TextView answerTextView ;
	
	Button answerAButton;
	Button answerBButton;
	Button answerCButton;
	TextView healthTextView;
	private String answerATextValue ;
	private String answerBTextValue ;
	private String answerCTextValue ;
	/**
	 * Holds "1", "2" or "3" as text; loadCurrentQuestion parses it with Integer.valueOf, so a
	 * non-numeric value throws there.
	 */
	String correctAnswer ;
	
	/**
	 * Acquired in onResume and released in onPause, so the full wake lock is held only while the
	 * activity is in the foreground.
	 */
	private PowerManager.WakeLock wakeLock;
	private Caitu gameApp;
	/**
	 * Created on the first showToast call and reused afterwards, so a new toast replaces the
	 * previous one instead of stacking.
	 */
	private Toast toast;
	
	/** Toast 图片种类 */
	private final int KIND_NONE = 0;
	final int KIND_LIFE = 1;
	final int KIND_TIPS =2;
	private final int KIND_NETWORK =3;
	private final int KIND_EXTRA = 4;
	/**
	 * Parallel to menuLabels: buildMenuAdapter pairs iconIds[i] with menuLabels[i], so this array
	 * must be at least as long as the label array.
	 */
	int[] iconIds = new int[] {R.drawable.controlbar_homepage,
			R.drawable.controlbar_backward_enable,
			R.drawable.controlbar_forward_enable,
			R.drawable.controlbar_window,R.drawable.controlbar_back };
	String[] menuLabels = new String[] { "首页", "后退", "前进", "刷新",
			"返回" };
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the activity. Runnables
	 * posted to it, such as updatePointsTask, therefore run on the UI thread.
	 */
	final Handler handler= new Handler();
	Handler messageHandler = new GameMessageHandler(this);
	/**
	 * getUpdatePoints writes the latest total here before it posts updatePointsTask, so the value
	 * is set when the task runs.
	 */
	int updatedPoints;
	//刷新赞助积分
	final Runnable updatePointsTask =new ScoreTextUpdater(this);

	/**
	 * Walks the tree recursively and undoes disableViews. A LinearLayout is made clickable and
	 * enabled, then searched for children. Any other ViewGroup is only searched. Leaf text views
	 * are made enabled and clickable.
	 */
	public static void enableViews (ViewGroup group){
		for(int i=0; i<group.getChildCount(); i++){
		   View view = group.getChildAt(i);
		   if (view instanceof ViewGroup){
		      if (view instanceof LinearLayout){
		         view.setClickable(true);
		         view.setEnabled(true);
		      }
		      enableViews((ViewGroup)view);
		   }else if (view instanceof TextView){
		         view.setEnabled(true);
		         view.setClickable(true);
		   }else if (view instanceof Button){
		      view.setEnabled(true);
		   }else if (view instanceof ImageView){
		      view.setEnabled(true);
		   }
		}       
	}
	
	/**
	 * Mirror of enableViews. showLevelComplete uses it to freeze the game area while the win panel
	 * is up.
	 */
	public static void disableViews (ViewGroup group){
		for(int i=0; i<group.getChildCount(); i++){
		   View view = group.getChildAt(i);
		   if (view instanceof ViewGroup){
		      if (view instanceof LinearLayout){
		         view.setClickable(false);
		         view.setEnabled(false);
		      }
		      disableViews((ViewGroup)view);
		   }else if (view instanceof TextView){
		         view.setEnabled(false);
		         view.setClickable(false);
		   }else if (view instanceof Button){
		      view.setEnabled(false);
		   }else if (view instanceof ImageView){
		      view.setEnabled(false);
		   }
		}       
	}
	
	
	
	/**
	 * Dispatches by the clicked view's id. Every branch except urlButton first checks
	 * CommonUtil.isClickBlocked, so a rapid second tap does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.back:
			if(CommonUtil.isClickBlocked()){
				return;
			}
			CommonUtil.playClickSound();
			finish();
			break;
		case R.id.delete:
			if(CommonUtil.isClickBlocked()){
				return;
			}
			CommonUtil.playClickSound();
			showRemoveWrongDialog(this);
			break;
		case R.id.help:
			if(CommonUtil.isClickBlocked()){
				return;
			}
			CommonUtil.playClickSound();
			showBuyLifeDialog(this);
			break;
		case R.id.urlButton:
			showWebDialog(this);
			break;
			
		
		case R.id.next:
			if (CommonUtil.isClickBlocked()) {
				return;
			}
			CommonUtil.playClickSound();
			hintUsed = false;
			// Each check stops at a category's last index: 168 for category 1, 49 for category 2,
			// and 79 for categories 3 and 4. Control then goes to onCategoryCompleted and
			// levelIndex is not advanced, so loadCurrentQuestion never asks for the index after
			// it.
			if (chooseType==1&&levelIndex==168) {
				CommonUtil.onCategoryCompleted(this, chooseType);
				return;
			}
			if (chooseType==2&&levelIndex==49) {
				CommonUtil.onCategoryCompleted(this, chooseType);
				return;
			}
			if (chooseType==3&&levelIndex==79) {
				CommonUtil.onCategoryCompleted(this, chooseType);
				return;
			}
			if (chooseType==4&&levelIndex==79) {
				CommonUtil.onCategoryCompleted(this, chooseType);
				return;
			}
			// The result panels from the solved level are hidden and the answer area is emptied
			// before the next question is drawn.
			pointText.setVisibility(View.INVISIBLE);
			answerResultText.setVisibility(View.INVISIBLE);
			descriptionLayout.setVisibility(View.INVISIBLE);
			answerLayout.removeAllViews();
			// The increment must come before loadCurrentQuestion and updateLevelNumber, because
			// both read levelIndex.
			levelIndex++;
			loadCurrentQuestion();
			clearState();
			updateLevelNumber();
			winLayout.setVisibility(View.INVISIBLE);
			// Reverses the disableViews call made in showLevelComplete, so the new question's
			// controls respond again.
			enableViews(gameLayout);
			break;
		}
	}
	
	
	
	/**
	 * Shows the one-based number; for example, levelIndex 0 is displayed as "1".
	 */
	final void updateLevelNumber() {
		levelNumberText.setText(String.valueOf(levelIndex+1));
		
	}
	
	
	private void clearState() {
		
		
	}
	
	/**
	 * Must run before loadCurrentQuestion, which writes into these views. The lives count comes
	 * from PlayerState.getInstance(), so on a first launch onCreate runs PlayerState.init before
	 * this method.
	 */
	private void bindViews(){
		titleText=(TextView) findViewById(R.id.title);
		pictureView=(ImageView) this.findViewById(R.id.img);
		answerLayout=(LinearLayout) findViewById(R.id.answer_layout);
		levelNumberText=(TextView) findViewById(R.id.mCurPoint); 
		beatText=(TextView) findViewById(R.id.beat);
		pointText=(TextView) findViewById(R.id.mCurPoint2);
		answerResultText=(TextView) findViewById(R.id.mAnswer);
		descriptionLayout=(LinearLayout) findViewById(R.id.mDescription);
		winLayout=(LinearLayout) findViewById(R.id.win_layout);
		awardLayout=(LinearLayout) findViewById(R.id.award);
		gameLayout=(LinearLayout) findViewById(R.id.gameLayout);
		healthTextView=(TextView) findViewById(R.id.healthTextView);
		healthTextView.setText(String.valueOf(PlayerState.getInstance().getLives()));
		answerAButton=(Button) findViewById(R.id.answeraButton);
		answerBButton=(Button) findViewById(R.id.answerbButton);
		answerCButton=(Button) findViewById(R.id.answercButton);
		answerAButton.setOnClickListener(new AnswerOptionOneListener(this)); 
		answerBButton.setOnClickListener(new AnswerOptionTwoListener(this)); 
		answerCButton.setOnClickListener(new AnswerOptionThreeListener(this)); 
		
		maxSpeedText=(TextView) findViewById(R.id.maxspeedText);
		speedUpText=(TextView) findViewById(R.id.speedupText);
		oilCostText=(TextView) findViewById(R.id.oilcostText);
		
	}
	
	/**
	 * Inflates a fresh toast layout on every call and picks its image by kind. The first call
	 * builds a short toast centred vertically; later calls swap the view on that same Toast and
	 * show it again.
	 */
	void showToast(int kind) {
		LayoutInflater inflater = getLayoutInflater();  
        View layout = inflater.inflate(R.layout.toast_main,  
                        null);  
       ImageView img=(ImageView) layout.findViewById(R.id.imageView);
       if (kind==KIND_LIFE) {
    	   img.setBackgroundResource(R.drawable.toast_life);
   	} else if (kind==KIND_TIPS) {
   		img.setBackgroundResource(R.drawable.toast_tishi);
   	}  else if (kind==KIND_NETWORK) {
   		img.setBackgroundResource(R.drawable.toast_network);
   	}
       
        if (toast == null) {  
           toast = new Toast(MainGameActivity.this);  
           toast.setDuration(Toast.LENGTH_SHORT); 
           toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);  
           toast.setView(layout);  
           toast.show();  
        } else {  
           toast.setView(layout);  
           toast.show();  
        } 
	}
	
	/**
	 * Opens a full-screen dialog whose WebView loads currentQuestion's URL, with JavaScript and
	 * file access enabled. A five-item toolbar grid, whose clicks go to WebMenuItemClickListener,
	 * controls the page inside the same dialog.
	 */
	private void showWebDialog(Activity activity) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.url_main);
		dialog.getWindow().setWindowAnimations(R.style.alertStyle);
		

		// 加载URL
		WebView mWebView = (WebView) dialog.findViewById(R.id.webView);
		// check network
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Without an active network a toast is shown and neither dialog opens.
		if (networkInfo != null && networkInfo.isAvailable()) {
			mWebView.setWebViewClient(new GameWebViewClient(this));
			mWebView.setScrollBarStyle(1);
			mWebView.getSettings().setAllowFileAccess(true);

			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.loadUrl(currentQuestion.getUrl());
		} else {
			showToast(KIND_NETWORK);
			return;
		}
		// This loading dialog cannot be closed with the back key, so it is handed to
		// WebProgressChromeClient together with the WebView's progress events.
		final Dialog loadingDialog = new Dialog(this, R.style.theme_dialog_alert);
		loadingDialog.setContentView(R.layout.load_dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		WebProgressChromeClient client = new WebProgressChromeClient(this, loadingDialog);
		mWebView.setWebChromeClient(client);
		toolbarGrid = (GridView) dialog.findViewById(R.id.GridView_toolbar);
		toolbarGrid.setSelector(R.drawable.bg_btn_toolbar);
		toolbarGrid.setBackgroundResource(R.drawable.menu_bg2);
		// Five columns match the five menu labels, so the toolbar is a single row.
		toolbarGrid.setNumColumns(5);
		toolbarGrid.setGravity(Gravity.CENTER);
		toolbarGrid.setVerticalSpacing(10);
		toolbarGrid.setHorizontalSpacing(10);
		toolbarGrid.setAdapter(buildMenuAdapter(menuLabels, iconIds));
		toolbarGrid.setOnItemClickListener(new WebMenuItemClickListener(this,mWebView, dialog));
		
		dialog.show();
	}
	
	/**
	 * Builds one map per label. The keys "itemImage" and "itemText" must match the from-array, so
	 * that SimpleAdapter binds each drawable id to item_image and each label to item_text in
	 * item_menu.
	 */
	private SimpleAdapter buildMenuAdapter(String[] text, int[] imageResourceArray) {
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < text.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", text[i]);
			arrayList.add(map);
		}
		return new SimpleAdapter(this, arrayList,
				R.layout.item_menu, new String[] { "itemImage", "itemText" },
				new int[] { R.id.item_image, R.id.item_text });
	}
	
	
	/**
	 * Draws the question at levelIndex in category chooseType. Button backgrounds and visibility
	 * are reset first, because earlier play may have changed them. Each button then replays its
	 * entry animation.
	 */
	private void loadCurrentQuestion() {
		answerAButton.setBackgroundResource(R.drawable.bg_btn_buttona);
		answerBButton.setBackgroundResource(R.drawable.bg_btn_buttonb);
		answerCButton.setBackgroundResource(R.drawable.bg_btn_buttonc);
		answerAButton.setVisibility(View.VISIBLE);
		answerBButton.setVisibility(View.VISIBLE);
		answerCButton.setVisibility(View.VISIBLE);
		menuAnimA = AnimationUtils.loadAnimation(this, R.anim.menu_in_a);
		answerAButton.startAnimation(menuAnimA);
		menuAnimB = AnimationUtils.loadAnimation(this, R.anim.menu_in_b);
		answerBButton.startAnimation(menuAnimB);
		menuAnimC = AnimationUtils.loadAnimation(this, R.anim.menu_in_c);
		answerCButton.startAnimation(menuAnimC);
		// get(levelIndex) throws if the index is past the list's end. If chooseType matches no
		// branch, currentQuestion keeps its previous value, which is null on the first call.
		if (chooseType== 1) {
			currentQuestion = gameApp.getPage1Questions().get(levelIndex);
		} else if (chooseType==2) {
			currentQuestion = gameApp.getPage2Questions().get(levelIndex);
		}   else if (chooseType==3) {
			currentQuestion = gameApp.getPage3Questions().get(levelIndex);
		}   else if (chooseType==4) {
			currentQuestion = gameApp.getPage4Questions().get(levelIndex);
		}
		correctAnswer = currentQuestion.getAnswer();
		answerATextValue = currentQuestion.getAnswerA();
		answerBTextValue=currentQuestion.getAnswerB();
		answerCTextValue=currentQuestion.getAnswerC();
		// Fills the reveal text with the correct option. For example, correctAnswer "2" puts
		// answer B's text into answerResultText, which the "next" handler hides again before the
		// next question.
		if (Integer.valueOf(correctAnswer).intValue()==1) {
			answerResultText.setText(currentQuestion.getAnswerA());
		} else if (Integer.valueOf(correctAnswer).intValue()==2) {
			answerResultText.setText(currentQuestion.getAnswerB());
		} else if (Integer.valueOf(correctAnswer).intValue()==3) {
			answerResultText.setText(currentQuestion.getAnswerC());
		}
		answerAButton.setText(answerATextValue);
		answerBButton.setText(answerBTextValue);
		answerCButton.setText(answerCTextValue);
		titleText.setText(currentQuestion.getTitle());
		// The units are appended here, so the question data supplies bare numbers or text.
		maxSpeedText.setText(currentQuestion.getMaxSpeed()+"km/h");
		speedUpText.setText(currentQuestion.getSpeedUp()+"秒");
		oilCostText.setText(currentQuestion.getGasCost()+"L/100km");
		// The image name is a path inside the app's assets. On IOException the error is only
		// logged and the view keeps whatever bitmap it had.
		try {
			pictureView.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(currentQuestion.getImage())));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Asks to spend 10 coins to remove one wrong answer: ok goes to HintClickListener and cancel
	 * to OkDialogListener. Unlike the life and coin dialogs, this one stays cancelable with the
	 * back key.
	 */
	private void showRemoveWrongDialog(Activity activity) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.exit_dialog_main);
		dialog.getWindow().setWindowAnimations(R.style.alertStyle);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText("温馨提示");
		TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
		message.setText("确认花费10金币获去掉一个错误答案吗？");
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OkDialogListener(this, dialog));
		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new HintClickListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Cancels any visible toast, then starts a new TimerThread bound to this activity.
	 */
	final void restartWorker() {
		if (toast != null) {
			toast.cancel();
		}
		new TimerThread(this).start();
	}

	/**
	 * Shown when lives run out, including from onCreate when lives are below 1. It is not
	 * cancelable, so the player must choose: ok offers to trade 40 coins for 5 lives, and cancel
	 * goes to ExitDialogListener.
	 */
	final void showNotEnoughLifeDialog(Activity activity) {
		if (toast != null) {
			toast.cancel();
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.exit_dialog_main);
		dialog.setCancelable(false);
		dialog.getWindow().setWindowAnimations(R.style.alertStyle);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText("生命不足");
		TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
		message.setText("花费40金币恢复5个生命值！继续游戏");
		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setBackgroundResource(R.drawable.bg_btn_add);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setBackgroundResource(R.drawable.bg_btn_cancel);
		cancel.setOnClickListener(new ExitDialogListener(this, dialog));
		
		ok.setOnClickListener(new SpendPointsForLivesCheckedListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * The same 40-coin, 5-life offer, opened from the help button. Here cancel goes to
	 * CloseDialogListener, and ok goes to a different purchase listener than in the out-of-lives
	 * dialog.
	 */
	private void showBuyLifeDialog(Activity activity) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.exit_dialog_main);
		dialog.setCancelable(false);
		dialog.getWindow().setWindowAnimations(R.style.alertStyle);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText("温馨提示");
		TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
		message.setText("只需花费40个金币就可增加5个生命值！");
		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setBackgroundResource(R.drawable.bg_btn_add);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setBackgroundResource(R.drawable.bg_btn_cancel);
		cancel.setOnClickListener(new CloseDialogListener(this, dialog));
		
		ok.setOnClickListener(new SpendPointsForLivesListener(this, dialog));
		
		dialog.show();

	}
	
	/**
	 * Not cancelable. Cancel goes to CancelDialogListener and ok to OffersDialogListener.
	 */
	final void showNotEnoughCoinsDialog(Activity activity) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.exit_dialog_main);
		dialog.setCancelable(false);
		dialog.getWindow().setWindowAnimations(R.style.alertStyle);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText("金币不足");
		TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
		message.setText("金币是免费的哦，快去获取吧");
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new CancelDialogListener(this, dialog));
		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new OffersDialogListener(this, dialog));
		
		dialog.show();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_game_layout);
		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		// Created before the Intent check, so the wakeLock field is set even when the activity
		// finishes at once.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, this.getPackageName());
		Intent intent=this.getIntent();
		// Without a "position" extra the activity finishes. The else branch skips all setup,
		// because finish() does not stop onCreate by itself.
		if (intent==null||intent.getIntExtra("position",-1)==-1) {
			finish();
		} else {
			levelIndex=intent.getIntExtra("position",-1);
			chooseType=intent.getIntExtra("CHOOSEBUTTON", -1);
			gameApp = (Caitu) getApplication();
			// A null page 1 list means the application object holds no loaded data. Question data,
			// saved progress, PlayerState and CommonUtil are then set up once, and later game
			// screens reuse them.
			if (gameApp.getPage1Questions() == null) {
				loadLevelData();
				restoreProgress();
				PlayerState.init(this);
				CommonUtil.init(this);
			} 
			bindViews();
			loadCurrentQuestion();
			clearState();
			updateLevelNumber();
			coinButton=(LinearLayout) findViewById(R.id.coinButton);
			coinButton.setOnClickListener(new ShowOffersListener(this));
			answerTextView=(TextView) findViewById(R.id.answerText);
			dialogScaleAnim= AnimationUtils.loadAnimation(this, R.anim.dialog_scale_text);
			scaleTextAnim1=AnimationUtils.loadAnimation(this, R.anim.dialog_scale_text1);
			scaleTextAnim2=AnimationUtils.loadAnimation(this, R.anim.dialog_scale_text2);
			// Checked after the level is on screen, so the out-of-lives dialog opens over the
			// current question.
			if (PlayerState.getInstance().getLives()<1) {
				showNotEnoughLifeDialog(this);
			} 
		}
		
		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with acquire in onResume; the two calls balance as long as pause and resume
		// alternate.
		wakeLock.release();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		// coinText is looked up on every resume. The points request then reports back to this
		// activity through getUpdatePoints.
		coinText = (TextView) findViewById(R.id.coin);
		CommonUtil.bindActivity(this);
		AppConnect.getInstance(this).getPoints(this);
	}
	
	/**
	 * Shows the win panel and updates stats and checkpoints. The game area is disabled first so no
	 * answer can be tapped while the panel is visible.
	 */
	final void showLevelComplete() {
		disableViews(gameLayout);
		winLayout.setVisibility(View.VISIBLE);
		descriptionLayout.setVisibility(View.VISIBLE);
		answerTextView.startAnimation(dialogScaleAnim);
		dialogScaleAnim.setAnimationListener(new FirstAnimationListener(this));
		int checkpoint=0;
		if (chooseType== 1) {
			checkpoint=gameApp.getPage1Checkpoint();
		} else if (chooseType==2) {
			checkpoint=gameApp.getPage2Checkpoint();
		} else if (chooseType==3) {
			checkpoint=gameApp.getPage3Checkpoint();
		} else if (chooseType==4) {
			checkpoint=gameApp.getPage4Checkpoint();
		}
		// The four checkpoints are summed as ints, one is added, and the total is divided by 3.79.
		// For example, checkpoints 10, 0, 0 and 0 give 11 / 3.79 ≈ 2.90, displayed as "2.90%". The
		// checkpoints are read before this level updates them.
		float percent = (float) ((gameApp.getPage1Checkpoint() + gameApp.getPage2Checkpoint() + gameApp.getPage3Checkpoint()+gameApp.getPage4Checkpoint() + 1) / 3.79);
		// Keeps the displayed figure positive; the lowest it reaches is 0.01.
		if (percent <= 0) {
			percent = 0.01f;
		}
		// Two fixed decimals and at least one integer digit; for example, 0.2638 formats as
		// "0.26".
		DecimalFormat df = new DecimalFormat("##0.00");
		String display = df.format(percent) + "%";
		String text = getString(R.string.game_enter_layout_bottom_text);
		beatText.setText(String.format(text, display));
		// Rewards only the first clear of a level. With levelIndex 4 and checkpoint 4, 5 > 4, so
		// the checkpoint becomes 5, 3 points are awarded and the award panel shows. Replaying
		// index 4 later compares 5 > 5, which is false, so nothing is granted.
		if (levelIndex+1>checkpoint) {
			CommonUtil.onLevelCleared();
			if (chooseType== 1) {
				gameApp.setPage1Checkpoint(levelIndex+1);
			} else if (chooseType==2) {
				gameApp.setPage2Checkpoint(levelIndex+1);
			}  else if (chooseType==3) {
				gameApp.setPage3Checkpoint(levelIndex+1);
			}  else if (chooseType==4) {
				gameApp.setPage4Checkpoint(levelIndex+1);
			}
			AppConnect.getInstance(this).awardPoints(3, this);
			awardLayout.setVisibility(View.VISIBLE);
		} else {
			awardLayout.setVisibility(View.INVISIBLE);
		}
		
		pointText.setText(String.valueOf(levelIndex+1));
		// Every third level number (3, 6, 9 and so on) initializes and shows a pop-up ad.
		if ((levelIndex+1)%3==0) {
			AppConnect.getInstance(this).initPopAd(this);
			AppConnect.getInstance(this).showPopAd(this);
		}
	}

	
	/**
	 * Loads the four assets data_page_1 to data_page_4 in four identical blocks. Each block joins
	 * the file's lines without newlines, parses the "data" array and stores a Question list in the
	 * application object. A failure in one block is logged and leaves that category's list unset;
	 * the other blocks still run.
	 */
	private void loadLevelData() {
		//第一类
		  try {
			InputStream inputStream=this.getAssets().open("data_page_1");
			BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer sb=new StringBuffer();
			String line=null;
			while ((line=reader.readLine())!=null) {
				sb.append(line);
			}
			reader.close();
			JSONObject json=new JSONObject(sb.toString());
			JSONArray jsonArray=json.getJSONArray("data");
			int arrayLength=jsonArray.length();
			ArrayList<Question> data=new ArrayList<Question>(); 
			
			Question question=null;
			for (int i = 0; i < arrayLength; i++) {
				json=jsonArray.getJSONObject(i);
				// Each entry needs integer "x" and "y" plus ten string fields; a missing key
				// throws JSONException, which drops the whole category.
				question=new Question(new Point(json.getInt("x"), json.getInt("y")), json.getString("title"), json.getString("img"), json.getString("answer"), json.getString("answera"),json.getString("answerb"), json.getString("answerc"), json.getString("maxspeed"), json.getString("speedup"), json.getString("gascost"), json.getString("url"));
				data.add(question);
			}
			// The application object is set only after every entry has parsed, so a partial list
			// is never stored.
			Caitu app=(Caitu) this.getApplication();
			app.setPage1Questions(data);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//第二类
		try {
		    InputStream inputStream=this.getAssets().open("data_page_2");
		    BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
		    StringBuffer sb=new StringBuffer();
		    String line=null;
		    while ((line=reader.readLine())!=null) {
			  sb.append(line);
		    }
		    reader.close();
		    JSONObject json=new JSONObject(sb.toString());
		    JSONArray jsonArray=json.getJSONArray("data");
		    int arrayLength=jsonArray.length();
		    ArrayList<Question> data=new ArrayList<Question>(); 
		
		    Question question=null;
		    for (int i = 0; i < arrayLength; i++) {
			    json=jsonArray.getJSONObject(i);
			    question=new Question(new Point(json.getInt("x"), json.getInt("y")), json.getString("title"), json.getString("img"), json.getString("answer"), json.getString("answera"),json.getString("answerb"), json.getString("answerc"), json.getString("maxspeed"), json.getString("speedup"), json.getString("gascost"), json.getString("url"));
			    data.add(question);
		    }
		    Caitu app=(Caitu) this.getApplication();
		    app.setPage2Questions(data);
	    } catch (IOException e) {
			e.printStackTrace();
	    } catch (JSONException e) {
			e.printStackTrace();
	    }
		//第三类
		try {
		    InputStream inputStream=this.getAssets().open("data_page_3");
		    BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
		    StringBuffer sb=new StringBuffer();
		    String line=null;
		    while ((line=reader.readLine())!=null) {
			  sb.append(line);
		    }
		    reader.close();
		    JSONObject json=new JSONObject(sb.toString());
		    JSONArray jsonArray=json.getJSONArray("data");
		    int arrayLength=jsonArray.length();
		    ArrayList<Question> data=new ArrayList<Question>(); 
		
		    Question question=null;
		    for (int i = 0; i < arrayLength; i++) {
			    json=jsonArray.getJSONObject(i);
			    question=new Question(new Point(json.getInt("x"), json.getInt("y")), json.getString("title"), json.getString("img"), json.getString("answer"), json.getString("answera"),json.getString("answerb"), json.getString("answerc"), json.getString("maxspeed"), json.getString("speedup"), json.getString("gascost"), json.getString("url"));
			    data.add(question);
		    }
		    Caitu app=(Caitu) this.getApplication();
		    app.setPage3Questions(data);
	    } catch (IOException e) {
			e.printStackTrace();
	    } catch (JSONException e) {
			e.printStackTrace();
	    }
		//第四类
		try {
		    InputStream inputStream=this.getAssets().open("data_page_4");
		    BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
		    StringBuffer sb=new StringBuffer();
		    String line=null;
		    while ((line=reader.readLine())!=null) {
			  sb.append(line);
		    }
		    reader.close();
		    JSONObject json=new JSONObject(sb.toString());
		    JSONArray jsonArray=json.getJSONArray("data");
		    int arrayLength=jsonArray.length();
		    ArrayList<Question> data=new ArrayList<Question>(); 
		
		    Question question=null;
		    for (int i = 0; i < arrayLength; i++) {
			    json=jsonArray.getJSONObject(i);
			    question=new Question(new Point(json.getInt("x"), json.getInt("y")), json.getString("title"), json.getString("img"), json.getString("answer"), json.getString("answera"),json.getString("answerb"), json.getString("answerc"), json.getString("maxspeed"), json.getString("speedup"), json.getString("gascost"), json.getString("url"));
			    data.add(question);
		    }
		    Caitu app=(Caitu) this.getApplication();
		    app.setPage4Questions(data);
	    } catch (IOException e) {
			e.printStackTrace();
	    } catch (JSONException e) {
			e.printStackTrace();
	    }
	}
	
	/**
	 * Both keys and stored values pass through KeyEncoder. The default is the encoded "0", so on a
	 * fresh install each coin and checkpoint value decodes to 0. parseInt throws if a decoded
	 * value is not an integer.
	 */
	private void restoreProgress() {
		Caitu app=(Caitu) this.getApplication();
		SharedPreferences pref=app.getPreferences();
		app.setCoin(Integer.parseInt(KeyEncoder.decode(pref.getString(KeyEncoder.encode("coin"), KeyEncoder.encode("0")))));
		app.setPage1Checkpoint(Integer.parseInt(KeyEncoder.decode(pref.getString(KeyEncoder.encode("currentcheckpoint"), KeyEncoder.encode("0")))));
     	app.setPage2Checkpoint(Integer.parseInt(KeyEncoder.decode(pref.getString(KeyEncoder.encode("jiaochecheckpoint"), KeyEncoder.encode("0")))));
		app.setPage3Checkpoint(Integer.parseInt(KeyEncoder.decode(pref.getString(KeyEncoder.encode("zhongchecheckpoint"), KeyEncoder.encode("0")))));
		app.setPage4Checkpoint(Integer.parseInt(KeyEncoder.decode(pref.getString(KeyEncoder.encode("suvchecheckpoint"), KeyEncoder.encode("0")))));
	}
	


	/**
	 * Stores the total and posts updatePointsTask to handler, so the view change runs on the UI
	 * thread whatever thread delivers the callback.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		updatedPoints=pointTotal;
		handler.post(updatePointsTask);
	}

	/**
	 * A failed points query is ignored and no update task is posted.
	 */
	@Override
	public void getUpdatePointsFailed(String error) {
		
	}
	
}
