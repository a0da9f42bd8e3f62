/*
 * Carries five separate unread counts for the message page, plus one NoticeBean for the newest
 * notice. Each value is set and read independently.
 */
package com.valvora.externalBean;

import com.valvora.entity.NoticeBean;

/**
 * 消息页面未读消息的数量及最新的消息内容
 *
 */
public class MsgNumExtBean {


    /**
     * Each count is 0 until it is set. No total is derived, and negative values are stored
     * unchanged.
     */
    private int tradingNum;
    private int shareNum;
    private int priceNum;
    private int noticeNum;
    private int officialNum;

    /**
     * Stays null until setNoticeTop is called, so readers must handle the case where there is no
     * latest notice.
     */
    private NoticeBean noticeTop;

    public int getTradingNum() {
        return tradingNum;
    }

    public void setTradingNum(int tradingNum) {
        this.tradingNum = tradingNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getPriceNum() {
        return priceNum;
    }

    public void setPriceNum(int priceNum) {
        this.priceNum = priceNum;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public int getOfficialNum() {
        return officialNum;
    }

    public void setOfficialNum(int officialNum) {
        this.officialNum = officialNum;
    }

    public NoticeBean getNoticeTop() {
        return noticeTop;
    }

    public void setNoticeTop(NoticeBean noticeTop) {
        this.noticeTop = noticeTop;
    }
}
