package com.valvora.externalBean;

import com.valvora.entity.ScoreLogsBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分记录的一页
 */
public class ScoreLogsExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<ScoreLogsBean> scoreLogs;//积分记录

	public ArrayList<ScoreLogsBean> getScoreLogs() {
		return scoreLogs;
	}

	public void setScoreLogs(ArrayList<ScoreLogsBean> scoreLogs) {
		this.scoreLogs = scoreLogs;
	}

	/**
	 * True only when the list exists and holds at least one entry.
	 */
	public boolean scoreLogsSizeIsNotZero() {
		return null != scoreLogs && scoreLogs.size() != 0;
	}
}
