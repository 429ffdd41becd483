package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

/**
 * 我的任务、我的举报列表的一项。
 */
public class MyItemModel implements Serializable {
	private int id;
	private int pId;
	private int rId;
	private int taskType;
	private int taskState;
	private int ismake;
	private int projectCode;
	private int reply_num;
	private int view_num;
	private String title;//大类
	private String taskName;//小类
	private String date;
	private String projectTitle;
	private String projectDescbe;
	private String memo;
	private String time;
	private String state;
	private String address;
	private String coordinateRange;//纬度,经度
	private String money;
	private String score;
	private String[] imgs;
	private String[] clImages;
	private String[] clqImages;
	private String[] videos;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getpId() {
		return pId;
	}

	public void setpId(int pId) {
		this.pId = pId;
	}

	public int getrId() {
		return rId;
	}

	public void setrId(int rId) {
		this.rId = rId;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}

	public int getIsmake() {
		return ismake;
	}

	public void setIsmake(int ismake) {
		this.ismake = ismake;
	}

	public int getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(int projectCode) {
		this.projectCode = projectCode;
	}

	public int getReply_num() {
		return reply_num;
	}

	public void setReply_num(int reply_num) {
		this.reply_num = reply_num;
	}

	public int getView_num() {
		return view_num;
	}

	public void setView_num(int view_num) {
		this.view_num = view_num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getProjectTitle() {
		return projectTitle;
	}

	public void setProjectTitle(String projectTitle) {
		this.projectTitle = projectTitle;
	}

	public String getProjectDescbe() {
		return projectDescbe;
	}

	public void setProjectDescbe(String projectDescbe) {
		this.projectDescbe = projectDescbe;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String[] getImgs() {
		return imgs;
	}

	public void setImgs(String[] imgs) {
		this.imgs = imgs;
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
