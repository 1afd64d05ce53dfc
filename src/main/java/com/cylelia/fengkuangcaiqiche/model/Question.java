/*
 * Immutable record of one level, built once and then only read through its getters.
 */
package com.cylelia.fengkuangcaiqiche.model;

import android.graphics.Point;

/**
 * One level: its place on the level map, the car's picture and specs, the three answers and the
 * number ("1", "2" or "3") of the right one.
 */
public class Question {
	/**
	 * Position of the level's icon on the level map; tests tap it after scaling from 480-by-854
	 * design units.
	 */
	private final Point point;
	private final String title;
	private final String image;
	private final String answer;
	private final String answerA;
	private final String answerB;
	private final String answerC;
	/**
	 * Shown on the game screen as the number followed by "km/h"; speedUp gets a seconds suffix and
	 * gasCost "L/100km".
	 */
	private final String maxSpeed;
	private final String speedUp;
	private final String gasCost;
	/**
	 * Page loaded into the web dialog's WebView when the player opens the level's link.
	 */
	private final String url;

	public Question(Point point, String title, String image, String answer, String answerA,
			String answerB, String answerC, String maxSpeed, String speedUp, String gasCost,
			String url) {
		this.point = point;
		this.title = title;
		this.image = image;
		this.answer = answer;
		this.answerA = answerA;
		this.answerB = answerB;
		this.answerC = answerC;
		this.maxSpeed = maxSpeed;
		this.speedUp = speedUp;
		this.gasCost = gasCost;
		this.url = url;
	}

	public Point getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnswerA() {
		return answerA;
	}

	public String getAnswerB() {
		return answerB;
	}

	public String getAnswerC() {
		return answerC;
	}

	public String getMaxSpeed() {
		return maxSpeed;
	}

	public String getSpeedUp() {
		return speedUp;
	}

	public String getGasCost() {
		return gasCost;
	}

	public String getUrl() {
		return url;
	}
}
