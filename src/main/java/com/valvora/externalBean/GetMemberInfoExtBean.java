/*
 * Mutable record of a member's profile summary: fan, follow and collection counts, name, head
 * image, and a follow flag held as a string code.
 */
package com.valvora.externalBean;

public class GetMemberInfoExtBean
{
	/**
	 * The three counts are ints, so an unset count reads as 0.
	 */
	private int fans_count;        //int 	粉丝数
	private int attention_count;   //int 	关注数
	private String member_head;    //string 	头像
	private int collect_count;	   //int 	收藏数
	private String member_name;    //string 	用户名
	/**
	 * Not-followed is "2", not "0".
	 */
	private String is_attention;   //string 	是否关注 1：已关注 2：未关注

	public void setFans_count(int fans_count) {
		this.fans_count = fans_count;
	}
	public void setAttention_count(int attention_count) {
		this.attention_count = attention_count;
	}	
	public void setMember_head(String member_head) {
		this.member_head = member_head;
	}
	public void setCollect_count(int collect_count) {
		this.collect_count = collect_count;
	}	
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	/**
	 * Stored without checks. An unset field stays null, which matches neither "1" nor "2", so
	 * callers should test for "1" explicitly.
	 */
	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}
	public int getFans_count() {
		return fans_count;
	}
	public int getAttention_count() {
		return attention_count;
	}
	public String getMember_head() {
		return member_head;
	}
	public int getCollect_count() {
		return collect_count;
	}
	public String getMember_name() {
		return member_name;
	}
	public String getIs_attention() {
		return is_attention;
	}
}
