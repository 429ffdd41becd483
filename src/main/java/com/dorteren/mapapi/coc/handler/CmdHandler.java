package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.IConveyResult;
import com.dorteren.mapapi.coc.data.coc.Coc;
import com.dorteren.mapapi.coc.exception.CocParamException;
import com.dorteren.mapapi.coc.exception.ExceedRestrictException;
import com.dorteren.mapapi.coc.utils.FileUtil;

import java.io.File;

/**
 * COC具体命令处理基类
 * 
 */
public abstract class CmdHandler {
	public static final String TAG = "CmdHandler:";

	/**
	 * Coc解析成功后的回调接口
	 */
	public IConveyResult callback;

	public CmdHandler() {
		super();
	}

	public boolean parseMsg(String[] ps, File path) throws CocParamException {
		if (!beforeParse(ps, path)) {
			return false;
		}
		if (!parse(ps, path)) {
			return false;
		}
		return afterParse();
	}

	/**
	 * 解析前执行，用于参数检验等
	 */
	public abstract boolean beforeParse(String[] ps, File path)
			throws CocParamException;

	/**
	 * 将Coc参数转换成为一个具体的Coc对象。
	 * 
	 * @return true 解析成功; false 解析失败
	 * @throws CocParamException
	 */
	public abstract boolean parse(String[] ps, File path)
			throws CocParamException;

	/**
	 * 解析完成后进行的操作。
	 */
	public abstract boolean afterParse();

	/**
	 * 将parse处理的COC对象保存到文件
	 * 
	 * @param coc
	 * @return true 成功，false 失败
	 */
	protected boolean save(Coc coc, File path) {
		if (path == null) {
			return false;
		}
		return FileUtil.saveObject(path, coc);
	}

	/**
	 * 将coc保存并记录数量
	 * @param coc 待保存的coc对象
	 * @param path 文件路径
	 * @param id 收件箱(0)/发件箱(1) id
	 * @return true 成功，false 失败
	 */
	protected boolean save(Coc coc, File path, int id)
			throws ExceedRestrictException {
		int count;
		if (id == 0) {
			count = CocFactory.curInboxCount;
			if (count >= CocFactory.maxCount4Inbox) {
				return false;
			}
		} else {
			count = CocFactory.curSentCount;
			if (count >= CocFactory.maxCount4Sent) {
				return false;
			}
		}
		boolean isSuccess = save(coc, path);
		if (isSuccess) {
			if (id == 0) {
				CocFactory.curInboxCount++;
			} else if (id == 1) {
				CocFactory.curSentCount++;
			}
		}
		return isSuccess;
	}
}
