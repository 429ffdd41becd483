/*
 * Holds process-wide static state for the coc feature: paths resolved under a home directory from
 * a classpath properties resource, mailbox counts and limits, the stored user and service-center
 * objects, and the service status. `init` has to run before anything else reads these fields. It
 * reads the config, counts the inbox and sent entries and loads the user and service center from
 * disk. When no service center is stored, it seeds one from the config and saves it, then sets
 * status by comparing the stored user with the given mobile and mid. `saveUser` and `saveServ`
 * write through `FileUtil` and reload on success, so the static fields hold what was read back.
 */
package com.dorteren.mapapi.coc;

import com.dorteren.mapapi.coc.data.ServiceStatus;
import com.dorteren.mapapi.coc.data.User;
import com.dorteren.mapapi.coc.data.coc.ServCenter;
import com.dorteren.mapapi.coc.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Properties;
import java.util.Vector;

public class CocFactory {
	public static final String msgFile = "props/msg.properties";
	public static final String cfgFile = "props/conf.properties";
	public static final int INBOX = 0;
	public static final int SENT = 1;
	
	public static String version;
	public static File fileHome;
	public static File fileUsr;
	public static File fileServ;
	public static File fileInbox;
	public static File fileSentBox;
	public static Properties msgs;
	public static boolean debugMode;
	public static String mobile;
	public static String mid;
	public static int curSentCount;
	public static int curInboxCount;
	public static short maxCount4Inbox;
	public static short maxCount4Sent;
	public static byte cocMaxNo;
	public static byte cocCmdCount;
	public static int curServiceCenterCount;
	public static User user;
	public static ServCenter servCenter;
	public static Writer out;
	private static ServiceStatus ssStatus;

	private static boolean registered;

	public static boolean init(String midNo, String mobileNo, String home) {
		mid = midNo;
		mobile = mobileNo;
		ssStatus = ServiceStatus.INITIAL;
		// A null home becomes an empty path, so the `File` constructor does not throw.
		fileHome = new File(home == null ? "" : home);
		
		// The relative name resolves against this class's package; if the resource is absent, the
		// whole config block is skipped and status stays `INITIAL`.
		InputStream is = CocFactory.class.getResourceAsStream(cfgFile);
		if(is != null) {
			Properties props = new Properties();
			try {
				props.load(is);
			
				version = props.getProperty("coc.version");
				fileUsr = new File(fileHome,props.getProperty("coc.path.user"));
				fileServ = new File(fileHome,props.getProperty("coc.path.servCenter"));
				fileInbox = new File(fileHome,props.getProperty("coc.path.inbox"));
				fileSentBox = new File(fileHome,props.getProperty("coc.path.sent"));
				// A missing or non-numeric limit throws `NumberFormatException`, which the
				// `IOException` catch does not handle, so it propagates out of `init`.
				maxCount4Inbox = Short.parseShort(props.getProperty("coc.maxCount.inbox"));
				maxCount4Sent = Short.parseShort(props.getProperty("coc.maxCount.sent"));
				cocCmdCount = Byte.parseByte(props.getProperty("coc.cmd.count"));
				cocMaxNo = Byte.parseByte(props.getProperty("coc.cmd.maxNo"));
				
				// `list()` yields null when the folder is missing or unreadable, giving a count of
				// 0; otherwise every entry is counted, not only coc files.
				String[] asIn = fileInbox.list();
				String[] asSent = fileSentBox.list();
				curInboxCount = asIn == null ? 0 : asIn.length;
				curSentCount = asSent == null ? 0 : asSent.length;
				
				loadUser();
				loadServCenter();
				
				// Splitting "a,b" adds "a" and "b" without trimming spaces; with no configured
				// list, the empty center stays in memory and is not saved.
				if(servCenter == null) {
					servCenter = new ServCenter();
					String sSC = props.getProperty("service.center");
					if(sSC != null && !sSC.equals("")) {
						//Parse tag defined center
						String[] asNumber = sSC.split(",");
						Vector<String> vec = servCenter.servCenter; 
						for(String callCenter:asNumber) {
							vec.addElement(callCenter);
						}
						saveServ();
					}
					
				}
				curServiceCenterCount = servCenter.servCenter == null ? 0 : servCenter.servCenter.size();
				
				// With no stored user the service is `STOPPED` and the registered flag keeps its
				// previous value.
				if(user == null) {
					ssStatus = ServiceStatus.STOPPED;
				} else {
					// Judge mobile
					if(mobile == null) {
						ssStatus = ServiceStatus.STOPPED;
					} else {
						if(!mobile.equals(user.mobile)) {
							ssStatus = ServiceStatus.STOPPED;
						}
						
						if(!mid.equals(user.mid)) {
							ssStatus = ServiceStatus.STOPPED;
						}
					}
					// This runs after the mobile and mid checks and only marks the stored user
					// RUNNING and registered when neither check set STOPPED; a null mid with a
					// non-null mobile throws NullPointerException.
					if(ssStatus != ServiceStatus.STOPPED) {
						ssStatus = ServiceStatus.RUNNING;
						registered = true;
					}
				}
				
			} catch (IOException e) {
				// Fields assigned before the failure keep their values and status stays `INITIAL`.
				log(e.getMessage());
			} 
		}
		
		
		is = CocFactory.class.getResourceAsStream(msgFile);
		if(is != null) {
			msgs = new Properties();
			try {
				msgs.load(is);
			} catch (IOException e) {
				log(e.getMessage());
				msgs = null;
			}
		}
		
		// Returns true whenever it returns normally, whatever was loaded.
		return true;
	}

	/**
	 * Writes only when `debugMode` is on, so `out` must be set first; no line separator is
	 * appended.
	 */
	public static void log(String msg) {
		if(msg != null && !msg.equals("")) {
			if(debugMode) {
				try {
					out.write(msg);
					out.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static boolean saveServ() {
		if(servCenter == null) {
			return false;
		} else {
			boolean flag = FileUtil.saveObject(fileServ,  servCenter);
			
			if(flag) {
				// The saved object is replaced by the copy read back from disk.
				loadServCenter();
			}
			
			return flag;
		}
	}
	
	public static boolean saveUser() {
		if(user == null) {
			return false;
		} else {
			boolean flag = FileUtil.saveObject(fileUsr,  user);
			
			if(flag) {
				loadUser();
				
				if(user != null) {
					// Only status changes here; the registered flag and the mobile/mid comparison
					// from `init` are not re-applied.
					ssStatus = ServiceStatus.RUNNING;
				}
			}
			
			return flag;
		}
	}
	
	public static void loadUser() {
		user = (User) FileUtil.loadObject(fileUsr);
	}
	
	public static void loadServCenter() {
		servCenter = (ServCenter)FileUtil.loadObject(fileServ);
	}
	
	/**
	 * Requires `msgs` to be non-null, i.e. the message resource loaded during `init`; file paths
	 * and counts are left as they were.
	 */
	public static void destroy() {
		msgs.clear();
		msgs = null;
		user = null;
		servCenter = null;
	}
	
	public static boolean isServiceEnabled() {
		return ssStatus == ServiceStatus.RUNNING;
	}
	
	public static boolean isRegistered() {
		return registered;
	}
	
	public static void register(boolean flag) {
		registered = flag;
	}
}
