/*
 * Note entity read and written by NoteModelDao; it implements Serializable. The 21-argument
 * constructor fills the fields the DAO queries on, such as note_id, parent_note_id, note_date and
 * section_type, along with counts, URLs and location. score, projcode, iscollection, ispraise,
 * time, rid and address are set only through setters. getLevel is the only method with logic and
 * turns the numeric user_level text into a membership tier label.
 */
package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

public class NoteModel implements Serializable {
    private float score;
    private long projcode;
    private String iscollection;
    private String ispraise;

    private double longitude;//经度
    private double latitude;//纬度
    /**
     * Numeric text read by getLevel; null or empty text counts as the lowest tier.
     */
    private String user_level;

    /**
     * Boxed so that a note not yet stored can carry null; NoteModelDBApi.getNoteModel matches on
     * it, and getNoteModelListByNoteId uses it together with parent_note_id.
     */
    private Long note_id;
    private long user_id;
    /**
     * Links a note to the one it hangs under; a lookup by id returns that note plus every note
     * whose parent_note_id equals it.
     */
    private long parent_note_id;
    private String note_title;
    private String content;
    private String url;
    /**
     * Kept as text and compared as text by the date-range search, whose bounds are a date plus "
     * 00:00:00" or " 23:59:59", so values need that same zero-padded layout.
     */
    private String note_date;
    private int zan_num;
    private int view_num;
    private int reply_num;
    /**
     * Boxed, so it may be null; the section list filters on it, and the keyword search only
     * returns rows where it is 0.
     */
    private Integer section_type;
    private int state;
    private String compalete_url;
    private String user_name;
    private String voide_url;
    private String voice_url;
    private String user_url;
    private String floor;
    private String time;
    private int rid;

    public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public long getProjcode() {
		return projcode;
	}
	public void setProjcode(long projcode) {
		this.projcode = projcode;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	public String getIspraise() {
		return ispraise;
	}
	public void setIspraise(String ispraise) {
		this.ispraise = ispraise;
	}
	public String getIscollection() {
		return iscollection;
	}
	public void setIscollection(String iscollection) {
		this.iscollection = iscollection;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	private String address;//地址

    public NoteModel() {
    }

    /**
     * Builds a note that holds only its id, with every other field left at its Java default.
     */
    public NoteModel(Long note_id) {
        this.note_id = note_id;
    }

    /**
     * Assigns the 21 arguments in order; the seven setter-only fields stay at their defaults, 0
     * for numbers and null for strings.
     */
    public NoteModel(Long note_id, long user_id, long parent_note_id, String note_title, String content, String url, String note_date, int zan_num, int view_num, int reply_num, Integer section_type, int state, String compalete_url, String user_name, String voide_url, String voice_url, String user_url, String user_level, String floor, double longitude, double latitude) {
        this.note_id = note_id;
        this.user_id = user_id;
        this.parent_note_id = parent_note_id;
        this.note_title = note_title;
        this.content = content;
        this.url = url;
        this.note_date = note_date;
        this.zan_num = zan_num;
        this.view_num = view_num;
        this.reply_num = reply_num;
        this.section_type = section_type;
        this.state = state;
        this.compalete_url = compalete_url;
        this.user_name = user_name;
        this.voide_url = voide_url;
        this.voice_url = voice_url;
        this.user_url = user_url;
        this.user_level = user_level;
        this.floor = floor;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public Long getNote_id() {
        return note_id;
    }

    public void setNote_id(Long note_id) {
        this.note_id = note_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getParent_note_id() {
        return parent_note_id;
    }

    public void setParent_note_id(long parent_note_id) {
        this.parent_note_id = parent_note_id;
    }

    public String getNote_title() {
        return note_title;
    }

    public void setNote_title(String note_title) {
        this.note_title = note_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNote_date() {
        return note_date;
    }

    public void setNote_date(String note_date) {
        this.note_date = note_date;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public Integer getSection_type() {
        return section_type;
    }

    public void setSection_type(Integer section_type) {
        this.section_type = section_type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCompalete_url() {
        return compalete_url;
    }

    public void setCompalete_url(String compalete_url) {
        this.compalete_url = compalete_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getVoide_url() {
        return voide_url;
    }

    public void setVoide_url(String voide_url) {
        this.voide_url = voide_url;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Maps user_level to a tier label by value: for example "150" gives 铜牌会员, "250" gives 银牌会员,
     * and "350" or "900" gives 金牌会员. Values up to 100, including zero and negatives, give 普通会员, as
     * do null and empty text.
     */
    public String getLevel() {

        if (user_level != null && user_level.length() > 0) {
            // Text that is not a plain int, including text with surrounding spaces or values
            // outside the int range, makes Integer.parseInt throw NumberFormatException, which is
            // not caught here.
            int level = Integer.parseInt(user_level);
            // The first and last branches return the same labels as their neighbours, so the
            // effective boundaries are 100, 200 and 300.
            if (level <= 0) {
                return "普通会员";
            } else if (level <= 100) {
                return "普通会员";
            } else if (level <= 200) {
                return "铜牌会员";
            } else if (level <= 300) {
                return "银牌会员";
            } else if (level <= 400) {
                return "金牌会员";
            } else {
                return "金牌会员";
            }
        }
        return "普通会员";


    }
}
