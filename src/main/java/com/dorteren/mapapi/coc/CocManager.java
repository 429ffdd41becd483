/*
 * Singleton front end over `CocFactory` state: it routes incoming SMS text to a command handler
 * and stores, lists and deletes coc objects as files. `dealSms` parses the text with `CocReader`,
 * reads a numeric command code from the second field and picks one handler per code from 4 to 20.
 * It then gives the handler the result callback and the result file. Mailbox methods pick the
 * inbox or sent folder from the `CocFactory.INBOX` (0) and `SENT` (1) codes, so `CocFactory.init`
 * must have set those folders.
 */
package com.dorteren.mapapi.coc;

import com.dorteren.mapapi.coc.data.TermType;
import com.dorteren.mapapi.coc.data.coc.Coc;
import com.dorteren.mapapi.coc.exception.CocParamException;
import com.dorteren.mapapi.coc.exception.UnsupportedCocCommandException;
import com.dorteren.mapapi.coc.handler.CmdHandler;
import com.dorteren.mapapi.coc.handler.MonitorFailedHandler;
import com.dorteren.mapapi.coc.handler.MonitorHandler;
import com.dorteren.mapapi.coc.handler.MonitorSuccessHandler;
import com.dorteren.mapapi.coc.handler.POIHandler;
import com.dorteren.mapapi.coc.handler.RegFailedHandler;
import com.dorteren.mapapi.coc.handler.RegHandler;
import com.dorteren.mapapi.coc.handler.RegSuccessHandler;
import com.dorteren.mapapi.coc.handler.ReportPosHandler;
import com.dorteren.mapapi.coc.handler.ServHandler;
import com.dorteren.mapapi.coc.handler.TermPosReqFailedHandler;
import com.dorteren.mapapi.coc.handler.TermPosReqHandler;
import com.dorteren.mapapi.coc.handler.TermPosReqSuccessHandler;
import com.dorteren.mapapi.coc.handler.TermPosSendHandler;
import com.dorteren.mapapi.coc.handler.TextHandler;
import com.dorteren.mapapi.coc.handler.UpdateFailedHandler;
import com.dorteren.mapapi.coc.handler.UpdateHandler;
import com.dorteren.mapapi.coc.handler.UpdateSuccessHandler;
import com.dorteren.mapapi.coc.io.CocReader;
import com.dorteren.mapapi.coc.io.CocWriter;
import com.dorteren.mapapi.coc.utils.FileUtil;
import com.dorteren.mapapi.coc.utils.SortComparator;
import com.dorteren.mapapi.core.Consts;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

public class CocManager {
	public static final String TAG = "CocManager:";
	
	private static CocManager mgr;	

	private CocManager() {
	}
	
	/**
	 * The version argument is not used; the single instance is created lazily under the class
	 * lock.
	 */
	public static synchronized CocManager getInstance(String version) {
		if(mgr == null) {
			mgr = new CocManager();
		}

		return mgr;
	}

	public boolean dealSms(String sendNo,String msg, IConveyResult result, File resFile) throws UnsupportedCocCommandException, CocParamException {
		boolean res = false;
		if(msg == null || msg.equals("")) return res;

		//Parse msg
		String[] params = CocReader.parse(msg);
		
		int type = -1;
		// The parsed array needs at least two elements; a non-numeric code leaves -1, which, like
		// any code outside 4–20, ends in `UnsupportedCocCommandException`. For example "11"
		// selects `TextHandler`.
		try {
			type = Integer.parseInt(params[1]);
		} catch(NumberFormatException exp) {
		}

		CmdHandler handler = null;
		switch(type) {
		case 4:
			handler = new UpdateHandler(sendNo);
			break;
		case 5:
			handler = new UpdateSuccessHandler(sendNo);
			break;
		case 6:
			handler = new UpdateFailedHandler(sendNo);
			break;
		case 7:
			handler = new MonitorHandler(sendNo);
			break;
		case 8:
			handler = new MonitorSuccessHandler(sendNo);
			break;
		case 9:
			handler = new MonitorFailedHandler(sendNo);
			break;
		case 10:
			handler = new POIHandler(sendNo);
			break;
		case 11:
			handler = new TextHandler(sendNo);
			break;
		case 12:
			handler = new TermPosReqHandler(sendNo);
			break;
		case 13:
			handler = new TermPosReqSuccessHandler(sendNo);
			break;
		case 14:
			handler = new TermPosReqFailedHandler(sendNo);
			break;
		case 15:
			handler = new TermPosSendHandler(sendNo);
			break;
		case 16:
			handler = new ServHandler(sendNo);
			break;
		case 17:
			handler = new RegHandler(sendNo);
			break;
		case 18:
			handler = new RegSuccessHandler(sendNo);
			break;
		case 19:
			handler = new RegFailedHandler(sendNo);
			break;
		case 20:
			handler = new ReportPosHandler(sendNo);
			break;
		default:
			break;
		}

		if(handler == null) {
			throw new UnsupportedCocCommandException("Unsupported coc command.");
		}

		// The callback is attached before `parseMsg` so the handler can report through it;
		// `parseMsg`'s result is returned unchanged.
		handler.callback = result;
		res = handler.parseMsg(params,resFile);
		return res;
	}
	/**
	 * Filter-based deletion; currently deletes nothing.
	 * @param filter coc filter object
	 * @return always 0.
	 */
	public int deleteCoc(ICocFilter filter) {
		return 0;
	}

	/**
	 * Delete specified coc.
	 * @param title The file name to delete.
	 * @return the number of deleted coc.
	 */
	public int deleteCoc(String title, int type) {
		// A type other than 0 or 1 returns 0 without touching disk; 1 is returned only when the
		// file was actually deleted.
		int count = 0;
		File file = null;
		if(type==CocFactory.INBOX) {
			file = new File(CocFactory.fileInbox,title);
		} else if(type==CocFactory.SENT) {
			file = new File(CocFactory.fileSentBox,title);
		}

		if(file != null) {
			if(file.delete()) {
				count = 1;
			}
		}

		return count;
	}

	public String genCocString(Coc coc) {
		return CocWriter.write(coc);
	}

	/**
	 * Returns only file names, ordered by `SortComparator`; null for an unknown type or an
	 * unreadable folder, and an empty array for an empty one.
	 */
	public String[] load(int type) {
		File[] files = null;
		if(type == CocFactory.INBOX) {
			files = CocFactory.fileInbox.listFiles();
		} else if(type == CocFactory.SENT) {
			files = CocFactory.fileSentBox.listFiles();
		}

		if(files == null) {
			return null;
		} else {
			Arrays.sort(files, new SortComparator());
			String[] names = new String[files.length];
			int i = 0;
			for(File file : files) {
				names[i++] = file.getName();
			}

			return names;
		}
	}

	public boolean save(Coc coc, int type, String fileName) {
		boolean res = false;
		if(coc != null) {
			// The default name is the sender mobile, a space, then the current time in the
			// `Consts` pattern, so two saves from one sender within the same second produce the
			// same name.
			if(fileName == null || fileName.equals("")) {
				fileName = coc.senderMobile + " ";
				fileName += Consts.yy_MM_dd_HH_mm_ss.format(new Date());
			}

			File file;
			if(type == CocFactory.INBOX) {
				file = new File(CocFactory.fileInbox,fileName);
			} else if(type == CocFactory.SENT) {
				file = new File(CocFactory.fileSentBox,fileName);
			} else {
				// An unknown type returns false without writing anything.
				return res;
			}

			res = FileUtil.saveObject(file, coc);
		}

		return res;
	}

	public boolean isServiceEnabled() {
		return CocFactory.isServiceEnabled();
	}

	public boolean isSupportDevice(TermType terminal) {
		// Any non-null terminal counts as supported.
		return terminal != null;
	}

	public boolean isCocSms(String content) {
		if(content != null && !content.equals("")) {
			// The prefix check is case-sensitive: "coc..." matches, "COC..." does not.
			return content.startsWith("coc");
		} else {
			return false;
		}
	}

	/**
	 * Device registry state
	 * @return true if device has registered or false
	 * */
	public boolean isRegister() {
		return CocFactory.isRegistered();
	}

	/**
	 * Register device
	 * @param registered  true if device has registered or false
	 * */
	public void register(boolean registered) {
		CocFactory.register(registered);
	}

	/**
	 * Requires `CocFactory.servCenter` to be non-null. The index is clamped: with three centers,
	 * -1 gives the first and 5 gives the third. A null or empty list returns null.
	 */
	public String getCocCenter(int index) {
		String center = null;
		Vector<String> v = CocFactory.servCenter.servCenter;
		if(v != null) {
			int count = v.size();
			if(count > 0) {
				if(index < 0) {
					center = v.get(0);
				} else if(index >= count) {
					center = v.get(count-1);
				} else {
					center = v.get(index);
				}
			}
		}

		return center;
	}
}
