/*
 * Pay request a game builds once and cannot change: pay code, product name and price.
 * KaiserPayHelper reads all three when it pre-orders.
 */
package com.rennolia.single.entry;

/**
 * 游戏发起支付时传入的计费信息
 */
public class UserPayInfo {
	// 计费点编号
	private String payCode;
	private String productName;
	// 价格，单位分
	private int price;

	public UserPayInfo(String payCode, String productName, int price) {
		this.payCode = payCode;
		this.productName = productName;
		this.price = price;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getProductName() {
		return productName;
	}

	public int getPrice() {
		return price;
	}
}
