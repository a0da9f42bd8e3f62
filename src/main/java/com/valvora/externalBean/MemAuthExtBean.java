package com.valvora.externalBean;

/**
 * 提交实名认证后返回的认证记录，与 getMemAuthStatus 返回的记录相同
 */
public class MemAuthExtBean extends MemAuthStatusExtBean {

}
