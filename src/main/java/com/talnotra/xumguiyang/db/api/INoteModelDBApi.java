/*
 * Declares note storage operations: single and batch insert, delete and update, lookup of one note
 * by id, and note lists by section, by keyword within a date range, or by note id.
 */
package com.talnotra.xumguiyang.db.api;

import com.talnotra.xumguiyang.db.model.NoteModel;

import java.util.List;

public interface INoteModelDBApi
{

	public void add(NoteModel notemodel);
	
	public void delete(long noteid);	
	/**
	 * 根据板块查询帖子列表
	 * @param section 板块
	 */
	public List<NoteModel> getNoteModelList(int section);
	
	public List<NoteModel> getNoteModelList(String keyword, String startDate, String endDate);
	
	public NoteModel getNoteModel(long noteid);
	
	public List<NoteModel> getNoteModelListByNoteId(long noteid);
	
	public void updateNoteModel(NoteModel model);
	
	public void addList(List<NoteModel> notemodels);

	
}
