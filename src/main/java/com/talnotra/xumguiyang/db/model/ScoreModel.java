/*
 * Serializable holder for one scored item: its content text, an average score and a single score,
 * both floats that stay 0 until set.
 */
package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

public class ScoreModel implements Serializable{
	/**
	 * Fixed version id, so serialized instances stay readable while the class changes compatibly.
	 */
	private static final long serialVersionUID = -6227491097092058986L;
	
	private String content;
	
	private float avrScore;
	
	private float score;
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public float getAvrScore() {
		return avrScore;
	}
	public void setAvrScore(float avrScore) {
		this.avrScore = avrScore;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	
	
}
