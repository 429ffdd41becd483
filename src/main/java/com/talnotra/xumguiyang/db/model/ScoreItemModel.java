package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

/**
 * 一条评分。
 */
public class ScoreItemModel implements Serializable {
	private String username;
	private float score;
	private String content;
	private String time;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
