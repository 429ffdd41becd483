/*
 * Stores and queries NoteModel rows through greenDAO, using the NoteModelDao of a MyDao built on
 * the given Context. Inserts use insertOrReplaceInTx, so a note whose key already exists replaces
 * that row, and updates use updateInTx. Section and keyword lists come back newest first by
 * note_date.
 */
package com.talnotra.xumguiyang.db.api.impl;

import android.content.Context;

import com.talnotra.xumguiyang.db.api.INoteModelDBApi;
import com.talnotra.xumguiyang.db.dao.MyDao;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.db.model.NoteModelDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class NoteModelDBApi implements INoteModelDBApi {

    private MyDao mMyDao = null;

    public NoteModelDBApi(Context context) {
        mMyDao = new MyDao(context);
    }


    @Override
    public void add(NoteModel notemodel) {
        // A null note is skipped, with nothing written and no exception raised.
        if (notemodel != null)
            mMyDao.getNoteModelDao().insertOrReplaceInTx(notemodel);
    }

    @Override
    public void delete(long noteid) {
        mMyDao.getNoteModelDao().deleteByKey(noteid);
    }

    @Override
    public List<NoteModel> getNoteModelList(int section) {
        QueryBuilder<NoteModel> noteModelQueryBuilder = mMyDao.getNoteModelDao().queryBuilder();
        List<NoteModel> list = noteModelQueryBuilder.where(NoteModelDao.Properties.Section_type.eq(section))
                .orderDesc(NoteModelDao.Properties.Note_date).list();
        return list;
    }

    @Override
    public List<NoteModel> getNoteModelList(String keyword, String startDate, String endDate) {
        QueryBuilder<NoteModel> noteModelQueryBuilder = mMyDao.getNoteModelDao().queryBuilder();
        // All three conditions must hold and the section is fixed at 0. The bounds are plain
        // strings, so with dates in yyyy-MM-dd form the range spans whole days, and note_date must
        // share that zero-padded layout to compare correctly.
        List<NoteModel> list = noteModelQueryBuilder.where(NoteModelDao.Properties.Content.like("%" + keyword + "%"),
                NoteModelDao.Properties.Note_date.between(startDate + " 00:00:00", endDate + " 23:59:59"), 
                NoteModelDao.Properties.Section_type.eq(0))
                .orderDesc(NoteModelDao.Properties.Note_date).list();
        return list;
    }

    @Override
    public NoteModel getNoteModel(long noteid) {
        // Returns null if no note has this id.
        List<NoteModel> list = mMyDao.getNoteModelDao().queryBuilder().where(NoteModelDao.Properties.Note_id.eq(noteid)).list();
        return list.isEmpty() ? null : (NoteModel) list.get(0);
    }

    @Override
    public void addList(List<NoteModel> notemodels) {
        mMyDao.getNoteModelDao().insertOrReplaceInTx(notemodels);
    }

    @Override
    public List<NoteModel> getNoteModelListByNoteId(long noteid) {
        // Ids of zero or below give null, not an empty list; otherwise the result holds the note
        // itself plus every note whose parent_note_id equals the id.
        if (noteid > 0) {
            return mMyDao.getNoteModelDao().queryBuilder().whereOr(NoteModelDao.Properties.Note_id.eq(noteid),
                    NoteModelDao.Properties.Parent_note_id.eq(noteid)).list();
        }
        return null;
    }

    @Override
    public void updateNoteModel(NoteModel model) {
        if (model != null)
            mMyDao.getNoteModelDao().updateInTx(model);
    }
}
