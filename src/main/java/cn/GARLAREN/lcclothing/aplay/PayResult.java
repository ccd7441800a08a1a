/*
 * Parses a raw payment result of the form key={value};... and keeps the resultStatus and result
 * values, each null when its key is absent.
 */
package cn.GARLAREN.lcclothing.aplay;

/**
 * 支付宝支付结果: resultStatus={…};memo={…};result={…}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/* 取出 key={值} 中的值 */
	private static String getValue(String rawResult, String key) {
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = rawResult.indexOf("};", start);
		// With no "};" after the value, it runs to the last "}". For example, "result={ok}" gives
		// start 8, no "};", lastIndexOf 10, so the value is "ok".
		return rawResult.substring(start, end < 0 ? rawResult.lastIndexOf('}') : end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
