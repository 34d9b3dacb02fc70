/*
 * Result codes an exit callback reports: 400 cancel, 401 confirm.
 */
package com.rennolia.single.constant;

public class KaiserConst {

	/**
	 * 退出回调的结果码
	 */
	public static class ExitType {
		public static final int EXIT_CANCEL = 400;
		public static final int EXIT_CONFIRM = 401;
	}
}
