/*
 * Acts as the process-wide store for the loaded question lists and each category's cleared-level
 * count. The lists are set from outside and are null until then. Each checkpoint setter updates
 * memory and writes the same value to private preferences. The getters only return the memory
 * copy.
 */
package com.cylelia.fengkuangcaiqiche.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.cylelia.fengkuangcaiqiche.model.Question;

import java.util.ArrayList;

/**
 * Holds the four categories' question lists and checkpoints (levels cleared per category). Each
 * checkpoint change is saved under its KeyEncoder-encoded key, where the restorers read it.
 */
public class Caitu extends Application {
	/**
	 * One list per category, in level order, so a level's index is its zero-based position.
	 */
	private ArrayList<Question> page1Questions;
	private ArrayList<Question> page2Questions;
	private ArrayList<Question> page3Questions;
	private ArrayList<Question> page4Questions;
	/**
	 * Number of levels cleared in the category; 3 means levels 0 to 2 are done and index 3 is the
	 * next one.
	 */
	private int page1Checkpoint;
	private int page2Checkpoint;
	private int page3Checkpoint;
	private int page4Checkpoint;
	private int coin;

	/**
	 * Private preference file "caitu", opened afresh on each call.
	 */
	public SharedPreferences getPreferences() {
		return getSharedPreferences("caitu", Context.MODE_PRIVATE);
	}

	/**
	 * Both key and value pass through KeyEncoder, so a raw lookup by the plain key finds nothing.
	 * apply() writes in the background while the field already holds the new value.
	 */
	private void saveCheckpoint(String key, int value) {
		getPreferences().edit()
				.putString(KeyEncoder.encode(key), KeyEncoder.encode(String.valueOf(value))).apply();
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public ArrayList<Question> getPage1Questions() {
		return page1Questions;
	}

	public void setPage1Questions(ArrayList<Question> questions) {
		page1Questions = questions;
	}

	public ArrayList<Question> getPage2Questions() {
		return page2Questions;
	}

	public void setPage2Questions(ArrayList<Question> questions) {
		page2Questions = questions;
	}

	public ArrayList<Question> getPage3Questions() {
		return page3Questions;
	}

	public void setPage3Questions(ArrayList<Question> questions) {
		page3Questions = questions;
	}

	public ArrayList<Question> getPage4Questions() {
		return page4Questions;
	}

	public void setPage4Questions(ArrayList<Question> questions) {
		page4Questions = questions;
	}

	public int getPage1Checkpoint() {
		return page1Checkpoint;
	}

	public void setPage1Checkpoint(int checkpoint) {
		page1Checkpoint = checkpoint;
		saveCheckpoint("currentcheckpoint", checkpoint);
	}

	public int getPage2Checkpoint() {
		return page2Checkpoint;
	}

	public void setPage2Checkpoint(int checkpoint) {
		page2Checkpoint = checkpoint;
		saveCheckpoint("jiaochecheckpoint", checkpoint);
	}

	public int getPage3Checkpoint() {
		return page3Checkpoint;
	}

	public void setPage3Checkpoint(int checkpoint) {
		page3Checkpoint = checkpoint;
		saveCheckpoint("zhongchecheckpoint", checkpoint);
	}

	public int getPage4Checkpoint() {
		return page4Checkpoint;
	}

	public void setPage4Checkpoint(int checkpoint) {
		page4Checkpoint = checkpoint;
		saveCheckpoint("suvchecheckpoint", checkpoint);
	}
}
