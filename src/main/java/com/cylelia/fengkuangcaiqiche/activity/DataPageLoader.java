/*
 * Background thread that reads four JSON assets, data_page_1 to data_page_4, and turns each entry
 * of their "data" array into a Question. Each list goes to the Caitu application object through
 * the matching page setter. Each page runs in its own try block, so a missing asset or bad JSON in
 * one page is only printed and the remaining pages still load. dataLoaded on MainActivity is set
 * after any page that succeeds, so it means at least one page loaded, not all four.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.graphics.Point;

import com.cylelia.fengkuangcaiqiche.model.Question;
import com.cylelia.fengkuangcaiqiche.util.Caitu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DataPageLoader extends Thread {

	final MainActivity activity;

	DataPageLoader(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The asset is read line by line and the lines are joined without separators. This is
			// harmless for JSON, where line breaks between tokens are only whitespace.
			InputStream input = activity.getAssets().open("data_page_1");
			BufferedReader br = new BufferedReader(new InputStreamReader(input));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			// Expects a top-level object whose "data" array holds one object per question. A
			// missing "data" key or malformed text throws JSONException and drops the whole page.
			JSONObject data = new JSONObject(sb.toString());
			JSONArray jarray = data.getJSONArray("data");
			int size = jarray.length();
			ArrayList<Question> page1 = new ArrayList();
			for (int i = 0; i < size; i++) {
				JSONObject qObj = jarray.getJSONObject(i);
				// Every field must be present, since getInt and getString throw on a missing key
				// instead of defaulting. x and y become a Point; the rest go in as strings in the
				// order title, img, answer, the three options, maxspeed, speedup, gascost, url.
				Question question = new Question(new Point(qObj.getInt("x"),
						qObj.getInt("y")), qObj.getString("title"),
						qObj.getString("img"), qObj.getString("answer"),
						qObj.getString("answera"), qObj.getString("answerb"),
						qObj.getString("answerc"), qObj.getString("maxspeed"),
						qObj.getString("speedup"), qObj.getString("gascost"),
						qObj.getString("url"));
				page1.add(question);
			}
			// The setter runs only after the whole list is built, so a failure partway through a
			// page leaves that page unset rather than partly filled.
			Caitu caitu = (Caitu) activity.getApplication();
			caitu.setPage1Questions(page1);
			activity.dataLoaded = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// Same steps as page 1, reading data_page_2 and storing the list through
			// setPage2Questions.
			InputStream input = activity.getAssets().open("data_page_2");
			BufferedReader br = new BufferedReader(new InputStreamReader(input));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			JSONObject data = new JSONObject(sb.toString());
			JSONArray jarray = data.getJSONArray("data");
			int size = jarray.length();
			ArrayList<Question> page2 = new ArrayList();
			for (int i = 0; i < size; i++) {
				JSONObject qObj = jarray.getJSONObject(i);
				Question question = new Question(new Point(qObj.getInt("x"),
						qObj.getInt("y")), qObj.getString("title"),
						qObj.getString("img"), qObj.getString("answer"),
						qObj.getString("answera"), qObj.getString("answerb"),
						qObj.getString("answerc"), qObj.getString("maxspeed"),
						qObj.getString("speedup"), qObj.getString("gascost"),
						qObj.getString("url"));
				page2.add(question);
			}
			Caitu caitu = (Caitu) activity.getApplication();
			caitu.setPage2Questions(page2);
			activity.dataLoaded = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// Same steps again, for data_page_3 and setPage3Questions.
			InputStream input = activity.getAssets().open("data_page_3");
			BufferedReader br = new BufferedReader(new InputStreamReader(input));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			JSONObject data = new JSONObject(sb.toString());
			JSONArray jarray = data.getJSONArray("data");
			int size = jarray.length();
			ArrayList<Question> page3 = new ArrayList();
			for (int i = 0; i < size; i++) {
				JSONObject qObj = jarray.getJSONObject(i);
				Question question = new Question(new Point(qObj.getInt("x"),
						qObj.getInt("y")), qObj.getString("title"),
						qObj.getString("img"), qObj.getString("answer"),
						qObj.getString("answera"), qObj.getString("answerb"),
						qObj.getString("answerc"), qObj.getString("maxspeed"),
						qObj.getString("speedup"), qObj.getString("gascost"),
						qObj.getString("url"));
				page3.add(question);
			}
			Caitu caitu = (Caitu) activity.getApplication();
			caitu.setPage3Questions(page3);
			activity.dataLoaded = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// Same steps again, for data_page_4 and setPage4Questions.
			InputStream input = activity.getAssets().open("data_page_4");
			BufferedReader br = new BufferedReader(new InputStreamReader(input));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			JSONObject data = new JSONObject(sb.toString());
			JSONArray jarray = data.getJSONArray("data");
			int size = jarray.length();
			ArrayList<Question> page4 = new ArrayList();
			for (int i = 0; i < size; i++) {
				JSONObject qObj = jarray.getJSONObject(i);
				Question question = new Question(new Point(qObj.getInt("x"),
						qObj.getInt("y")), qObj.getString("title"),
						qObj.getString("img"), qObj.getString("answer"),
						qObj.getString("answera"), qObj.getString("answerb"),
						qObj.getString("answerc"), qObj.getString("maxspeed"),
						qObj.getString("speedup"), qObj.getString("gascost"),
						qObj.getString("url"));
				page4.add(question);
			}
			Caitu caitu = (Caitu) activity.getApplication();
			caitu.setPage4Questions(page4);
			activity.dataLoaded = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
