package com.talnotra.xumguiyang.db.model;

/**
 * 搜索页的一个分类：图标和名称。
 */
public class SearchEntity {
	private int image;
	private String name;

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
