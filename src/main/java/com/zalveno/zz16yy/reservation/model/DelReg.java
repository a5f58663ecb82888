package com.zalveno.zz16yy.reservation.model;

/**
 * The reply of a cancellation: result code "0" means cancelled; resultMsg is shown.
 */
public class DelReg {
	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result {
		/**
		 * Compare as the string "0"; any other code is not a cancellation.
		 */
		private String resultCode;
		private String resultMsg;

		public String getResultCode() {
			return resultCode;
		}
		public String getResultMsg() {
			return resultMsg;
		}
	}
}
