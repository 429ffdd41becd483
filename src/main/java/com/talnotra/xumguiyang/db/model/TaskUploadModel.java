package com.talnotra.xumguiyang.db.model;

/**
 * 任务上传的内容。
 */
public class TaskUploadModel {
}
