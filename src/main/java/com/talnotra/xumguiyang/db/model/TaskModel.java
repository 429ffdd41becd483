package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

/**
 * 任务详情。
 */
public class TaskModel implements Serializable {
	private int id;
	private int rId;
	private int topicId;
	private long projCode;
	private int taskType;
	private String parentName;//大类
	private String taskName;//小类
	private String title;
	private String startdate;
	private String taskMoney;
	private String score;
	private String taskTime;
	private String taskDescribe;
	private String address;
	private String coordinateRange;//纬度,经度
	private String[] clImages;
	private String[] clqImages;
	private String[] videos;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getrId() {
		return rId;
	}

	public void setrId(int rId) {
		this.rId = rId;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public long getProjCode() {
		return projCode;
	}

	public void setProjCode(long projCode) {
		this.projCode = projCode;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getTaskMoney() {
		return taskMoney;
	}

	public void setTaskMoney(String taskMoney) {
		this.taskMoney = taskMoney;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTaskTime() {
		return taskTime;
	}

	public void setTaskTime(String taskTime) {
		this.taskTime = taskTime;
	}

	public String getTaskDescribe() {
		return taskDescribe;
	}

	public void setTaskDescribe(String taskDescribe) {
		this.taskDescribe = taskDescribe;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCoordinateRange() {
		return coordinateRange;
	}

	public void setCoordinateRange(String coordinateRange) {
		this.coordinateRange = coordinateRange;
	}

	public String[] getClImages() {
		return clImages;
	}

	public void setClImages(String[] clImages) {
		this.clImages = clImages;
	}

	public String[] getClqImages() {
		return clqImages;
	}

	public void setClqImages(String[] clqImages) {
		this.clqImages = clqImages;
	}

	public String[] getVideos() {
		return videos;
	}

	public void setVideos(String[] videos) {
		this.videos = videos;
	}
}
