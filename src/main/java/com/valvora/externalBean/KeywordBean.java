/*
 * The name is fixed by the constructor and can only be read, while the public isLocal flag can be
 * changed directly by any caller.
 */
package com.valvora.externalBean;

import java.io.Serializable;

/**
 * 搜索关键词；isLocal 为 true 时是本地保存的搜索历史
 */
public class KeywordBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	public boolean isLocal;

	public KeywordBean(String name, boolean isLocal) {
		this.name = name;
		this.isLocal = isLocal;
	}

	public String getName() {
		return name;
	}
}
