/*
 * Serializable pair linking one NoteModel to one ScoreItemModel; both references start null, and
 * nothing here checks or copies them.
 */
package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

public class NoteScoreModel implements Serializable{
	/**
	 * Fixed version id, so serialized pairs stay readable.
	 */
	private static final long serialVersionUID = -4611830855073407333L;

	private NoteModel notemodel;
	
	private ScoreItemModel scoreItemModel;

	public NoteModel getNotemodel() {
		return notemodel;
	}

	public void setNotemodel(NoteModel notemodel) {
		this.notemodel = notemodel;
	}

	public ScoreItemModel getScoreItemModel() {
		return scoreItemModel;
	}

	public void setScoreItemModel(ScoreItemModel scoreItemModel) {
		this.scoreItemModel = scoreItemModel;
	}
	
	
}
