/*
 * Order returned by pre-ordering: the game's request, the backend's order id and the product code
 * that the pay SDK sends. KaiserPayHelper fills all three through the setters.
 */
package com.rennolia.single.entry;

/**
 * 预下单后服务器返回的订单信息
 */
public class ServerPayInfo {
	private UserPayInfo userPayReq;
	private String orderId;
	private FixPayItem fixPayItem;

	public void setUserPayReq(UserPayInfo userPayReq) {
		this.userPayReq = userPayReq;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public FixPayItem getFixPayItem() {
		return fixPayItem;
	}

	public void setFixPayItem(FixPayItem fixPayItem) {
		this.fixPayItem = fixPayItem;
	}

	/**
	 * 计费点在支付SDK中的计费代码
	 */
	public static class FixPayItem {
		private final String productCode;

		public FixPayItem(String productCode) {
			this.productCode = productCode;
		}

		public String getProductCode() {
			return productCode;
		}
	}
}
