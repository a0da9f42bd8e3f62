/*
 * Wraps a serializable list of ProductBean that starts empty, so adding needs no null check.
 */
package com.valvora.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HandleProductBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public ArrayList<ProductBean> data = new ArrayList<ProductBean>();

}
