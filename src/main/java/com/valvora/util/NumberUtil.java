/*
 * Drives a quantity stepper made of a text field and minus/plus image buttons, keeping the count
 * between minShopcount and maxShopcount. Both constructors make this object the click listener of
 * both buttons and attach a TextWatcher to the field. Clicks rewrite the text, and every text
 * change, whether typed, clicked or set through setValue, updates which button shows its disabled
 * image. getBuyNumber parses the field and is shared by the watcher and both click handlers.
 */
package com.valvora.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class NumberUtil implements Serializable, View.OnClickListener {

    private static final long serialVersionUID = 1L;
    /**
     * Holds either an EditText or a plain TextView; only an EditText gets its cursor moved to the
     * end after a change.
     */
    private TextView quantityEditText;
    private ImageView subButton;
    private ImageView addButton;
    /**
     * The limits are 1 and 999 until setLimit or the setters change them.
     */
    private long minShopcount = 1;// 最少加到
    private long maxShopcount = 999; // 最多加到几
    /**
     * Drawable resource ids: a disabled look and an enabled look for each button.
     */
    private int subDdisableImg;
    private int subSelectorImg;
    private int addDisableImg;
    private int addSelectorImg;

    /**
     * Used when an EditText is passed; it behaves exactly like the TextView constructor below.
     */
    public NumberUtil(EditText quantityEditText, ImageView subButton,
            ImageView addButtion, int subDdisableImg, int subSelectorImg,
            int addDisableImg, int addSelectorImg) {
        super();
        this.quantityEditText = quantityEditText;
        this.subButton = subButton;
        this.addButton = addButtion;
        this.subDdisableImg = subDdisableImg;
        this.subSelectorImg = subSelectorImg;
        this.addDisableImg = addDisableImg;
        this.addSelectorImg = addSelectorImg;
        this.subButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        this.quantityEditText.addTextChangedListener(textWatcher);
    }

    public NumberUtil(TextView quantityEditText, ImageView subButton,
            ImageView addButtion, int subDdisableImg, int subSelectorImg,
            int addDisableImg, int addSelectorImg) {
        super();
        this.quantityEditText = quantityEditText;
        this.subButton = subButton;
        this.addButton = addButtion;
        this.subDdisableImg = subDdisableImg;
        this.subSelectorImg = subSelectorImg;
        this.addDisableImg = addDisableImg;
        this.addSelectorImg = addSelectorImg;
        this.subButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        this.quantityEditText.addTextChangedListener(textWatcher);
    }

    /**
     * 设置数量限制
     * 
     * @param minVal
     * @param maxVal
     */
    public void setLimit(long minVal, long maxVal) {
        // New limits do not refresh the button images until the text next changes.
        this.minShopcount = minVal;
        this.maxShopcount = maxVal;
    }

    /**
     * 是否可编辑框
     * 
     * 
     */
    public void setEnableEditView(boolean bl) {
        quantityEditText.setEnabled(bl);
    }

    /**
     * 设置编辑框的值
     * 
     */
    public void setValue(String strValue) {
        // setText triggers the watcher, so the button images follow the new value.
        quantityEditText.setText(strValue);
    }

    /**
     * 编辑框输入焦点
     * 
     */
    public void onFocusChanged(boolean focus) {
        quantityEditText.setFocusable(focus);
        quantityEditText.setFocusableInTouchMode(focus);
    }

    public void setMinShopcount(long minShopcount) {
        this.minShopcount = minShopcount;
    }

    public void setMaxShopcount(long maxShopcount) {
        this.maxShopcount = maxShopcount;
    }

    public long getMaxShopcount() {
        return maxShopcount;
    }

    public long getMinShopcount() {
        return minShopcount;
    }

    /**
     * 得到购买数量
     * 
     * @return
     */
    public long getBuyNumber() {
        // Empty or non-numeric text, or a number outside the long range, gives 0; " 12 " gives 12.
        String number = quantityEditText.getText().toString().trim();
        long buyNum = 0;
        try {
            if (number.length() > 0) {
                buyNum = Long.parseLong(number);
            }
        } catch (Exception e) {
        }
        return buyNum;
    }

    // 编辑框输入的内容改变之后，对相应按钮会有状态响应
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            long curNum = getBuyNumber();
            // With min 1, the minus button shows disabled for "1", "0" or empty text, and enabled
            // for "2".
            if (Util.isEmpty(quantityEditText)
                    || curNum <= minShopcount) {
                subButton.setImageResource(subDdisableImg);
            } else {
                subButton.setImageResource(subSelectorImg);
            }
            // With max 999, the plus button shows disabled at 999 and above.
            if (curNum >= maxShopcount) {
                addButton.setImageResource(addDisableImg);
            } else {
                addButton.setImageResource(addSelectorImg);
            }
            // The cursor goes to the length of the trimmed text, which is the end of the field
            // when there are no surrounding spaces.
            if (quantityEditText instanceof EditText) {
                ((EditText) quantityEditText).setSelection(quantityEditText
                        .getText().toString().trim().length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // 处理按钮点击事件
    @Override
    public void onClick(View v) {
        // The check compares object identity, so only the two buttons given to the constructor
        // change the value.
        if (v == addButton) {
            addOperation();
        } else if (v == subButton) {
            subOperation();
        }
    }

    // 处理按钮加事件
    private void addOperation() {
        // Below the minimum the value jumps to the minimum instead of increasing: with min 1,
        // empty text (0) becomes 1, and 5 becomes 6. A result above the maximum, or not positive,
        // leaves the text unchanged, so 999 stays 999.
        long num = getBuyNumber();
        if (num < minShopcount) {
            num = minShopcount;
        } else {
            num++;
        }
        if (num <= maxShopcount && num > 0) {
            quantityEditText.setText(String.valueOf(num));
        }
    }

    // 处理按钮减事件
    private void subOperation() {
        // Decrements only when above the minimum and positive, then caps at the maximum, and
        // always writes the result. With min 1 and max 999: 3 becomes 2, 1 stays 1, empty text
        // becomes "0", and 1200 becomes 999.
        long num = getBuyNumber();
        if (minShopcount < num && num > 0) {
            num--;
        }
        if (num > maxShopcount) {
            num = maxShopcount;
        }
        quantityEditText.setText(String.valueOf(num));
    }
}
