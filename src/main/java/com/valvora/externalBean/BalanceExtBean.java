/*
 * Holds a member's balance, withdrawable amount and a verification flag. The balance is stored as
 * given and only goes through DesUtil.decrypt when read.
 */
package com.valvora.externalBean;

import com.valvora.util.DesUtil;

/**
 * 
 * 描述: (余额)
 *
 */
public class BalanceExtBean{

	private String balance;//balance 余额，加密存放

	private String isPasswordProtected;//是否已验证 1：已验证

	private double can_cashed;//可提现金额

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setIsPasswordProtected(String isPasswordProtected) {
		this.isPasswordProtected = isPasswordProtected;
	}

	public String getBalance() throws Exception {
		// A null balance returns "0.00" without calling decrypt. Any other value is decrypted on
		// every call, and its exceptions reach the caller.
		return balance==null?"0.00":DesUtil.decrypt(balance);
	}

	public String getIsPasswordProtected() {
		return isPasswordProtected;
	}

	public double getCan_cashed() {
		return can_cashed;
	}

	public void setCan_cashed(double can_cashed) {
		this.can_cashed = can_cashed;
	}
	
	public boolean isPasswordProtected(){
		// Only the exact string "1" counts as verified; null, "0" or anything else gives false.
		return isPasswordProtected!=null && "1".equals(isPasswordProtected);
	}
	
	public String getVerifyInfo(){
		return isPasswordProtected()?"已验证":"未验证";
	}

}
