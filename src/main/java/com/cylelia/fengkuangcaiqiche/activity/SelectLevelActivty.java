/*
 * Shows the level grid for one of four question pages, chosen by the CHOOSEBUTTON extra (1 to 4),
 * and lets the player pick an unlocked level before starting the game. When the page 1 question
 * list is missing, onCreate parses the four JSON question assets and the encoded saved progress
 * into the shared Caitu application object. onResume then reads the page's saved checkpoint to set
 * unlockedLevel and selectedLevel, refreshes the labels and wires LevelSelectListener. The
 * listener classes in this package read and write the package-private fields, and the coin balance
 * arrives through the AppConnect points callback, then goes through handler and
 * UpdatePointsRunnable to coinText.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.model.Question;
import com.cylelia.fengkuangcaiqiche.util.Caitu;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;
import com.cylelia.fengkuangcaiqiche.util.KeyEncoder;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;
import com.cylelia.fengkuangcaiqiche.view.SelectLevelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectLevelActivty extends Activity implements
		UpdatePointsNotifier {

	private SelectLevelView checkpointView;

	private TextView curPointText;
	private TextView bottomText;

	private LinearLayout startLayout;
	private Animation showAnimation;
	private Animation hideAnimation;

	/**
	 * Shows the 1-based number of the selected level; written here and by LevelSelectListener.
	 */
	TextView levelText;

	/**
	 * 0-based index of the highest selectable level on the current page, set in onResume;
	 * LevelSelectListener accepts taps from 0 up to and including this value.
	 */
	int unlockedLevel;
	/**
	 * 0-based level sent to MainGameActivity as "position"; reset to unlockedLevel on each resume
	 * and changed by taps.
	 */
	int selectedLevel;

	/**
	 * Assigned in onResume rather than onCreate; UpdatePointsRunnable writes the coin total into
	 * it.
	 */
	TextView coinText;
	private LinearLayout coinButton;

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * there.
	 */
	final Handler handler = new Handler();
	final Runnable updateRunnable = new UpdatePointsRunnable(this);
	/**
	 * Latest total from getUpdatePoints, read by UpdatePointsRunnable when it runs on the
	 * handler's thread.
	 */
	int updatedPoints;

	private Caitu app;
	/**
	 * Page selector from the CHOOSEBUTTON extra: 1 to 4 map to pages 0 to 3 in onResume, and
	 * StartGameClickListener forwards it unchanged.
	 */
	int chooseButton;

	/**
	 * Shows unlockedLevel + 1 as the current level and a percentage built from the sum of all four
	 * page checkpoints: (sum + 1) / 3.79, formatted with at least one integer digit and two
	 * decimals. For example a sum of 10 gives 11 / 3.79 ≈ 2.902, shown as "2.90%". Must run after
	 * onResume has set unlockedLevel.
	 */
	private void updateBtnCheckpoint() {
		int currentCheckpoint = app.getPage1Checkpoint() + app.getPage2Checkpoint()
				+ app.getPage3Checkpoint() + app.getPage4Checkpoint();

		checkpointView.setCurrentPoints(unlockedLevel + 1);
		curPointText.setText(String.valueOf(unlockedLevel + 1));

		float percent = (float) ((currentCheckpoint + 1) / 3.79);
		// Only a checkpoint sum of -1 or lower reaches this floor, which then shows "0.01%".
		if (percent <= 0.00) {
			percent = 0.01f;
		}

		DecimalFormat df = new DecimalFormat("##0.00");
		String beat = df.format(percent);

		String percentStr = beat + "%";
		bottomText.setText(String.format(
				getString(R.string.game_enter_layout_bottom_text), percentStr));
	}

	/**
	 * Shows and animates the start panel only when it isn't already visible, so repeated calls
	 * from LevelSelectListener don't restart the show animation; clearAnimation first stops any
	 * animation still running.
	 */
	final void showStartLayout() {
		if (startLayout.getVisibility() != View.VISIBLE) {
			startLayout.clearAnimation();
			startLayout.setVisibility(View.VISIBLE);
			startLayout.startAnimation(showAnimation);
		}
	}

	/**
	 * Counterpart of showStartLayout: does nothing when the panel is already hidden.
	 */
	final void hideStartLayout() {
		if (startLayout.getVisibility() == View.VISIBLE) {
			startLayout.clearAnimation();
			startLayout.setVisibility(View.GONE);
			startLayout.startAnimation(hideAnimation);
		}
	}

	/**
	 * 加载所有关卡数据
	 */
	private void loadLevelData() {
		// Each asset data_page_1 to data_page_4 is read and parsed in its own try block, so a
		// missing or malformed file only logs its exception and leaves that page's question list
		// unset while the later pages still load.
		try {
			InputStream inputStream = getAssets().open("data_page_1");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String tmpStr = null;
			StringBuffer strBuf = new StringBuffer();

			// readLine drops line breaks, so the lines are joined directly; the JSON parser
			// doesn't need them.
			while ((tmpStr = bufferedReader.readLine()) != null) {
				strBuf.append(tmpStr);
			}
			bufferedReader.close();

			JSONObject jsonObject = new JSONObject(strBuf.toString());
			// Expects a top-level object whose "data" array holds one object per question; a
			// missing key throws JSONException, which skips the setter below and leaves the whole
			// page unloaded.
			JSONArray dataArray = jsonObject.getJSONArray("data");
			int dataLen = dataArray.length();

			ArrayList<Question> questions = new ArrayList<Question>();

			for (int i = 0; i < dataLen; i++) {
				JSONObject topicObject = dataArray.getJSONObject(i);
				// x and y are read as ints into a Point and the other ten fields as strings; any
				// absent field aborts this page.
				Question question = new Question(new Point(topicObject.getInt("x"),
						topicObject.getInt("y")), topicObject.getString("title"),
						topicObject.getString("img"), topicObject.getString("answer"),
						topicObject.getString("answera"), topicObject.getString("answerb"),
						topicObject.getString("answerc"), topicObject.getString("maxspeed"),
						topicObject.getString("speedup"), topicObject.getString("gascost"),
						topicObject.getString("url"));

				questions.add(question);
			}

			Caitu app = (Caitu) getApplication();
			// Kept on the application object so the lists outlive this activity; onCreate's null
			// check on page 1 decides whether loading runs again.
			app.setPage1Questions(questions);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The page 2 to 4 blocks repeat the page 1 steps with their own asset and setter, and run
		// even if an earlier page failed.
		try {
			InputStream inputStream = getAssets().open("data_page_2");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String tmpStr = null;
			StringBuffer strBuf = new StringBuffer();

			while ((tmpStr = bufferedReader.readLine()) != null) {
				strBuf.append(tmpStr);
			}
			bufferedReader.close();

			JSONObject jsonObject = new JSONObject(strBuf.toString());
			JSONArray dataArray = jsonObject.getJSONArray("data");
			int dataLen = dataArray.length();

			ArrayList<Question> questions = new ArrayList<Question>();

			for (int i = 0; i < dataLen; i++) {
				JSONObject topicObject = dataArray.getJSONObject(i);
				Question question = new Question(new Point(topicObject.getInt("x"),
						topicObject.getInt("y")), topicObject.getString("title"),
						topicObject.getString("img"), topicObject.getString("answer"),
						topicObject.getString("answera"), topicObject.getString("answerb"),
						topicObject.getString("answerc"), topicObject.getString("maxspeed"),
						topicObject.getString("speedup"), topicObject.getString("gascost"),
						topicObject.getString("url"));

				questions.add(question);
			}

			Caitu app = (Caitu) getApplication();
			app.setPage2Questions(questions);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			InputStream inputStream = getAssets().open("data_page_3");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String tmpStr = null;
			StringBuffer strBuf = new StringBuffer();

			while ((tmpStr = bufferedReader.readLine()) != null) {
				strBuf.append(tmpStr);
			}
			bufferedReader.close();

			JSONObject jsonObject = new JSONObject(strBuf.toString());
			JSONArray dataArray = jsonObject.getJSONArray("data");
			int dataLen = dataArray.length();

			ArrayList<Question> questions = new ArrayList<Question>();

			for (int i = 0; i < dataLen; i++) {
				JSONObject topicObject = dataArray.getJSONObject(i);
				Question question = new Question(new Point(topicObject.getInt("x"),
						topicObject.getInt("y")), topicObject.getString("title"),
						topicObject.getString("img"), topicObject.getString("answer"),
						topicObject.getString("answera"), topicObject.getString("answerb"),
						topicObject.getString("answerc"), topicObject.getString("maxspeed"),
						topicObject.getString("speedup"), topicObject.getString("gascost"),
						topicObject.getString("url"));

				questions.add(question);
			}

			Caitu app = (Caitu) getApplication();
			app.setPage3Questions(questions);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			InputStream inputStream = getAssets().open("data_page_4");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String tmpStr = null;
			StringBuffer strBuf = new StringBuffer();

			while ((tmpStr = bufferedReader.readLine()) != null) {
				strBuf.append(tmpStr);
			}
			bufferedReader.close();

			JSONObject jsonObject = new JSONObject(strBuf.toString());
			JSONArray dataArray = jsonObject.getJSONArray("data");
			int dataLen = dataArray.length();

			ArrayList<Question> questions = new ArrayList<Question>();

			for (int i = 0; i < dataLen; i++) {
				JSONObject topicObject = dataArray.getJSONObject(i);
				Question question = new Question(new Point(topicObject.getInt("x"),
						topicObject.getInt("y")), topicObject.getString("title"),
						topicObject.getString("img"), topicObject.getString("answer"),
						topicObject.getString("answera"), topicObject.getString("answerb"),
						topicObject.getString("answerc"), topicObject.getString("maxspeed"),
						topicObject.getString("speedup"), topicObject.getString("gascost"),
						topicObject.getString("url"));

				questions.add(question);
			}

			Caitu app = (Caitu) getApplication();
			app.setPage4Questions(questions);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载数据，保存的数据是加密过的，返回是明文的。
	 */
	private void loadSavedState() {
		// Both the preference key and the default are passed through KeyEncoder.encode, so lookups
		// use the encoded key form, and a missing entry falls back to the encoded form of "0"
		// before decoding.
		Caitu app = (Caitu) getApplication();
		SharedPreferences settings = app.getPreferences();
		String encodedCoin = settings
				.getString(KeyEncoder.encode("coin"), KeyEncoder.encode("0"));
		String rawCoin = KeyEncoder.decode(encodedCoin);
		// parseInt throws NumberFormatException if the decoded text isn't a decimal integer;
		// nothing here catches it, so onCreate would fail.
		app.setCoin(Integer.parseInt(rawCoin));

		String encodedCheckpoint = settings.getString(
				KeyEncoder.encode("currentcheckpoint"), KeyEncoder.encode("0"));
		String rawCheckpoint = KeyEncoder.decode(encodedCheckpoint);
		// The four checkpoint keys feed pages 1 to 4 in the same order as the question lists.
		app.setPage1Checkpoint(Integer.parseInt(rawCheckpoint));

		String encodedCheckpoint2 = settings.getString(
				KeyEncoder.encode("jiaochecheckpoint"), KeyEncoder.encode("0"));
		String rawCheckpoint2 = KeyEncoder.decode(encodedCheckpoint2);
		app.setPage2Checkpoint(Integer.parseInt(rawCheckpoint2));

		String encodedCheckpoint3 = settings.getString(
				KeyEncoder.encode("zhongchecheckpoint"), KeyEncoder.encode("0"));
		String rawCheckpoint3 = KeyEncoder.decode(encodedCheckpoint3);
		app.setPage3Checkpoint(Integer.parseInt(rawCheckpoint3));

		String encodedCheckpoint4 = settings.getString(
				KeyEncoder.encode("suvchecheckpoint"), KeyEncoder.encode("0"));
		String rawCheckpoint4 = KeyEncoder.decode(encodedCheckpoint4);
		app.setPage4Checkpoint(Integer.parseInt(rawCheckpoint4));
	}

	/**
	 * AppConnect callback requested by getPoints in onResume; the total is stored in a field and
	 * the label update is posted to handler, so coinText is only touched on the handler's thread.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		updatedPoints = pointTotal;
		handler.post(updateRunnable);
	}

	/**
	 * Failure is ignored, so coinText keeps its previous text.
	 */
	@Override
	public void getUpdatePointsFailed(String error) {

	}

	/**
	 * Acts only on the back view; any other id has no effect.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			CommonUtil.playClickSound();
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_level_layout);

		Intent preIntent = getIntent();
		// getInt returns 0 when the key is absent, and 0 matches no branch in onResume; getExtras
		// returns null when the starting Intent has no extras, which would make this line throw.
		chooseButton = preIntent.getExtras().getInt("CHOOSEBUTTON");

		app = (Caitu) getApplication();

		// 数据尚未加载时先加载关卡和存档
		if (app.getPage1Questions() == null) {
			// Runs only while page 1 questions are missing; the saved state and the two helper
			// inits are tied to the same condition.
			loadLevelData();
			loadSavedState();

			PlayerState.init(this);
			CommonUtil.init(this);
		}

		checkpointView = (SelectLevelView) findViewById(R.id.checkpoints);

		curPointText = (TextView) findViewById(R.id.curpoint);
		bottomText = (TextView) findViewById(R.id.bottom);
		startLayout = (LinearLayout) findViewById(R.id.start_game_layout);
		levelText = (TextView) findViewById(R.id.checkpoints2);
		// The start panel itself acts as the button: StartGameClickListener launches
		// MainGameActivity with chooseButton and selectedLevel.
		startLayout.setOnClickListener(new StartGameClickListener(this));

		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.start_layout_show);
		hideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.start_layout_hide);

		// 广告点击事件
		coinButton = (LinearLayout) findViewById(R.id.coinButton);

		coinButton.setOnClickListener(new CoinButtonClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Maps chooseButton 1 to 4 onto page index 0 to 3 and that page's saved checkpoint; any
		// other value leaves the page and both level fields untouched.
		if (chooseButton == 1) {
			checkpointView.setCurPage(0);
			int currentCheckpoint = app.getPage1Checkpoint();
			// A stored value above 168 is reduced by exactly one, e.g. 169 becomes 168, while 168
			// or less passes unchanged; pages 2 to 4 do the same above 49, 79 and 79.
			if (currentCheckpoint > 168) {
				currentCheckpoint--;
			}
			unlockedLevel = currentCheckpoint;
			// Resuming always reselects the highest unlocked level, discarding any earlier tap.
			selectedLevel = unlockedLevel;
		} else if (chooseButton == 2) {
			checkpointView.setCurPage(1);
			int currentCheckpoint = app.getPage2Checkpoint();
			if (currentCheckpoint > 49) {
				currentCheckpoint--;
			}
			unlockedLevel = currentCheckpoint;
			selectedLevel = unlockedLevel;
		} else if (chooseButton == 3) {
			checkpointView.setCurPage(2);
			int currentCheckpoint = app.getPage3Checkpoint();
			if (currentCheckpoint > 79) {
				currentCheckpoint--;
			}
			unlockedLevel = currentCheckpoint;
			selectedLevel = unlockedLevel;
		} else if (chooseButton == 4) {
			checkpointView.setCurPage(3);
			int currentCheckpoint = app.getPage4Checkpoint();
			if (currentCheckpoint > 79) {
				currentCheckpoint--;
			}
			unlockedLevel = currentCheckpoint;
			selectedLevel = unlockedLevel;
		}

		// 设置当前解锁到第几关
		checkpointView.setApp(app);

		// A new listener is attached on each resume; it reads unlockedLevel, so it must come after
		// the branch above.
		checkpointView.setOnItemClickListener(new LevelSelectListener(this));

		// Called after unlockedLevel is set, since it displays unlockedLevel + 1.
		updateBtnCheckpoint();

		levelText.setText(String.valueOf(unlockedLevel + 1));

		// Opens the start panel by default so the highest unlocked level can be started without a
		// tap.
		showStartLayout();

		// 广告
		coinText = (TextView) findViewById(R.id.coin);
		CommonUtil.bindActivity(this);
		// getPoints reports back through getUpdatePoints or getUpdatePointsFailed; coinText is
		// looked up just above, so it is set before UpdatePointsRunnable can run.
		AppConnect.getInstance(this).getPoints(this);
	}
}
